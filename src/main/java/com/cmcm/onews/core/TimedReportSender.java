/*
 * The callback interface through which each request's duration in milliseconds and network type
 * are reported; failures come in two forms, one of them with an extra succeeded flag besides the
 * return code and error text.
 */
package com.cmcm.onews.core;

import android.content.Context;

import com.cmcm.onews.request.NewsRequestListener;

/**
 * Receives the time and outcome of each news request, as the host wants them reported.
 */
public interface TimedReportSender {
    NewsRequestListener getListener();

    Context getContext();

    void reportSuccess(String url, int millis, String netType);

    void reportFailure(String url, int millis, int retCode, String error, String netType);

    void reportFailure(String url, int millis, boolean succeeded, int retCode, String error, String netType);
}
