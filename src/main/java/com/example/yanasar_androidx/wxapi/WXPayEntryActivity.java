/*
 * Entry screen that the WeChat SDK opens with a payment result. onCreate hands the launch intent
 * to an API object built for the app id. That object calls back onReq or onResp on this activity.
 * Every path ends in finish, so the screen closes right after the result is handled. Only a
 * PayResp is forwarded on the default EventBus; any other response is dropped.
 */
package com.example.yanasar_androidx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat Pay results and posts them as WeiXin events of type 3 with the error code
 * (0 paid, -2 cancelled, other values failed).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent returns false, neither callback runs, so finish is called here.
        if (!WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            EventBus.getDefault().post(new WeiXin(3, resp.errCode, null));
        }
        finish();
    }
}
