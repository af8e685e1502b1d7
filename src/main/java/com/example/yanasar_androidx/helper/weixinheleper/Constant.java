package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * WeChat open-platform credentials of the app. The real values are not part of the sources.
 */
public final class Constant {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    /**
     * The app secret is not built into the client, where anyone who unpacks it could read it: it
     * belongs to the server that trades login codes for tokens (LoginActivity's login sends the
     * code to the app's backend). Empty unless the wechat.secret setting gives one.
     */
    public static final String WECHAT_SECRET = System.getProperty("wechat.secret", "");
}
