/*
 * Signs the user in through WeChat authorization. initView registers the app with the WeChat SDK
 * and the event bus. Tapping tv_login while check_view is ticked sends an authorization request,
 * and the returned code arrives later as a WeiXin event of type 1. That code goes to the app
 * server through LgoinApi, and a non-null LoginBean is saved as JSON under "user_info" before
 * HomeActivity opens and this screen finishes. getAccessToken and getWeiXinUserInfo instead
 * exchange a code with WeChat's own API and show the nickname.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXinInfo;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXinToken;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.LgoinApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends MyActivity {
    /**
     * Set up in initView and used by login() to send the authorization request.
     */
    private IWXAPI wxAPI;
    private TextView tv_login;
    private String yuYan;
    private CheckBox check_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // This registration lets the WeiXin event carrying the code reach onEventMainThread;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        init();

    }

    private void init() {
        check_view = findViewById(R.id.check_view);

        tv_login = findViewById(R.id.tv_login);
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        // An empty stored value is treated like "0" and gets the first label.
        if (yuYan.equals("0") || yuYan.length() <= 0) {
            tv_login.setText("微信登录");
        } else {
            tv_login.setText("كىرىش");
        }

        toast(yuYan);
        setOnClickListener(R.id.tv_login, R.id.tv_xieyi, R.id.tv_yinsi);

    }

    @Override
    protected void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Login proceeds only when check_view is ticked; otherwise a fixed message is
                // toasted.
                if (check_view.isChecked()) {
                    login();
                } else {
                    toast("\u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u0643\u0649\u0631\u0649\u0634 \u0643\u06d0\u0644\u0649\u0634\u0645\u0649\u06af\u06d5 \u0642\u06c7\u0634\u06c7\u0644\u06c7\u06ad");
                }
                break;
            case R.id.tv_xieyi:
                // Both links open GuanYuActivity with a "type" extra: "2" for tv_xieyi and "3" for
                // tv_yinsi.
                startActivity(new Intent(getContext(), GuanYuActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(getContext(), GuanYuActivity.class).putExtra("type", "3"));

                break;
        }
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Current time in milliseconds, so each request carries a distinct state.
        req.state = String.valueOf(System.currentTimeMillis());
        wxAPI.sendReq(req); // 向微信发送请求
    }

    @Subscribe
    public void onEventMainThread(final WeiXin event) {
        Log.i("ansen", "收到eventbus请求 type:" + event.getType());
        switch (event.getType()) {
            case 1: {
                Log.i("anr", "返回的code: " + event.getCode());
                loginApp(event.getCode());
            }
            break;
        }
    }

    /***
     * 通过code获取access_token
     */
    public void getAccessToken(String code) {

        String strURL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WECHAT_APPID +
                "&secret=" + Constant.WECHAT_SECRET + "&code=" + code +
                "&grant_type=authorization_code";

        EasyHttp.get(LoginActivity.this)
                .api(strURL)
                .request(new OnHttpListener<WeiXinToken>() {
                    @Override
                    public void onSucceed(WeiXinToken weiXinToken) {
                        // Only errcode 0 moves on to the user-info call; otherwise errmsg is
                        // toasted.
                        if (weiXinToken.getErrcode() == 0) {
                            getWeiXinUserInfo(weiXinToken);
                        } else {
                            toast(weiXinToken.getErrmsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    public void getWeiXinUserInfo(WeiXinToken weiXinToken) {
        // Uses the access token and openid from the previous step; on success it only toasts the
        // nickname and saves nothing.
        String strURL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + weiXinToken.getAccess_token() + "&openid=" + weiXinToken.getOpenid();
        EasyHttp.get(LoginActivity.this)
                .api(strURL)
                .request(new OnHttpListener<WeiXinInfo>() {
                    @Override
                    public void onSucceed(WeiXinInfo userinfo) {
                        toast("姓名:" + userinfo.getNickname());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Posts the code to the app server via LgoinApi. On success with data, the bean is stored as
     * JSON under "user_info" and the home screen replaces this one; null data leaves the user here
     * with no message.
     */
    private void loginApp(String code) {
        EasyHttp.post(LoginActivity.this)
                .api(new LgoinApi().setCode(code))
                .request(new OnHttpListener<HttpData<LoginBean>>() {
                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        LoginBean userinfo = result.getData();
                        if (userinfo != null) {
                            String userJson = new Gson().toJson(userinfo);
                            SharedPreferencesUtils.setParam(getBaseContext(), "user_info", userJson);
                            startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
