package com.telbenex.business.sdk;

/**
 * The host's page settings, handed to PageManager at init.
 */
public interface PageConfig {
}
