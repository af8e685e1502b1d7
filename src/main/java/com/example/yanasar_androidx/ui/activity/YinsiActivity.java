/*
 * Acts as a first-launch consent gate that decides whether the user must accept the privacy terms
 * before the app continues. initView first configures the EasyConfig HTTP client, then reads a
 * "First" flag from the "FirstRun" preferences. For a returning user it initializes JPush and
 * StarrySky at once, opens SplashActivity and finishes. On first launch it shows a dialog that
 * cannot be cancelled, whose two title links open GuanYuActivity. "Agree" runs enterApp, which
 * saves the flag and then does the same initialization and hand-off. "Cancel" closes the activity
 * without saving the flag, so the dialog shows again on the next launch.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.helper.CacheDataManager;
import com.example.yanasar_androidx.http.model.RequestHandler;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyConfig;
import com.lzx.starrysky.StarrySky;

import okhttp3.OkHttpClient;

public class YinsiActivity extends BaseActivity {
    private SharedPreferences sharedPreferences;
    private static final Object URL_POLICY = "s";
    /**
     * Assigned only in the first-run branch of initView; enterApp and startFinish cancel it, and
     * they are reachable only from that dialog's buttons.
     */
    private AlertDialog dialog;
    private Boolean first_run;
    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        //初始化网络请求框架
        //设置请求服务器配置
        ReleaseServer server = new ReleaseServer();

        // Runs before the first-run check, so HTTP is configured on both paths: logging off, one
        // retry, ReleaseServer as the server, and RequestHandler built from the Application.
        EasyConfig.with(new OkHttpClient())
                // 是否打印日志
                .setLogEnabled(false)
                // 设置服务器配置
                .setServer(server)
                // 设置请求处理策略
                .setHandler(new RequestHandler(getApplication()))
                // 设置请求重试次数
                .setRetryCount(1)
                // 启用配置
                .into();  ////初始化网络请求框架

        // The flag defaults to true when unset, so this branch runs only after enterApp has stored
        // false.
        if (!isFirstEnterApp()) {


            Log.v("kaldimana", "ss");
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);

            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            // This StarrySky setup also appears in enterApp and must be kept the same there. 1024
            // * 1024 * 1024 = 1,073,741,824 bytes of audio cache under the "YanSarFmCache/"
            // directory.
            StarrySky.init(getApplication())
                    .setOpenCache(true)
                    .setCacheDestFileDir(CacheDataManager.getFilePath(YinsiActivity.this, "YanSarFmCache/"))
                    .setCacheMaxBytes(1024 * 1024 * 1024)//1G
                    .setAutoManagerFocus(false)
                    .setNotificationSwitch(true)
                    .apply();


            startActivity(intent);
            // Finishing removes this gate from the back stack, so Back from SplashActivity does
            // not return here.
            finish();
        }else {
                dialog = new AlertDialog.Builder(YinsiActivity.this).create();

                // The custom layout is set on the window after show(), because AlertDialog
                // installs its own content when first shown.
                dialog.show();
                // Because the dialog cannot be cancelled, Back and outside taps do nothing; only
                // the two buttons close it.
                dialog.setCancelable(false);
                Window window=dialog.getWindow();
                // When getWindow() returns null, the layout, links and buttons are all skipped.
                if(window!=null){
                    window.setContentView(R.layout.dialogyinsi);
                    window.setGravity(Gravity.CENTER);

                    //使背景色透明
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width=WindowManager.LayoutParams.MATCH_PARENT;
                    // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND
                    // alone; dimAmount 0.5 darkens the content behind to half.
                    lp.flags= WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景变暗
                    lp.dimAmount=0.5f;//背景变暗程度
                    window.setAttributes(lp);
                    TextView tv=window.findViewById(R.id.tv_1);
                    TextView cancel=window.findViewById(R.id.tv_cancel);
                    TextView agree=window.findViewById(R.id.tv_agree);
                    // Cancel closes without writing the flag, so the consent dialog shows again on
                    // every launch until the user agrees.
                    cancel.setOnClickListener(v -> {
                        startFinish();
                    });
                    agree.setOnClickListener(v -> {
                        enterApp();
                    });

                    String content ="在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务，如果不同意点拒绝退出!";
                    tv.setText(content);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    spannable.append("在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务，如果不同意点拒绝退出!");
                    //设置链接文字颜色并去除下划线
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getBaseContext().getResources().getColor(R.color.color_f95033));
                            ds.setUnderlineText(false);
                        }
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent =new Intent(getBaseContext(), GuanYuActivity.class);
                            // The privacy-policy link passes type "3"; the user-agreement link
                            // below passes "2".
                            intent.putExtra("type","3");

                            startActivity(intent);
                        }
                    }, 18, 24, 0);
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getBaseContext().getResources().getColor(R.color.color_f95033));
                            ds.setUnderlineText(false);
                        }
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent =new Intent(getBaseContext(), GuanYuActivity.class);
                            intent.putExtra("type","2");
                            startActivity(intent);
                        }
                    }, 25, 31, 0);
                    // Without LinkMovementMethod the TextView does not route touches to
                    // ClickableSpan, so the links would not respond.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(spannable, TextView.BufferType.SPANNABLE);
                }

            }


    }

    @Override
    protected void initData() {

    }
    private void enterApp() {

        // The flag is persisted before the libraries start, so a crash after this point still
        // counts consent as given.
        dialog.cancel();
        saveFirstEnterApp();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        StarrySky.init(getApplication())
                .setOpenCache(true)
                .setCacheDestFileDir(CacheDataManager.getFilePath(YinsiActivity.this, "YanSarFmCache/"))
                .setCacheMaxBytes(1024 * 1024 * 1024)//1G
                .setAutoManagerFocus(false)
                .setNotificationSwitch(true)
                .apply();
        Log.v("kaldimana", "ss");
        startActivity(new Intent(getBaseContext(), SplashActivity.class));
        finish();

    }

    private void startFinish() {

        dialog.cancel();
        finish();
    }
    /**
     * 处理是否第一次进入app ~
     * */
    public boolean isFirstEnterApp(){
        // Reads from the private "FirstRun" file. A missing key yields true, so a fresh install or
        // cleared data counts as a first launch.
        return getSharedPreferences("FirstRun",Context.MODE_PRIVATE).getBoolean("First", true);
    }

    public void saveFirstEnterApp(){
        // commit() writes synchronously, so the false flag is on disk before enterApp starts the
        // libraries and the next activity.
        getSharedPreferences("FirstRun",Context.MODE_PRIVATE).edit().putBoolean("First", false).commit();
    }
}
