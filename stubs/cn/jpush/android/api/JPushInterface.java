// Stand-in for the unserved JPush SDK. There is no push server behind it: init records that push
// is set up, and the alias and tags are kept in this app's preferences ("jpush") and reported back
// through the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.helper.Logger;

import java.util.HashSet;
import java.util.Set;

public final class JPushInterface {

    private static final String PREFS = "jpush";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        Logger.sDebug = debug;
    }

    public static void init(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("init", true).apply();
        Logger.d("JPushInterface", "init");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putStringSet("tags", tags == null ? null : new HashSet<>(tags))
                .apply();
        Logger.d("JPushInterface", "alias=" + alias + " tags=" + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }
}
