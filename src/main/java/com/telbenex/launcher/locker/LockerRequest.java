/*
 * Fetches and parses the paged locker style list on top of BaseRequest. A single instance is
 * created when the class loads and is initialized with the application context. requestLocker
 * forwards to load with list type "locker"; buildUrl then formats the page number into listUrl,
 * and parseResponse turns the JSON reply into a LoadResult of LockerItem objects. Request failures
 * are reported as a user-behavior event tagged with whether a network was available.
 */
package com.telbenex.launcher.locker;

import com.android.volley.VolleyError;
import com.telbenex.launcher.common.util.NetworkUtil2;
import com.google.android.collect.Lists;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.request.BaseRequest;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.AppInfoUtils;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockerRequest extends BaseRequest {

    /**
     * The %s placeholder takes the page number, and the page size is fixed at 20.
     */
    private static final String listUrl = "http://locker.vendor.example/cgi/style/list/"
                + AppInfoUtils.getPathSegment() + "?cnl=cmlauncher&page=%s&pagenum=20";

    /**
     * Created eagerly; release() sets it to null, and nothing recreates it.
     */
    private static LockerRequest instance = new LockerRequest();

    private LockerRequest() {
        super();
        init(LauncherApplication.getInstance().getAppContext());
    }

    public static LockerRequest getInstance() {
        return instance;
    }

    @Override
    public String buildUrl(String listType, LoadType loadType, int page, JSONObject params) {
        // Only page is used, so listType, loadType and params do not affect the URL; for example,
        // page 3 produces "...&page=3&pagenum=20".
        String url = String.format(listUrl, "" + page);
        return url;
    }

    @Override
    public String getRequestTag() {
        return "LOCKER_IMAGE_REQEUST";
    }

    @Override
    public LoadResult parseResponse(String type, String url, JSONObject requestData) {
        return parseResult(requestData);
    }

    @Override
    public LoadResult getDefaultResult() {
        return null;
    }

    @SneakyThrows
    private LoadResult parseResult(JSONObject response) {
        LoadResult result = null;
        JSONObject status = response.getJSONObject("result");
        // Only code 0 produces a result; any other code returns null.
        if (status != null && status.getInt("code") == 0) {
            result = new LoadResult();

            result.setVersion(response.optString("version"));
            // The timestamp records when the reply was parsed, not a server time.
            result.setTimestamp(System.currentTimeMillis());
            result.setCount(response.optInt("counts"));

            List list = Lists.newArrayList();
            JSONArray rows = response.optJSONArray("picture_list");
            // Items keep the order of the reply's picture_list array.
            for (int i = 0; i < rows.length(); ++i) {
                list.add(parseItem(rows.getJSONObject(i)));
            }
            result.setItems(list);
        }
        return result;
    }

    /**
     * Uses the opt getters, so a missing field gets a default value instead of throwing.
     */
    private LockerItem parseItem(JSONObject data) {
        LockerItem item = new LockerItem();
        item.setId(data.optLong("id"));
        item.setTag(data.optInt("tag"));
        item.setType(data.optInt("type"));
        item.setPackageName(data.optString("packname"));
        item.setThumbUrl(data.optString("thumb_url"));
        return item;
    }

    @Override
    public void onRequestError(VolleyError error) {
        boolean hasNetwork = NetworkUtil2.isNetworkAvailable(LauncherApplication.getInstance().getAppContext());
        // The reason is "1" when a network is available and "2" when none is.
        String reason = hasNetwork ? "1" : "2";
        UserBehaviorReporter.getInstance().report(false, "launcher_theme_lockererror", "reason", reason);
    }

    public void requestLocker(RequestCallback callback, LoadType loadType, JSONObject params) {
        load("locker", callback, loadType, params);
    }

    @Override
    public void load(String listType, RequestCallback callback, LoadType loadType, JSONObject params) {
        super.load(listType, callback, loadType, params);
    }

    /**
     * Matches the list type that requestLocker passes to load.
     */
    public static boolean isLockerType(String listType) {
        return "locker".equals(listType);
    }

    @Override
    public void release() {
        super.release();
        // After release, getInstance() returns null.
        instance = null;
    }
}
