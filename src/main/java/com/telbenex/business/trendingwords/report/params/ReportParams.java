package com.telbenex.business.trendingwords.report.params;

/**
 * A report's body, as form parameters.
 */
public abstract class ReportParams {
    public abstract String toParamString();
}
