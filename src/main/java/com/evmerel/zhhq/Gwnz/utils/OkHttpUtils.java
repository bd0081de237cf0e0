package com.evmerel.zhhq.Gwnz.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET of a JSON document, parsed with Gson into the given class. The callback runs on the
 * main thread: sucess with the parsed object, or error with the failure (network, HTTP status or
 * parse).
 */
public class OkHttpUtils {

    public interface CallBackUtils {
        void sucess(Object result);

        void error(Exception e);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param tag    request tag (may be null)
     * @param params query parameters appended to the URL
     */
    public static void get_JSON(String url, Object tag, final Class<?> cls, final CallBackUtils callBack, Map<String, String> params) {
        Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = new Request.Builder().url(urlBuilder.build()).tag(tag).get().build();
        } catch (final IllegalArgumentException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.error(e);
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object parsed = null;
                Exception failure = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    parsed = new Gson().fromJson(response.body().string(), cls);
                } catch (Exception e) {
                    failure = e;
                } finally {
                    response.close();
                }
                final Object result = parsed;
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callBack.error(error);
                        } else {
                            callBack.sucess(result);
                        }
                    }
                });
            }
        });
    }
}
