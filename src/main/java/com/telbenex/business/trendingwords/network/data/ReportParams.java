/*
 * Subclasses supply only toQueryString; toParamString forwards to it unchanged, so the form and
 * the query string are always equal.
 */
package com.telbenex.business.trendingwords.network.data;

/**
 * A report's form, as a query string of its parameters; posted as the report's body
 * (toParamString).
 */
public abstract class ReportParams extends com.telbenex.business.trendingwords.report.params.ReportParams {

    public abstract String toQueryString();

    @Override
    public String toParamString() {
        return toQueryString();
    }
}
