package com.example.yanasar_androidx.common;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.yanasar_androidx.helper.ActivityStackManager;
import com.hjq.toast.ToastUtils;

/**
 * Sets up what every screen needs. The push and audio SDKs are not started here: YinsiActivity
 * starts them once the user has consented.
 */
public class MyApplication extends Application {

    /** pv_num from the splash response; 1 hides the video tab. */
    public static int openDianYing;

    private static HttpProxyCacheServer sProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }

    /** The shared proxy that video URLs go through before playing. */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }
}
