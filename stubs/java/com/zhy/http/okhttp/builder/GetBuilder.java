// Replacement for the okhttputils library: only the members this app calls, handing on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/** A GET of the given URL (its query is written into the URL by the caller). */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request buildRequest(RequestCall.ProgressListener listener) {
        return start().get().build();
    }
}
