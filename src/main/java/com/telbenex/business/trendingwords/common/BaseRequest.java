/*
 * Builds a URL from a subclass's base and path plus encoded parameters, fetches it with
 * HttpURLConnection and hands the body to the subclass's parser. Subclasses give getPath and
 * getParser, and getBaseUrl or getHost; callers add parameters before getUrl or load.
 */
package com.telbenex.business.trendingwords.common;

import android.net.Uri;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.trendingwords.parser.ResponseParser;
import com.telbenex.launcher.util.ServerUrls;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A GET request to the address a subclass names (its base, getBaseUrl or getHost, and its path)
 * with the parameters added to it, the version among them. load asks the server on the caller's
 * thread and answers what the subclass's parser reads from the answer, or the answer as JSON when
 * it has no parser; null when there is no answer.
 */
public abstract class BaseRequest {

    /**
     * Insertion-ordered, so the query lists parameters in the order they were first added; adding
     * a key again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    protected String getBaseUrl() {
        return getHost();
    }

    /**
     * Empty by default, so a subclass that overrides neither getHost nor getBaseUrl gets a URL
     * that starts with its path.
     */
    protected String getHost() {
        return "";
    }

    protected abstract String getPath();

    public abstract ResponseParser getParser();

    public void setVersion(String version) {
        addParam("v", version);
    }

    /**
     * A null value is kept as an empty string, giving "key=" in the URL.
     */
    public void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public String getUrl() {
        StringBuilder url = new StringBuilder(getBaseUrl()).append(getPath());
        if (!params.isEmpty()) {
            // Picks the joiner: '?' when the address has no query yet, '&' when it has one not
            // already ending in '?' or '&'. For example "/list?x=1" with v=3 gives
            // "/list?x=1&v=3", and "/list" gives "/list?v=3".
            char last = url.length() == 0 ? 0 : url.charAt(url.length() - 1);
            if (url.indexOf("?") < 0) {
                url.append('?');
            } else if (last != '?' && last != '&') {
                url.append('&');
            }
        }
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Keys and values each go through Uri.encode, so '&', '=' or spaces in them can't
            // split the query.
            url.append(first ? "" : "&").append(Uri.encode(param.getKey())).append('=')
                    .append(Uri.encode(param.getValue()));
            first = false;
        }
        return url.toString();
    }

    public Object load() {
        HttpURLConnection connection = null;
        try {
            // Blocks the calling thread up to ten seconds to connect and ten more waiting on a
            // read, so callers must be off the main thread.
            connection = (HttpURLConnection) new URL(ServerUrls.of(getUrl())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 answers null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String answer = HttpUtils.read(connection.getInputStream());
            ResponseParser parser = getParser();
            return parser != null ? parser.parse(answer) : new JSONObject(answer);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, the early null return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
