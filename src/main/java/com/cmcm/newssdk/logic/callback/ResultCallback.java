package com.cmcm.newssdk.logic.callback;

/**
 * Result sink for tasks; the tasks shown pass ArticleResponseData to onSuccess.
 */
public interface ResultCallback {
    void onError(Exception e);

    void onSuccess(Object values);
}
