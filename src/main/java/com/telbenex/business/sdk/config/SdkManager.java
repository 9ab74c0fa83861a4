/*
 * Static holder of the host's SdkComponents; getComponents returns null until setComponents runs,
 * and a later call replaces them.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.SdkComponents;

/**
 * Holds the components the host hands the SDK at init.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkComponents components;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public SdkComponents getComponents() {
        return components;
    }

    public void setComponents(SdkComponents components) {
        this.components = components;
    }
}
