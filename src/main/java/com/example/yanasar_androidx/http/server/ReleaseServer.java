package com.example.yanasar_androidx.http.server;

import android.text.TextUtils;

import com.hjq.http.config.IRequestServer;

/**
 * Both bases end with "/", since image paths are appended to them directly. Runs and tests point
 * them at another server through the system properties release.baseUrl and release.baseUrl2, and
 * the update's download through release.apkUrl.
 */
public class ReleaseServer implements IRequestServer {

    /** Default host: books, users, VIP and pay. */
    public static String baseUrl = System.getProperty("release.baseUrl", "https://app.example/");
    /** Video host, returned by the getHost() of the video request classes. */
    public static String baseUrl2 = System.getProperty("release.baseUrl2", "https://api.example/");
    /** The update's APK, downloaded by Settings and the mine tab. */
    public static String apkUrl = System.getProperty("release.apkUrl", "https://download.example/Yanasar.apk");

    /** A picture path from the book host: a relative one is resolved against baseUrl. */
    public static String picture(String path) {
        return TextUtils.isEmpty(path) || path.contains("http") ? path : baseUrl + path;
    }

    @Override
    public String getHost() {
        return baseUrl;
    }
}
