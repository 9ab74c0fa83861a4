/*
 * Host hook returning the typeface for a given context.
 */
package com.telbenex.business.sdk.config;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The host's typeface for the SDK's texts.
 */
public interface FontProvider {
    Typeface getTypeface(Context context);
}
