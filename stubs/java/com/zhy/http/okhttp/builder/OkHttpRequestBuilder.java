// Replacement for the okhttputils library: only the members this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/** What every request builder shares: the URL and the tag that cancelTag matches. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Builds the OkHttp request; a non-null listener is told how far the body has been sent. */
    public abstract Request buildRequest(RequestCall.ProgressListener listener);

    protected Request.Builder start() {
        return new Request.Builder().url(url).tag(tag);
    }
}
