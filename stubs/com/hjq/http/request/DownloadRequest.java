// Stand-in for the unserved EasyHttp library: downloads a URL (used as-is) into a file.
package com.hjq.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadRequest {

    /** The owner's lifecycle as the request was made: a fragment gets a new one when it is reused. */
    private final Lifecycle mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mLifecycle = owner.getLifecycle();
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /** onStart, then onProgress as the percentage changes, then onComplete or onError, then onEnd. */
    public void start() {
        EasyHttp.deliver(mLifecycle, () -> mListener.onStart(mFile));
        Request request = new Request.Builder().url(mUrl).method(mMethod.name(), null).build();
        EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                finish(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                    long total = r.body().contentLength();
                    File parent = mFile.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Cannot create " + parent);
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int last = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                long done = current;
                                EasyHttp.deliver(mLifecycle, () -> mListener.onProgress(mFile, done, total, percent));
                            }
                        }
                    }
                    finish(null);
                } catch (IOException e) {
                    finish(e);
                }
            }
        });
    }

    private void finish(Exception error) {
        EasyHttp.deliver(mLifecycle, () -> {
            if (error == null) mListener.onComplete(mFile);
            else mListener.onError(mFile, error);
            mListener.onEnd(mFile);
        });
    }
}
