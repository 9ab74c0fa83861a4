/*
 * Builds a StringRequest from the builder fields, setting its tag and retry policy.
 */
package com.cmcm.onews.network.request;

public class StringRequestBuilder extends BaseRequestBuilder {

    /**
     * build a StringRequest
     */
    public StringRequest build() {
        // For methods other than POST and PUT, the encoded params are appended to the URL; the
        // params map is still passed to the request, where its hash also feeds the cache key.
        String queryString = buildQueryString(this.method, this.params, this.paramsEncoding);
        StringRequest request = new StringRequest(this.method,
                this.url + queryString,
                this.headers,
                this.params,
                this.paramsEncoding,
                this.shouldCache,
                this.listener,
                this.errorListener);
        request.setTag(this.tag);
        // A null retryPolicy installs a fresh default BackoffRetryPolicy.
        request.applyRetryPolicy(this.retryPolicy);
        return request;
    }

}
