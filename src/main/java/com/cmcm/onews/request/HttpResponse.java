/*
 * Pairs the status code of an HTTP reply with its body text; only code in this package can create
 * one, as HttpClient does.
 */
package com.cmcm.onews.request;

public class HttpResponse {
    private final int statusCode;
    private final String body;

    HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
