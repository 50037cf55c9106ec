package com.evvenor.tingche.tools;

import android.Manifest;

public class GlobalConstants {

    public static final String WRITE_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String ACCESS_FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String READ_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String ACCESS_CAMERA_PERMISSION = Manifest.permission.CAMERA;

    /**
     * WeChat app id (placeholder: the real one is issued by WeChat for the signed app).
     */
    public static final String WX_APPID = "wx0000000000000000";

    /**
     * PayReq.extData values, so the pay result can tell a parking payment from a top-up.
     */
    public static final String WX_PAY_ORDER = "pay_order";
    public static final String WX_CHONGZHI = "chongzhi";
}
