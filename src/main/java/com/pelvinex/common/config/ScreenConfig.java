/*
 * isReportEnabled always answers false, so the reports it gates are never sent.
 */
package com.pelvinex.common.config;

/**
 * Configuration of the cover screen's reports. Secondary reports are off without a cloud
 * configuration.
 */
public class ScreenConfig {

    public boolean isReportEnabled() {
        return false;
    }
}
