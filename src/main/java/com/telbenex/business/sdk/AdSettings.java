package com.telbenex.business.sdk;

/**
 * What a news view's host hands in with its bundle (SdkBundle.adSettings): the NewsViewCallback.
 */
public interface AdSettings extends NewsViewCallback {
}
