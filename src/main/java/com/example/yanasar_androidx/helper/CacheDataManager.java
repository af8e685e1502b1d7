package com.example.yanasar_androidx.helper;

import android.content.Context;

import java.io.File;

/**
 * Locations of the app's caches.
 */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    /** Absolute path of subDir inside the app's cache directory (external if present), created. */
    public static String getFilePath(Context context, String subDir) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
