/*
 * Builds the address by appending query parameters to the base address returned by ServerUrls.of.
 * The parameters appear in the order addParam was called, and build can run more than once, each
 * time including every parameter added so far.
 */
package com.telbenex.business.sdk.ads;

import android.net.Uri;

import com.telbenex.launcher.util.ServerUrls;

/**
 * The address of the balloon's content service (its recommendations), with the parameters
 * added in order.
 */
public class AdUrlBuilder {
    static final String BASE_URL = "https://balloon.api.example/api/recommend";

    private final Uri.Builder builder = Uri.parse(ServerUrls.of(BASE_URL)).buildUpon();

    public void addParam(String key, String value) {
        // Appends rather than replaces, so a repeated key appears twice; Uri.Builder encodes the
        // key and the value.
        builder.appendQueryParameter(key, value);
    }

    public String build() {
        return builder.build().toString();
    }
}
