package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * WeChat open-platform credentials of the app. The real values are not part of the sources.
 */
public final class Constant {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";
}
