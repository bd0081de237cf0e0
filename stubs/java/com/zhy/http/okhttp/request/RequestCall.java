// Replacement for the okhttputils library: only the members this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute() sends it on OkHttp's threads; the reply is parsed there by the
 * callback's parseNetworkResponse, and onBefore, inProgress, onResponse, onError and onAfter run on
 * the main thread. An HTTP error status, a failed connection and a parse exception go to onError.
 * A call cancelled through cancelTag reports nothing.
 */
public class RequestCall {

    /** Told how many bytes of the request body have been sent. */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    private static final int ID = 0;

    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback cb) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request request = builder.buildRequest(new ProgressListener() {
            @Override
            public void onProgress(final long written, final long total) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.inProgress(total > 0 ? written * 1.0f / total : 0f, total, ID);
                    }
                });
            }
        });
        final Request sent = request;
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(sent, ID);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, cb, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(utils, cb, call,
                                new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    final Object result = cb.parseNetworkResponse(response, ID);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                return;
                            }
                            cb.onResponse(result, ID);
                            cb.onAfter(ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, cb, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void deliverError(OkHttpUtils utils, final Callback cb, final Call call, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                cb.onError(call, e, ID);
                cb.onAfter(ID);
            }
        });
    }
}
