package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.SdkSettings;

/**
 * BusinessSdk's own settings: none beyond the defaults.
 */
public class DefaultSdkSettings implements SdkSettings {
}
