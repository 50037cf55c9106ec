/*
 * Callback that delivers a loaded UserInfo, or an error message when loading fails.
 */
package com.evvenor.tingche.uiinterface;

import com.evvenor.tingche.bean.UserInfo;

public interface IUserInfoView {
    void onReceiveUserInfo(UserInfo userInfo);

    void onReceiveUserInfoErr(String msg);
}
