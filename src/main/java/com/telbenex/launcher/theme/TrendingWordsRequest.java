/*
 * Request built on BaseRequest whose host is a fixed feed base and whose path is the keyword
 * passed to the constructor; the parser it returns is null.
 */
package com.telbenex.launcher.theme;

import com.telbenex.business.trendingwords.parser.ResponseParser;
import com.telbenex.business.trendingwords.common.BaseRequest;
import com.telbenex.launcher.util.DisplayUtils;

public class TrendingWordsRequest extends BaseRequest {

    private final static String URL = "http://feeds.example/";

    private String keyword;

    public TrendingWordsRequest(String word) {
        this.keyword = word;
    }

    @Override
    protected String getHost() {
        return URL;
    }

    @Override
    protected String getPath() {
        return keyword;
    }

    @Override
    public ResponseParser getParser() {
        return null;
    }

    /**
     * The constructor adds no parameters. This method adds the pos, vga and count parameters
     * through addParam, taking the vga value from DisplayUtils.
     */
    public void fillDefaultParams() {
        addPosition("115");
        addScreenParam();
        addCount("31");
    }

    protected void addPosition(String pos) {
        addParam("pos", pos);
    }

    protected void addScreenParam() {
        addParam("vga", DisplayUtils.getVga());
    }

    protected void addCount(String count) {
        addParam("count", count);
    }
}
