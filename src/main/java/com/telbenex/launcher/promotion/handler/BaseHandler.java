/*
 * Shares the request and parsing logic of sources whose answer is a list. getData sends the last
 * item id saved in AppSettings. onNofity parses the answer, keeps the items the subclass accepts,
 * saves the new last id and passes the list to onItemsParsed. getItem then reads the kept list
 * under its lock from any thread. Subclasses supply the type, the item filter and the handling of
 * parsed items, and may override the empty callbacks.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemInfo;
import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.util.AppInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion source whose answer lists items: {"resources":[{"id","title","iconurl","res_type",
 * "resource","position_type","folders"}, ...]}. It asks with the last item's id it got; the valid
 * items of the last answer are kept, and the first one that may show is the current item.
 */
public abstract class BaseHandler implements DataSourceTypes {
    protected final Context context;
    /**
     * Guarded by its own monitor, since parsing and reading can happen on different threads. Each
     * successful answer replaces the whole list.
     */
    private final List<CustomItemState> items = new ArrayList<CustomItemState>();
    private CustomItemInfo itemInfo;

    public BaseHandler(Context context) {
        this.context = context;
    }

    public abstract boolean isValidItem(CustomItemState item);

    public abstract void onItemsParsed(List data);

    /** Shows the current item's data where the handler puts it; nothing by default. */
    public void updateItemInfo() {
    }

    @Override
    public String getData() {
        String lastId = AppSettings.getInstance().getLastPushdatasId(getType());
        try {
            // The payload is {"id": lastId}, with an empty id before any id was saved. A JSON
            // failure gives an empty body.
            return new JSONObject().put("id", lastId == null ? "" : lastId).toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }

    @Override
    public void onBeforeRequest() {
    }

    @Override
    public void onNofity(String responseString) {
        List<CustomItemState> parsed = new ArrayList<CustomItemState>();
        try {
            // A missing or non-array resources key gives null and leaves the parsed list empty,
            // which still clears the kept items.
            JSONArray array = new JSONObject(responseString).optJSONArray("resources");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CustomItemState item = new CustomItemState();
                item.id = o.optString("id");
                item.title = o.optString("title");
                item.iconUrl = o.optString("iconurl");
                item.resType = o.optInt("res_type");
                item.resource = o.optString("resource");
                item.positionType = o.optInt("position_type");
                item.folders = o.optString("folders");
                // Missing fields parse as empty strings or 0 before the subclass filter sees them.
                // Rejected items are neither kept nor used for the last id.
                if (isValidItem(item)) {
                    parsed.add(item);
                }
            }
        } catch (Exception e) {
            // A malformed answer goes to onException and returns before the kept list is touched,
            // so the previous items stay.
            onException(e);
            return;
        }
        synchronized (items) {
            items.clear();
            items.addAll(parsed);
        }
        // The saved id is the last kept item's id, and only a non-empty one. An answer with no
        // kept items keeps the old id, so the next request asks from the same point.
        if (!parsed.isEmpty() && !TextUtils.isEmpty(parsed.get(parsed.size() - 1).id)) {
            AppSettings.getInstance().setLastPushdatasId(getType(), parsed.get(parsed.size() - 1).id);
        }
        onItemsParsed(parsed);
    }

    @Override
    public void onNoPush() {
    }

    @Override
    public void onException(Exception e) {
    }

    /** The first kept item that may show, or null. */
    public CustomItemState getItem() {
        synchronized (items) {
            for (CustomItemState item : items) {
                // The order of the answer decides: with items A (canDisplay false), B (true) and C
                // (true), the result is B.
                if (item.canDisplay) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Whether an item of the last answer may show. */
    public boolean shouldShowItem() {
        return getItem() != null;
    }

    public CustomItemInfo getItemInfo() {
        return itemInfo;
    }

    /** Keeps the shown item's data, for updateItemInfo to show again. */
    public void showItemInfo(CustomItemInfo info) {
        itemInfo = info;
    }
}
