/*
 * A shortcut item that shows a popup listing recently used apps. Inflating creates both the
 * shortcut view and a detached RecentlyOpendedLayout. A tap then places the popup at the
 * shortcut's screen position, loads sorted items from ItemRankManager and binds the layout to this
 * item. Loaded items are filtered of hidden ones and set on the layout. Rank changes reload only
 * while the popup is visible, a refresh always reloads, and hiding the popup removes this item as
 * a rank callback. inflateView must run before onInit, because the tap uses both bubbleView and
 * recentLayout.
 */
package com.telbenex.launcher.customitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.PopupContent;
import com.telbenex.launcher.RecentlyOpendedLayout;
import com.telbenex.launcher.Refreshable2;
import com.telbenex.launcher.ResultCallback;
import com.telbenex.launcher.ranking.ItemRankManager;
import com.telbenex.launcher.ranking.RankCallback;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RecentlyOpenedShortcutInfo extends CustomShortcutItem
        implements CustomItemListener, PopupContent, Refreshable2, RankCallback{
    private static final String sPackageKey = "com.telbenex.launcher.customitem.RecentlyOpenedShortcutInfo";

    /**
     * Null until inflateView runs; getContentView hands this layout to the popup.
     */
    RecentlyOpendedLayout recentLayout;
    /**
     * Set by onShow and onHide; it gates reloads in onRankChanged.
     */
    private boolean visible = false;

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        BubbleTextView shortcuts = createView(context, cache, currentView, this);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so it stays detached until the popup shows it as content.
        recentLayout = (RecentlyOpendedLayout) inflater.inflate(R.layout.recently_opened_layout, null);
        return shortcuts;
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onInit(Context context){
        int[] location = new int[2];
        // The shortcut's screen coordinates tell the popup manager where to show the popup.
        bubbleView.getLocationOnScreen(location);
        LauncherApplication.getInstance().getPopupManager().showPopup(this, location);
        // Passing this to loadSortedItems pairs with removeCallback in onHide, which ends rank
        // notifications when the popup hides.
        registerRecentListener();
        recentLayout.bindShortcut(this);
    }

    @Override
    public android.view.View getContentView(){
        return recentLayout;
    }

    @Override
    public void onShow() {
        visible = true;
    }

    @Override
    public void onHide(){
        visible = false;
        ItemRankManager.getInstance().removeCallback((RankCallback) this);
    }

    @Override
    public boolean canShow() {
        return true;
    }

    private void registerRecentListener(){
        // Results arrive through onResult, which casts them to a List and forwards them to
        // onRecentsLoaded.
        ItemRankManager.getInstance().loadSortedItems(12, this, new ResultCallback() {
            public void onRecentsLoaded(final List list) {
                // A null result leaves the layout's current items untouched.
                if (list == null) {
                    return;
                }
                // Sized to the input, since filtering can only drop entries.
                List<AppInfo> displayList = new ArrayList<AppInfo>(list.size());
                for (Object item : list) {
                    // Every element is cast to AppInfo; null entries and hidden items are skipped
                    // below.
                    AppInfo shortcutsItemInfo = (AppInfo)item;
                    // 过滤掉不应在最近列表中显示的条目
                    if (shortcutsItemInfo != null && !ItemDataManager.isHiddenItem(shortcutsItemInfo)) {
                        displayList.add(shortcutsItemInfo);
                    }
                }
                recentLayout.setItems(displayList, LauncherApplication.getInstance().getIconCache());
            }

            @Override
            public void onResult(Object result) {
                onRecentsLoaded((List)result);
            }
        } , false);
    }

    @Override
    public void onRankChanged() {
        if(visible) {
            registerRecentListener(); // 如果需要更新
        }
    }

    @Override
    public void onRefresh()
    {
        // Reloads whether or not the popup is visible, unlike onRankChanged.
        registerRecentListener();
    }

    @Override
    public boolean isFullScreen()
    {
        // The popup is not full screen.
        return false;
    }

    @Override
    public String getType()
    {
        return "recent";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.widget_recently);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getString(R.string.recently_opened);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
