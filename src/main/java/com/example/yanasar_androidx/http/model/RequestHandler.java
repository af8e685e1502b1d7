package com.example.yanasar_androidx.http.model;

import android.app.Application;

import com.example.yanasar_androidx.http.json.FloatTypeAdapter;
import com.example.yanasar_androidx.http.json.IntegerTypeAdapter;
import com.example.yanasar_androidx.http.json.LongTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.demo.http.json.DoubleTypeAdapter;
import com.hjq.http.config.IRequestHandler;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses every body into the listener's type. Only an HttpData result has its code checked; a bean
 * read from the top level is returned as parsed.
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .create();

    public RequestHandler(Application application) {
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new Exception("Server error " + response.code() + " " + response.message());
        }
        Object result = gson.fromJson(response.body().string(), type);
        // code 1 is success; any other code carries the server's msg to onFail.
        if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 1) {
            throw new Exception(((HttpData<?>) result).getMessage());
        }
        return result;
    }
}
