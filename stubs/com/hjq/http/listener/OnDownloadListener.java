// Stand-in for the unserved EasyHttp library: download callbacks, run on the main thread.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, long current, long total, int percent);

    void onComplete(File file);

    void onError(File file, Exception e);

    /** Always last, after onComplete or onError. */
    void onEnd(File file);
}
