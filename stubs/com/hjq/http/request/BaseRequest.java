// Stand-in for the unserved EasyHttp library: what GET and POST requests share (URL, params, callbacks).
package com.hjq.http.request;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<T extends BaseRequest<T>> {

    /** The owner's lifecycle as the request was made: a fragment gets a new one when it is reused. */
    private final Lifecycle mLifecycle;
    private IRequestApi mRequestApi;
    private String mApi;

    BaseRequest(LifecycleOwner owner) {
        mLifecycle = owner.getLifecycle();
    }

    /** The api object gives the path, the params (its declared fields) and maybe its own host. */
    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        mApi = api.getApi();
        return (T) this;
    }

    /** A bare path (or absolute URL) with no params. */
    @SuppressWarnings("unchecked")
    public T api(String api) {
        mRequestApi = null;
        mApi = api;
        return (T) this;
    }

    abstract Request createRequest(String url, Map<String, String> params);

    /** Sends the request; the body is parsed into the listener's type argument. */
    @SuppressWarnings("unchecked")
    public <R> void request(OnHttpListener<R> listener) {
        EasyConfig config = EasyConfig.getInstance();
        String host = mRequestApi instanceof IRequestHost
                ? ((IRequestHost) mRequestApi).getHost() : config.getServer().getHost();
        String url = mApi.startsWith("http") ? mApi : host + config.getServer().getPath() + mApi;
        Map<String, String> params = new LinkedHashMap<>();
        if (mRequestApi != null) {
            for (Field field : mRequestApi.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    Object value = field.get(mRequestApi);
                    if (value != null) params.put(field.getName(), value.toString());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (config.isLogEnabled()) Log.d("EasyHttp", url + " " + params);
        Type generic = listener.getClass().getGenericInterfaces()[0];
        Type type = generic instanceof ParameterizedType
                ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
        config.getClient().newCall(createRequest(url, params)).enqueue(new Callback() {
            private int mRetries = config.getRetryCount();

            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && mRetries-- > 0) {
                    call.clone().enqueue(this);
                } else {
                    EasyHttp.deliver(mLifecycle, () -> listener.onFail(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    R result = (R) config.getHandler().requestSucceed(r, type);
                    EasyHttp.deliver(mLifecycle, () -> listener.onSucceed(result));
                } catch (Exception e) {
                    EasyHttp.deliver(mLifecycle, () -> listener.onFail(e));
                }
            }
        });
    }
}
