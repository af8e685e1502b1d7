/*
 * Gives static access to the version code the build generates; the private constructor keeps the
 * class from being instantiated.
 */
package com.example.yanasar_androidx.other;

import com.example.yanasar_androidx.BuildConfig;

/**
 * Build facts of the app.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
