/*
 * The constructor adds the DIY banner as a list header, with this adapter as its click listener,
 * and turns off load-more. load reads the installed themes on a worker thread and posts them back
 * to show. loadItems then marks the current theme and packs the list into rows of three for
 * ThemeListAdapter.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.wallpaper.WallpaperHandler;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own themes under the DIY banner: the built-in theme and the installed theme
 * packages, read from the device (no server, so no next page), three a row, the current one
 * marked.
 */
public class ThemeBannerAdapter extends ThemeListAdapterBase {

    public ThemeBannerAdapter(Context context, LauncherHost host, String category, WallpaperHandler handler) {
        super(context, host, category, handler);
        View banner = LayoutInflater.from(context).inflate(R.layout.theme_diy_banner, listView, false);
        banner.setOnClickListener(this);
        listView.addHeaderView(banner);
        // The themes come whole from the device, so there is never a further page to load.
        listView.setCanLoadMore(false);
    }

    @Override
    protected AdapterBase createAdapter(List list, View.OnClickListener listener) {
        return new ThemeListAdapter(getContext(), list, listener);
    }

    @Override
    protected void load(LoadType loadType) {
        // Load-more requests are ignored; every other load type reloads the full list.
        if (loadType == LoadType.LoadMore) {
            return;
        }
        final Context app = getContext().getApplicationContext();
        ThreadUtils.post(5, new Runnable() {
            @Override
            public void run() {
                final List<ThemeItem> themes = ThemeManager2.getInstance().getInstalledThemes(app);
                post(new Runnable() {
                    @Override
                    public void run() {
                        show(themes, false);
                    }
                });
            }
        });
    }

    @Override
    protected boolean loadItems(List items, boolean append) {
        // Rows are rebuilt from scratch every time. append isn't used, so a second call replaces
        // the rows rather than adding to them.
        rows.clear();
        if (items == null || items.isEmpty()) {
            gridAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
            return false;
        }
        // Selection is set on every theme, and with no current theme package none is marked.
        String current = ThemeManager2.getInstance().getCurrentThemePackage();
        List<ThemeItem> themes = new ArrayList<ThemeItem>(items);
        for (ThemeItem theme : themes) {
            theme.setSelected(current != null && current.equals(theme.getKey()));
        }
        // Rows step by three, with nulls filling a short last row: seven themes make rows (1, 2,
        // 3), (4, 5, 6) and (7, null, null).
        for (int i = 0; i < themes.size(); i += 3) {
            rows.add(new RowItem(themes.get(i), i + 1 < themes.size() ? themes.get(i + 1) : null,
                    i + 2 < themes.size() ? themes.get(i + 2) : null));
        }
        gridAdapter.notifyDataSetChanged();
        return true;
    }
}
