/*
 * Shows the launch screen while the splash ad is fetched from "Appapi/splashAd" and drawn into
 * iv_guanggao. Three seconds after initData, a posted Runnable opens HomeActivity if a user is
 * stored, otherwise LoginActivity; the skip text does the same at once. Tapping an ad that has a
 * URL opens WebViewActivity and sets webIntent, after which the timer only closes the splash.
 * onDestroy removes the pending Runnable.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyApplication;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.SplashBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

public class SplashActivity extends MyActivity {

    private TextView time_next;
    private ImageView iv_guanggao;
    private SplashBean splashBean;
    /**
     * Set only by an ad tap that opened the web page; runnableToLogin reads it to choose between
     * routing and just finishing.
     */
    private boolean webIntent = false;
    private LoginBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        iv_guanggao = findViewById(R.id.iv_guanggao);
        time_next = findViewById(R.id.time_next);
        iv_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap that opens the ad's page sets webIntent. After that, the delayed
                // runnable only finishes the splash instead of routing.
                if (splashBean != null && splashBean.getUrl() != null)
                {
                    webIntent = true;
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("url",splashBean.getUrl());
                    // The "name" extra carries the boolean webIntent, which is true at this point.
                    intent.putExtra("name",webIntent);
                    SplashActivity.this.startActivity(intent);
                }
            }
        });
        time_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes immediately, using the same choice between screens as the timer.
                if (userInfo != null)
                {
                    toHomeActivity();
                }else {
                    toLoginActivity();
                }

                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A null result means no one is logged in, which sends both the timer and the skip button
        // to LoginActivity.
        userInfo = SharedPreferencesUtils.getUserBean(this);
        getHomeData();
        // The timer starts as soon as the request is sent and does not wait for it, so if the ad
        // is slow the screen may leave before the image appears.
        handler.postDelayed(runnableToLogin,3000);
    }

    /**
     * Created while the activity is being constructed on the main thread, so the Runnable posted
     * to it runs on the main thread.
     */
    private Handler handler = new Handler();

    /** 延迟 3 秒后跳转到主页或登录界面 */
    private Runnable runnableToLogin = new Runnable() {
        @Override
        public void run() {
            if (!webIntent)
            {
                if (userInfo != null)
                {
                    toHomeActivity();
                }else {
                    toLoginActivity();
                }
            }else {
                finish();
            }

        }
    };
    private void toLoginActivity() {
        // 跳转到登录页
        startActivity(new Intent(this, LoginActivity.class));
        // 关闭当前页面
        finish();
    }
    private void toHomeActivity() {
        // 跳转到主页
        startActivity(new Intent(this, HomeActivity.class));
        // 关闭当前页面
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending Runnable, so a splash closed earlier by skip or by the ad tap does
        // not route again three seconds later.
        handler.removeCallbacks(runnableToLogin);
    }
    private void getHomeData() {
        // 获取启动页广告
        EasyHttp.post(this).api(
        "Appapi/splashAd"
 ).request(new OnHttpListener<HttpData<SplashBean>>() {

     @Override
     public void onSucceed(HttpData<SplashBean> result) {
         splashBean = result.getData();
         if (splashBean != null){
             // Stores the ad's pv_num in the static MyApplication.openDianYing, where other
             // screens can read it.
             MyApplication.openDianYing = splashBean.getPv_num();
             // Loads the image from ReleaseServer.baseUrl joined with the relative path, showing
             // empty_gao both while loading and when loading fails.
             GlideApp.with(getContext())
                     .setDefaultRequestOptions(new RequestOptions()
                             .placeholder(R.drawable.empty_gao)
                             .error(R.drawable.empty_gao))
                     .load(ReleaseServer.baseUrl + splashBean.getImg())
                     .into(iv_guanggao);
         }

     }

     @Override
     public void onFail(Exception e) {
         // Shows the error as a toast; the timer still routes the user, so startup continues
         // without an ad.
         toast(e.getMessage());
     }
 });
    }
}
