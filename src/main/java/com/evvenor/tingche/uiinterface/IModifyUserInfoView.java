/*
 * Callback for the outcome of a user-info change: success without data, or failure with a message.
 */
package com.evvenor.tingche.uiinterface;

public interface IModifyUserInfoView {
    void onModifyUserInfoSuc();

    void onModifyUserInfoErr(String msg);
}
