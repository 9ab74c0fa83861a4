package com.telbenex.business.sdk.config;

/**
 * The host's handler of the search keyboard's ad requests, kept by BusinessSdk for the balloon.
 */
public interface AdRequestHub {
}
