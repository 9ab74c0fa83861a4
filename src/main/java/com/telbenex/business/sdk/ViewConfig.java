/*
 * A single report method that takes a force flag, a table name and a variable number of key and
 * value strings.
 */
package com.telbenex.business.sdk;

/**
 * Where the SDK's reports go: the host's reporter.
 */
public interface ViewConfig {
    void report(boolean force, String table, String... keyValues);
}
