package com.evvenor.tingche.uiinterface;

import com.evvenor.tingche.bean.UserInfo;

public interface IUserInfoView {
    void onReceiveUserInfo(UserInfo userInfo);

    // The name is misspelt in every implementer; keep it.
    void oReceiveUserInfoErr(String msg);
}
