/*
 * Pages through a remote list of lock-screen themes and turns each JSON page into a LoadResult of
 * ThemeItem entries. It overrides the URL, parse and cache hooks of BaseRequest, and loadThemes
 * always uses the type "cms". The offset for the next page comes from the result cached under that
 * type, so paging depends on the previous page having been cached.
 */
package com.telbenex.launcher.locker;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.android.collect.Lists;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.common.util.NetworkUtil2;
import com.telbenex.launcher.request.BaseRequest;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.util.AssetLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockerThemeStore extends BaseRequest {

    /**
     * Created when the class loads; the constructor takes its context from the application
     * singleton.
     */
    private static LockerThemeStore instance = new LockerThemeStore();

    private LockerThemeStore() {
        setContext(LauncherApplication.getInstance().getContext());
    }

    public static LockerThemeStore getInstance() {
        return instance;
    }

    @Override
    public String buildUrl(String type, LoadType loadType, int page, JSONObject params) {
        // The resolved offset fills the query, and each page asks for at most 20 themes.
        int offset = resolveOffset(type, loadType);
        return String.format("https://store.example/web/theme/cml_store?offset=%s&limit=20",
                String.valueOf(offset));
    }

    private int resolveOffset(String type, LoadType loadType) {
        // A non-refresh load with no cached result sends -1. E.g. Refresh sends 0, and a later
        // load whose cached page reported offset 20 sends 20.
        int offset = -1;
        if (loadType == LoadType.Refresh) {
            offset = 0;
        } else {
            LoadResult result = (LoadResult) cache.get(type);
            if (result != null) {
                offset = result.getOffset();
            }
        }

        return offset;
    }

    @Override
    public String getTag() {
        return "CMS_IMAGE_REQEUST";
    }

    @Override
    public LoadResult parse(String type, String url, JSONObject json) {
        return parseThemes(json);
    }

    @Override
    public void onError(VolleyError error) {
    }

    private LoadResult parseThemes(JSONObject json) {
        try {
            // A null input, a missing themes array and an empty array each yield null rather than
            // an empty result.
            if (json == null) {
                return null;
            }
            LoadResult result = new LoadResult();

            List resultThemes = Lists.newArrayList();

            JSONArray array = json.optJSONArray("themes");
            if (array == null || array.length() == 0) {
                return null;
            }

            // optInt and optBoolean give 0 and false when the keys are absent, so such a page
            // reads as offset 0 with no more themes.
            result.setOffset(json.optInt("offset"));
            result.setTimestamp(System.currentTimeMillis());
            result.setHasMore(json.optBoolean("more_themes"));

            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for a non-object element, and the catch below ends the
                // whole parse with that exception.
                JSONObject theme = array.getJSONObject(i);
                resultThemes.add(parseTheme(theme));
            }

            result.setItems(resultThemes);

            return result;
        } catch (JSONException e) {
            // rethrown unchanged without declaring the checked exception
            throw sneakyThrow(e);
        }
    }

    /**
     * Maps one theme object field by field: id to title, pkg_name to package name, lock_image to
     * id and gp_url to url. optString does not throw for a missing key.
     */
    private ThemeItem parseTheme(JSONObject theme) {

        ThemeItem result = new ThemeItem();

        result.setTitle(theme.optString("id"));

        result.setPackageName(theme.optString("pkg_name"));

        result.setId(theme.optString("lock_image"));

        result.setUrl(theme.optString("gp_url"));

        return result;
    }

    /**
     * Parses the bundled default theme asset like a server page, but only when a context exists
     * and the network is reported available; otherwise it returns null. The result gets timestamp
     * 0, while parseThemes gives fetched pages the current time.
     */
    @Override
    public LoadResult loadCache() {
        LoadResult cacheResult = null;
        Context context = LauncherApplication.getInstance().getContext();
        if (context != null && NetworkUtil2.isNetworkAvailable(context)) {
            try {
                JSONObject defaultJson = AssetLoader.readAssetJson(context, "cms_default_theme");
                cacheResult = parseThemes(defaultJson);
                if (cacheResult != null) {
                    cacheResult.setTimestamp(0);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return cacheResult;
    }

    public void loadThemes(RequestCallback callback, LoadType loadType, JSONObject params) {
        load("cms", callback, loadType, params);
    }

    @Override
    public void load(String type, RequestCallback callback, LoadType loadType, JSONObject params) {
        super.load(type, callback, loadType, params);
    }

    /**
     * The constant is on the left, so a null type returns false.
     */
    public static boolean isCmsType(String type) {
        return "cms".equals(type);
    }

    @Override
    public void clear() {
        super.clear();
        instance = null;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing a
     * checked exception. At run time the cast is erased and the original object is thrown
     * unwrapped. The return type only lets callers write throw sneakyThrow(e); the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
