/*
 * Receives WeChat's reply. onCreate and onNewIntent hand the intent to the SDK's handleIntent,
 * which calls onResp with the result. Only a pay response with ERR_OK posts PaySucEvent; cancelled
 * or failed payments post nothing. The activity finishes as soon as any response arrives, and
 * requests reaching onReq are ignored.
 */
package com.evvenor.tingche.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvenor.tingche.event.PaySucEvent;
import com.evvenor.tingche.tools.GlobalConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat opens this activity with the pay result; a successful payment posts
 * PaySucEvent, and the pay screen (ParkPayActivity, ChongZhiActivity) then checks the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent, and onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, GlobalConstants.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A plain post, not a sticky one, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(new PaySucEvent());
        }
        // Runs for every response, successful or not.
        finish();
    }
}
