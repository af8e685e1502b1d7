// Stand-in for the unserved StarrySky library: entry point. with() gives the one shared player
// (PlayerControl, android.media.MediaPlayer based); it needs no init(), so a cold start that skips
// init still plays. init() takes the library's options: this stand-in has no audio cache, no
// notification and no audio-focus handling, so they are accepted and not used.
package com.lzx.starrysky;

import android.app.Application;

public final class StarrySky {

    private static PlayerControl sPlayer;

    private StarrySky() {
    }

    public static Config init(Application application) {
        return new Config();
    }

    public static synchronized PlayerControl with() {
        if (sPlayer == null) {
            sPlayer = new PlayerControl();
        }
        return sPlayer;
    }

    /** No notification is ever posted by this stand-in, so there is nothing to close. */
    public static void closeNotification() {
    }

    public static final class Config {
        public Config setOpenCache(boolean open) {
            return this;
        }

        public Config setCacheDestFileDir(String dir) {
            return this;
        }

        public Config setCacheMaxBytes(int bytes) {
            return this;
        }

        public Config setAutoManagerFocus(boolean auto) {
            return this;
        }

        public Config setNotificationSwitch(boolean on) {
            return this;
        }

        public void apply() {
            with();
        }
    }
}
