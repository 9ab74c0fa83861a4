/*
 * Request for the theme search endpoint at version 1, with a null parser; addSearchParams sets the
 * keyword and offset next to fixed values.
 */
package com.telbenex.launcher.theme;

import com.telbenex.business.trendingwords.common.BaseRequest;
import com.telbenex.business.trendingwords.parser.ResponseParser;

public class ThemeSearchRequest extends BaseRequest {
    public ThemeSearchRequest() {
        setVersion("1");
    }

    @Override
    protected String getBaseUrl() {
        return "http://launcher-api.example/";
    }

    @Override
    protected String getPath() {
        return "ThemeApi/search?";
    }

    @Override
    public ResponseParser getParser() {
        return null;
    }

    /**
     * The count is fixed at 21 per call, and the offset is passed through as given, so paging is
     * left to the caller.
     */
    protected void addSearchParams(String content, String offsetPoint) {
        addParam("pos", "118");
        addParam("detail", "1");
        addParam("count", "21");
        addParam("k", content);
        addParam("offset", offsetPoint);
        addParam("themev", "5.0");
    }
}
