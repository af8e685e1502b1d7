package com.example.yanasar_androidx.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yanasar_androidx.http.response.BiaoQianBean;
import com.example.yanasar_androidx.http.response.BookMusicSaveListBean;
import com.example.yanasar_androidx.http.response.BookSaveBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.VideoSaveBean;
import com.google.gson.Gson;

/**
 * The app's stored settings and JSON blobs, all kept as strings in one preference file. The bean
 * getters return null when their key is absent.
 */
public final class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static <T> T getBean(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    /** "0" is Chinese, anything else Uyghur; "" before a choice. */
    public static String getYuYan(Context context) {
        return prefs(context).getString("yuyan", "");
    }

    /** "1" once the first home screen has been opened, "" before. */
    public static String getFirstOpen(Context context) {
        return prefs(context).getString("first", "");
    }

    public static LoginBean getUserBean(Context context) {
        return getBean(context, "user_info", LoginBean.class);
    }

    public static BookSaveBean getBookLiShiList(Context context) {
        return getBean(context, "book_guankan", BookSaveBean.class);
    }

    public static VideoSaveBean getVideoLiShiList(Context context) {
        return getBean(context, "video_guankan", VideoSaveBean.class);
    }

    public static BookMusicSaveListBean getBookList(Context context) {
        return getBean(context, "book_list", BookMusicSaveListBean.class);
    }

    public static BiaoQianBean getBiaoQianBook(Context context) {
        return getBean(context, "biaoqian_book", BiaoQianBean.class);
    }

    public static BiaoQianBean getBiaoQianVideo(Context context) {
        return getBean(context, "biaoqian_video", BiaoQianBean.class);
    }

    public static void setParam(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Removes the one key. */
    public static void clearAll(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Removes every key of this file. */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
