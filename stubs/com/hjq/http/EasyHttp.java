// Stand-in for the unserved EasyHttp library: entry points for GET, POST and download requests.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }

    /** Runs the callback on the main thread unless the owner has been destroyed by then. */
    public static void deliver(Lifecycle lifecycle, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                callback.run();
            }
        });
    }
}
