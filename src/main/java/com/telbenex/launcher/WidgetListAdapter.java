/*
 * Feeds WidgetItem rows to the picker list. The dialog builds or recycles each row view, and the
 * adapter stores the item in the row's holder tag; the adapter is also the rows' click listener.
 * onClick branches on the kind of the item's info. The toggle kinds update a setting and the
 * screen in place and keep the dialog open. A placed item goes through the space search, storage,
 * the workspace and logging, and then the dialog closes.
 */
package com.telbenex.launcher;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.telbenex.business.sdk.balloon.BalloonController;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget picker's rows. Picking a built-in widget or shortcut places it in the first free
 * span of the current page (then the pages after it, then those before), stores it and shows it;
 * with no room it is refused. The search bar and balloon rows turn their widget on or off at
 * once, and "more" opens the system's widget list.
 */
class WidgetListAdapter extends BaseAdapter implements View.OnClickListener {
    final WidgetSelectorDialog dialog;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, not
     * a copy.
     */
    private List<WidgetItem> items = new ArrayList<WidgetItem>();

    WidgetListAdapter(WidgetSelectorDialog dialog) {
        this.dialog = dialog;
    }

    void setItems(List<WidgetItem> items) {
        this.items = items;
        // Tells the list to rebuild its rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WidgetItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WidgetItem item = items.get(position);
        // The dialog does the binding. The holder's item is then overwritten, so that a recycled
        // row's clicks refer to this position's item and not the one the row showed before.
        View view = dialog.bindItemView(convertView, item, this, null);
        ((WidgetItemViewHolder) view.getTag()).item = item;
        return view;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be the row that carries the holder tag set in getView.
        WidgetItem item = ((WidgetItemViewHolder) v.getTag()).item;
        Launcher launcher = dialog.launcher;
        ItemInfo info = item.info;
        if (info instanceof MoreWidgetItem) {
            // The picker closes before the system's widget list is opened.
            dialog.dismiss();
            launcher.startActivitySafely(v, new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK), info);
            return;
        }
        if (info instanceof SearchBarWidgetItem) {
            // The check mark flips and the new state is stored in the settings and applied to the
            // search bar at once; notifyDataSetChanged redraws the mark.
            item.checked = !item.checked;
            LauncherSettings.getInstance().setSearchBarShown(item.checked);
            launcher.findViewById(R.id.search_bar).setVisibility(item.checked ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
            return;
        }
        if (info instanceof BalloonWidgetItem) {
            // The balloon is added when checked and deleted when unchecked, and the row redraws
            // with its new check state.
            item.checked = !item.checked;
            if (item.checked) {
                BalloonController.getInstance().addBalloon();
            } else {
                BalloonController.getInstance().deleteBalloon(true);
            }
            notifyDataSetChanged();
            return;
        }
        // Three slots for findSpaceForWidget to fill; addItem later takes xy[2] ahead of xy[0] and
        // xy[1].
        int[] xy = new int[3];
        if (!WidgetSelectorDialog.findSpaceForWidget(launcher, item, xy, info.spanX, info.spanY)) {
            // With no room, only a toast is shown: nothing is stored, and the dialog stays open.
            Toast.makeText(launcher, R.string.widget_no_room, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored first, then shown on the workspace, logged, and finally the dialog is closed.
        ItemDataManager.addItem(launcher, info, ItemInfo.CONTAINER_DESKTOP, xy[2], xy[0], xy[1], true);
        launcher.addItemToWorkspace(info);
        WidgetSelectorDialog.logWidgetChoice(info, false);
        dialog.dismiss();
    }
}
