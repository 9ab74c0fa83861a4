/*
 * Promotion handler of type 5 that pushes apps into folders. getData wraps the locally saved
 * "pushed_app" JSON array as the request body. onNofity parses the response into BoostThemeData
 * items, keeps only valid entries and queues a Volley image request for each item's icon.
 * FolderIconListener and FolderIconErrorListener handle the downloaded bitmaps together with
 * folderCache. Both getData and onNofity check that they run on thread 8.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.telbenex.business.sdk.network.RequestQueueHolder;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.FolderIconCache;
import com.telbenex.launcher.customitem.BoostThemeData;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.util.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderAppPushHandler implements DataSourceTypes {

    private RequestQueue requestQueue;
    FolderIconCache folderCache = new FolderIconCache();

    public FolderAppPushHandler(Context context) {
        this.requestQueue = RequestQueueHolder.getQueue(context);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getData() {
        ThreadUtils.checkThread(8);

        // The saved array is sent back as {"resources": [...]}. If the saved text is not a JSON
        // array, the exception is printed and "" is returned.
        String resources = BoostThemeData.getSavedData("pushed_app");
        try {
            JSONArray jsonArray = new JSONArray(resources);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("resources", jsonArray);
            Log.v("FolderAppHandler",
                    "getData : " + jSONObject.toString());
            return jSONObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBeforeRequest() {

    }

    @Override
    public void onNofity(String responseString) {
        ThreadUtils.checkThread(8);
        Log.v("FolderAppHandler", "onNotify : " + responseString);
        List<BoostThemeData> folderItems = parseFolderResources(responseString);
        for (BoostThemeData item : folderItems) {
            showFolderIcon(item);
        }
    }

    @Override
    public void onNoPush() {

    }

    @Override
    public void onException(Exception e) {
        
    }

    @Override
    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }

    /**
     * Width and height of 0 make Volley decode the icon at full size. One request is queued per
     * item, and the listeners receive the handler and item to finish the display.
     */
    private void showFolderIcon(final BoostThemeData item) {        
        // request icon   
        ImageRequest imageRequest = new ImageRequest(item.iconUrl,
                new FolderIconListener(this, item), 0, 0, Bitmap.Config.ARGB_8888,
                new FolderIconErrorListener(this));
        
        requestQueue.add(imageRequest);        
    }

    /**
     * Missing fields become "" through optString, so they are rejected by isValidFolder rather
     * than throwing. On malformed JSON, the items parsed before the error are still returned.
     */
    public List parseFolderResources(String responseString) {
        List items = new ArrayList();
        try {
            JSONObject json = new JSONObject(responseString);
            JSONArray array = json.getJSONArray("resources");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject recommandChild = array.getJSONObject(i);
                    BoostThemeData item = new BoostThemeData();
                    item.resource = recommandChild.optString("resource");
                    item.resourceId = recommandChild.optString("resource_id");
                    item.title = recommandChild.optString("title");
                    item.iconUrl = recommandChild.optString("iconurl");
                    item.pkgName = recommandChild.optString("pkg_name");
                    item.folders = recommandChild.optString("folders");
                    item.resourceType = recommandChild.optString("resource_type");
                    
                    if (isValidFolder(item)) {
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * An item passes only if all seven string fields are non-empty and resource_type equals "4",
     * ignoring case.
     */
    public boolean isValidFolder(BoostThemeData item) {
        boolean ret = true;
        if (TextUtils.isEmpty(item.title)
                || TextUtils.isEmpty(item.iconUrl)
                || TextUtils.isEmpty(item.pkgName)
                || TextUtils.isEmpty(item.folders)
                || TextUtils.isEmpty(item.resourceType)
                || !item.resourceType.equalsIgnoreCase("4")
                || TextUtils.isEmpty(item.resourceId)
                || TextUtils.isEmpty(item.resource)) {
            ret = false;
        }
        return ret;
    }    
}
