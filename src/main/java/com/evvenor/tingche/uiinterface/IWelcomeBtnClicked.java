/*
 * Single-method listener: implementers receive a button click through onTiYanBtnClick.
 */
package com.evvenor.tingche.uiinterface;

public interface IWelcomeBtnClicked {
    void onTiYanBtnClick();
}
