/*
 * Backs the list on the first all-apps page. Each row is an app icon view that is inflated once,
 * recycled, and rebound to its AppInfo on every getView. The adapter is each row's own click and
 * long-click listener and forwards both to the PageItemListener given by setListener, so the
 * page's owner decides what a tap does.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

import java.util.List;

/**
 * The first page's list: one app a row, its icon and label, which carries the app (its tag and
 * all_apps_item_key). A tap or a long press on a row goes to the page's listener.
 */
class FirstPageAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Its context is used to inflate the rows.
     */
    final IPage page;
    private List items;
    private PageItemListener listener;

    FirstPageAdapter(IPage page, List items) {
        this.page = page;
        this.items = items;
    }

    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    void setListener(PageItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BubbleTextView view = (BubbleTextView) convertView;
        if (view == null) {
            // Listeners and the row height are set only when a row is first made; a recycled row
            // keeps them.
            view = LayoutInflater.from(page.getContext()).inflate(R.layout.application, parent, false);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // Each row is one launcher cell tall, taken from the device profile.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    LauncherApplication.getInstance().getDeviceProfile().cellHeightPx));
        }
        AppInfo app = (AppInfo) items.get(position);
        view.bindItem(app, LauncherApplication.getInstance().getIconCache());
        // The app is stored under all_apps_item_key, the key that the item menu and isHeaderView
        // read back.
        view.setTag(R.id.all_apps_item_key, app);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With no listener set, a tap does nothing.
            listener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener set, the long press is not consumed.
        return listener != null && listener.onItemLongClick(v);
    }
}
