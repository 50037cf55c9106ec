/*
 * Callback for sign-in records: a list of record beans on success, and a call without arguments on
 * failure.
 */
package com.evvenor.tingche.uiinterface;

import com.evvenor.tingche.bean.SignInInfo;

import java.util.List;

public interface ISignInView {
    void onSignInSuc(List<SignInInfo.ObjBean.RecordsBean> data);

    void onSignInErr();
}
