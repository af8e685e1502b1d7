// Stand-in for the unserved JPush SDK: its logger, which writes to logcat only in debug mode
// (JPushInterface.setDebugMode).
package cn.jpush.android.helper;

import android.util.Log;

public final class Logger {

    public static volatile boolean sDebug;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}
