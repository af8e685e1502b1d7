/*
 * Shows the saved user's profile and a horizontal list of VIP packages fetched from the server,
 * lets the user pick one package, and pays for it through the WeChat SDK. A pay click sends the
 * selected package id to the pay endpoint. The returned prepay fields are copied into a WeiXinPay
 * and then into a PayReq that is handed to WeChat. The result comes back as a WeiXin event on
 * EventBus; on success the user profile is reloaded into shared preferences and a result dialog is
 * shown. The current selection lives both in the VipBean check flags and in chooisBean, and the
 * list callbacks keep the two in step.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VipShopAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXinPay;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.PayApi;
import com.example.yanasar_androidx.http.request.UserInfoApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.PayResBean;
import com.example.yanasar_androidx.http.response.UserInfoBean;
import com.example.yanasar_androidx.http.response.VipBean;
import com.example.yanasar_androidx.ui.dialog.ZhiFuTiShiDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipCenterActivity extends MyActivity {
    /**
     * Saved login data read in initData; getUserInfo replaces its user part after a successful
     * payment.
     */
    private LoginBean userInfo;
    /**
     * Language flag from shared preferences: "0" selects the _han string resources, and any other
     * value selects the unsuffixed ones.
     */
    private String yuYan;

    private ImageView avator;
    private TextView tv_name;
    private TextView tv_remark;
    private TextView btn_pay;
    private TextView tv_xieyi;
    private TextView tv_payType;
    private VipShopAdapter vipShopAdapter;
    /**
     * Package list from the last vipPrice response, shared with the adapter, so flag changes made
     * here appear after notifyDataSetChanged.
     */
    private List<VipBean> vipBeans;
    /**
     * Package that a pay click sends; it stays null until the list loads with at least one item,
     * and onClick checks for that.
     */
    private VipBean chooisBean;
    /**
     * WeChat API handle created in initView; pay and payQianYue need it set first.
     */
    private IWXAPI wxAPI;
    private RecyclerView recommend_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so WeiXin events reach onEventMainThread
        // only while this screen exists.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        init();
    }

    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        getVipList();
        setUserData();
    }

    private void    init(){
        recommend_list = findViewById(R.id.list);
        avator = findViewById(R.id.avator);
        tv_name = findViewById(R.id.tv_name);
        tv_remark = findViewById(R.id.tv_remark);
        btn_pay = findViewById(R.id.btn_pay);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        tv_payType = findViewById(R.id.tv_payType);
        setOnClickListener(R.id.btn_pay, R.id.tv_xieyi);
        initrecyclerView();
    }

    private void initrecyclerView(){
        vipShopAdapter = new VipShopAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recommend_list.setLayoutManager(layoutManager);
        recommend_list.setAdapter(vipShopAdapter);
        vipShopAdapter.setOnClickListener(new VipShopAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // A tap on the already checked item does nothing; otherwise the loop leaves only
                // the tapped item checked. Example: item 0 is checked and item 2 is tapped, so
                // item 2 flips from false to true and becomes chooisBean, and items 0 and 1 are
                // cleared.
                if(!vipBeans.get(position).isCheck()){
                    for (int i = 0; i < vipBeans.size(); i++) {
                        if(i == position){
                            vipBeans.get(i).setCheck(!vipBeans.get(i).isCheck());
                            chooisBean = vipBeans.get(i);
                        }else{
                            vipBeans.get(i).setCheck(false);
                        }
                    }
                    // Redraws the whole list so both the new check and the cleared ones show.
                    vipShopAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setUserData(){
        // Avatar and name are set only when non-empty, so the layout's defaults stay otherwise;
        // the ID line is always written.
        if(!TextUtils.isEmpty(userInfo.getUser().getAvatar())){
            GlideApp.with(getContext())
                    .load(userInfo.getUser().getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avator);
        }
        if(!TextUtils.isEmpty(userInfo.getUser().getUsername())){
            tv_name.setText(userInfo.getUser().getUsername());
        }
        tv_remark.setText("ID: "+userInfo.getUser().getId());
        // Title, agreement link, pay button label and pay type label all switch together on the
        // language flag.
        if(yuYan.equals("0")){
            getTitleBar().setTitle(getResources().getString(R.string.vipzhongxin_han));
            tv_xieyi.setText(getResources().getString(R.string.huiyuanxieyi_han));
            btn_pay.setText("立即开通");
            tv_payType.setText(getResources().getString(R.string.weixinzhifu_han));
        }else{
            getTitleBar().setTitle(getResources().getString(R.string.vipzhongxin));
            tv_xieyi.setText(getResources().getString(R.string.huiyuanxieyi));
            btn_pay.setText(" دەرھال ئاچقۇزۇش");
            tv_payType.setText(getResources().getString(R.string.weixinzhifu));
        }
    }

    private void getVipList(){
        EasyHttp.post(this)
                .api("Appapi/vipPrice")
                .request(new OnHttpListener<HttpData<List<VipBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VipBean>> result) {
                        vipBeans = result.getData();
                        // Preselects the first package: item 0's flag is flipped (checked when it
                        // arrives unchecked) and it becomes chooisBean, while every other item is
                        // cleared. An empty list skips the loop and leaves chooisBean null, so the
                        // pay button does nothing.
                        for (int i = 0; i < vipBeans.size(); i++) {
                            if(i == 0){
                                vipBeans.get(0).setCheck(!vipBeans.get(0).isCheck());
                                chooisBean = vipBeans.get(0);
                            }else{
                                vipBeans.get(i).setCheck(false);
                            }
                        }
                        // Hands the list to the adapter, which then shows the preselected package.
                        vipShopAdapter.setData(vipBeans);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void getUserInfo(){
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setUnionid(userInfo.getUser().getUnionid())
                )
                .request(new OnHttpListener<HttpData<UserInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The fresh user object is put into the saved LoginBean, and the whole
                        // bean is written back as JSON under "user_info" so the stored login data
                        // matches the server after payment.
                        if(result != null){
                            userInfo.setUser(result.getData());
                            Gson gson = new Gson();
                            String json = gson.toJson(userInfo);
                            SharedPreferencesUtils.setParam(getBaseContext(), "user_info", json);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 调佣支付
     */
    private void setPay(String vipMonth){
        // The argument is the chosen package id as text (see onClick); it is sent as the fee field
        // together with the user's unionid.
        EasyHttp.post(this)
                .api(new PayApi()
                        .setFee(vipMonth)
                        .setUnionid(userInfo.getUser().getUnionid())
                )
                .request(new OnHttpListener<HttpData<PayResBean>>() {
                    @Override
                    public void onSucceed(HttpData<PayResBean> result) {
                        if(result != null) {
                            WeiXinPay weiXinPay = new WeiXinPay();
                            // Nonce, package, sign and timestamp come from the options part of the
                            // response, while partner and prepay ids come from the result part;
                            // the timestamp is turned into text with + "".
                            weiXinPay.setNoncestr(result.getData().getOptions().getNoncestr());
                            weiXinPay.setPackage_value(result.getData().getOptions().getPackageX());
                            weiXinPay.setPartnerid(result.getData().getResult().getMch_id());
                            weiXinPay.setPrepayid(result.getData().getResult().getPrepay_id());
                            weiXinPay.setSign(result.getData().getOptions().getSign());
                            weiXinPay.setTimestamp(result.getData().getOptions().getTimestamp()+"");
                            pay(weiXinPay);
                        }else{
                            toast("قايتا سىناش");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Only btn_pay and tv_xieyi are registered for clicks in init; @SingleClick is applied to
        // this handler.
        switch (view.getId()){
            case R.id.btn_pay:
                // 套餐列表尚未加载时无可支付项
                if (chooisBean == null) {
                    break;
                }
                setPay(chooisBean.getId()+"");
                break;
            case R.id.tv_xieyi:
                // Opens the agreement page in GuanYuActivity with the extra type set to "3".
                Intent intent = new Intent(getContext(), GuanYuActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXin event){
        // 类型 3 为微信支付结果
        if (event.getType() == 3){
            // Error code 0 means the payment went through: the profile is refreshed, and the
            // success dialog closes this screen when its button is pressed. Any other code shows
            // the failure dialog, whose button leaves this screen open.
            if(event.getErrCode() == 0){
                getUserInfo();
                ZhiFuTiShiDialog dialog = new ZhiFuTiShiDialog(this, true, yuYan);
                new XPopup.Builder(getContext()).hasStatusBarShadow(true)
                        .asCustom(dialog)
                        .show();
                dialog.setOnClickListener(new ZhiFuTiShiDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener() {
                        finish();
                    }
                });
            }else{
                ZhiFuTiShiDialog dialog = new ZhiFuTiShiDialog(this, false, yuYan);
                new XPopup.Builder(getContext()).hasStatusBarShadow(true)
                        .asCustom(dialog)
                        .show();
                dialog.setOnClickListener(new ZhiFuTiShiDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener() {

                    }
                });
            }
        }
    }

    public void pay(WeiXinPay weiXinPay){
        // Copies the server-signed prepay fields into a WeChat PayReq with the configured app id
        // and MD5 sign type, registers the app id again, and sends the request. The result arrives
        // later as a WeiXin event.
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = weiXinPay.getNoncestr();
        request.packageValue = weiXinPay.getPackage_value();
        request.sign = weiXinPay.getSign();
        request.partnerId = weiXinPay.getPartnerid();
        request.prepayId = weiXinPay.getPrepayid();
        request.timeStamp = weiXinPay.getTimestamp();
        request.signType="MD5";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(request);
    }

    /**
     * 调用微信签约接口
     * @param preentrustwebid 请求微信签约返回的 id
     */
    public void payQianYue(String preentrustwebid) {
        // Sends a WeChat business webview request of type 12, with the given id passed in
        // queryInfo under pre_entrustweb_id.
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;

        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", preentrustwebid);
        req.queryInfo = queryInfo;
        wxAPI.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
