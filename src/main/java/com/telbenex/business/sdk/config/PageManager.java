/*
 * Stores the PageConfig passed to init in a static field; a later init replaces it.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.PageConfig;

/**
 * Holds the host's page settings.
 */
public class PageManager {
    private static PageConfig config;

    public static void init(PageConfig pageConfig) {
        config = pageConfig;
    }
}
