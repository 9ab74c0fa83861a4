/*
 * Request for the theme search tags endpoint at version 1, with a null parser; its only
 * parameters, count 60 and themev 5.0, are set in the constructor.
 */
package com.telbenex.launcher.theme;

import com.telbenex.business.trendingwords.common.BaseRequest;
import com.telbenex.business.trendingwords.parser.ResponseParser;

public class ThemeTagsRequest extends BaseRequest {
    public ThemeTagsRequest() {
        setVersion("1");

        addParam("count", "60");
        addParam("themev", "5.0");
    }

    @Override
    protected String getBaseUrl() {
        return "http://launcher-api.example/";
    }

    @Override
    protected String getPath() {
        return "ThemeApi/search_tags?";
    }

    @Override
    public ResponseParser getParser() {
        return null;
    }
}
