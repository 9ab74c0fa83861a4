/*
 * Two strings the host hands in to identify its product.
 */
package com.telbenex.business.sdk.config;

/**
 * The host product: its name ("launcher", ...) and its language code, which the trending words
 * are asked in.
 */
public interface ProductInfo {
    String getName();

    String getCode();
}
