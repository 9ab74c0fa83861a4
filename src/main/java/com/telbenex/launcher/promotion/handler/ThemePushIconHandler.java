/*
 * Promotion handler of type 0 that shows a theme icon on the desktop, built on BaseHandler. A
 * response is first processed by BaseHandler. When shouldShowItem allows it, a usage event is
 * reported and the current item's icon is requested through Volley. The listeners receive the
 * handler, the raw response and the item to finish showing the icon.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.telbenex.business.sdk.network.RequestQueueHolder;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.ThemeIconCache;
import com.telbenex.launcher.customitem.CustomItemInfo;
import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

import java.util.List;

public class ThemePushIconHandler extends BaseHandler {

    private RequestQueue mRequestQueue;

    ThemeIconCache iconCache = new ThemeIconCache();

    public ThemePushIconHandler(final Context context) {
        super(context);

        mRequestQueue = RequestQueueHolder.getQueue(context);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isValidItem(CustomItemState item) {
        return item != null
                && !TextUtils.isEmpty(item.title)
                && !TextUtils.isEmpty(item.iconUrl)
                && !TextUtils.isEmpty(item.resource);
    }

    @Override
    public void onItemsParsed(List data) {

    }

    @Override
    public String getData() {
        ThreadUtils.checkThread(8);

        // A null or empty body from BaseHandler is normalized to "".
        String baseData = super.getData();
        if (TextUtils.isEmpty(baseData)) {
            return "";
        }
        return baseData;
    }

    @Override
    public void onNofity(String responseString) {
        ThreadUtils.checkThread(8);

        // The base class processes the response first, so getItem and shouldShowItem below see the
        // new data.
        super.onNofity(responseString);

        if (shouldShowItem()) {
            UserBehaviorReporter.report(false, "launcher_theme_pushicon", "installed", "0");
            CustomItemState item = getItem();
            if (item != null) {
                showThemeIcon(item, responseString);
            }
        }
    }

    @Override
    public void onBeforeRequest() {
    }

    @Override
    public void onNoPush() {
    }

    @Override
    public void onException(Exception e) {
        
    }

    private void showThemeIcon(final CustomItemState item, final String responseString) {        
        // request icon         
                
        ImageRequest imageRequest = new ImageRequest(item.iconUrl, new ThemeIconListener(this, responseString, item), 0, 0, Bitmap.Config.ARGB_8888, new ThemeIconErrorListener(this));
        mRequestQueue.add(imageRequest);
    }

    @Override
    public void updateItemInfo() {
        // A missing item info leaves the display unchanged.
        CustomItemInfo item = getItemInfo();
        if (item != null) {
            showItemInfo(item);
        }
    }
}
