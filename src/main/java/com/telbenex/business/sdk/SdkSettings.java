package com.telbenex.business.sdk;

/**
 * The SDK's own settings, as BusinessSdk.getSettings() hands them out.
 */
public interface SdkSettings {
}
