/*
 * Builds the section list's rows from theme items. loadItems marks which item is the current
 * theme, then walks the items. Each valid ItemGroup gets its own row, and each run of ordinary
 * items between groups is packed three per row by fillRows. Every item gets a position equal to
 * its row number times ten plus its column, with groupCount counting the rows numbered so far.
 * Appends continue from that count and may fill a partial last row.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.telbenex.launcher.wallpaper.WallpaperHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeSectionAdapter extends ThemeListAdapterBase {

    public ThemeSectionAdapter(Context context, LauncherHost host, String category,
            WallpaperHandler fond) {
        super(context, host, category, fond);
    }

    @Override
    protected boolean loadItems(List items, boolean append) {
        // A fresh load resets the numbering and the rows; a fresh load with no items shows the
        // empty view and returns false.
        if (!append) {
            groupCount = 0;
            rows.clear();
            if (items == null || items.size() == 0) {
                gridAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
                return false;
            }
        }
        String current = ((PersonalizationActivity) context).getThemePath();
        // For a DIY path only DiyItem entries are marked. An entry is selected when the path
        // contains its DIY key, and other items keep their previous state.
        if (current != null && current.startsWith("DIY://")) {
            for (ThemeItem item : (List<ThemeItem>) items) {
                if (!(item instanceof DiyItem)) {
                    continue;
                }

                if (!TextUtils.isEmpty(current)
                        && current.contains(((DiyItem) item).getDiyKey())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        } else {
            for (ThemeItem item : (List<ThemeItem>) items) {
                // Otherwise an item is selected only when the path matches its key exactly.
                if (!TextUtils.isEmpty(current) && current.equals(item.getKey())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        final int size = items.size();
        List<ThemeItem> temp = new ArrayList<ThemeItem>();
        int i = 0;
        for (; i < size; i++) {
            ThemeItem item = (ThemeItem) items.get(i);
            if (item instanceof ItemGroup) {
                // Invalid groups are dropped entirely and are not added to the run.
                if (isValidGroup((ItemGroup) item)) {
                    fillRows(temp);
                    temp.clear();
                    // A group row takes column 1 of the next row number.
                    item.setPosition((groupCount + 1) * 10 + 1);
                    RowItem rowItem = new RowItem(item);
                    rows.add(rowItem);
                    groupCount++;
                }
            } else {
                temp.add(item);
            }

            // The final run is flushed at the last index; when the last item is a group, the run
            // is already empty. For example, A, B, C, D, group, E gives A=11, B=12, C=13, D=21,
            // group=31, E=41.
            if (i == size - 1 && !temp.isEmpty()) {
                this.fillRows(temp);
            }
        }
        gridAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected AdapterBase createAdapter(List list, View.OnClickListener listener) {
        // The listener argument is not used; this adapter is passed in its place.
        return new ThemeGridAdapter(context, list, this);
    }

    /**
     * Requires at least two entries, then drops from the group's own list any entry with an empty
     * key, title or url, and requires more than one to remain. Three entries with one lacking a
     * url stay valid with two. The group's list is trimmed even when it ends up invalid.
     */
    private boolean isValidGroup(ItemGroup group) {
        List<ThemeItemData> items = group.getItems();
        if (items != null && items.size() >= 2) {
            Iterator<ThemeItemData> it = items.iterator();
            ThemeItemData item;
            while (it.hasNext()) {
                item = it.next();
                if (TextUtils.isEmpty(item.key)) {
                    it.remove();
                    continue;
                }
                if (TextUtils.isEmpty(item.title)) {
                    it.remove();
                    continue;
                }
                if (TextUtils.isEmpty(item.url)) {
                    it.remove();
                    continue;
                }
            }
            return items.size() > 1;
        }
        return false;
    }

    private void fillRows(List<ThemeItem> temp) {
        RowItem last = rows.isEmpty() ? null : (RowItem) rows.get(rows.size() - 1);
        // Takes the latest row only if it has no header, so an append can continue a
        // partial row.
        if (last != null && last.getHeader() != null) {
            last = null;
        }

        // When a partial row is topped up, the new items are numbered after its first item, in
        // columns 2 and 3.
        if (last != null && last.getSecond() == null && temp.size() > 0) {
            ThemeItem secondItem = temp.remove(0);
            secondItem.setPosition(last.getFirst().getPosition() + 1);
            last.setSecond(secondItem);
        }
        if (last != null && last.getThird() == null && temp.size() > 0) {
            ThemeItem thirdItem = temp.remove(0);
            thirdItem.setPosition(last.getFirst().getPosition() + 2);
            last.setThird(thirdItem);
        }

        int i = 0;
        // Full rows come first, and their row numbers continue from groupCount, so the first full
        // row of a fresh list is numbered 11, 12, 13.
        for (; i < temp.size() / 3; i++) {
            ThemeItem leftItem = temp.get(i * 3);
            leftItem.setPosition(10 * (groupCount + i + 1) + 1);
            ThemeItem midItem = temp.get(i * 3 + 1);
            midItem.setPosition(10 * (groupCount + i + 1) + 2);
            ThemeItem rightItem = temp.get(i * 3 + 2);
            rightItem.setPosition(10 * (groupCount + i + 1) + 3);
            RowItem header = new RowItem(leftItem, midItem, rightItem);
            rows.add(header);
        }
        // One or two leftover items go into a final partial row. With 4 items and groupCount 0,
        // the leftover item gets 10 * (0 + 6 / 3) + 1 = 21.
        int left = temp.size() % 3;
        if (left != 0) {
            RowItem rowItem = null;
            if (left == 1) {
                ThemeItem iItem = temp.get(temp.size() - 1);
                iItem.setPosition(10 * (groupCount + (temp.size() + 2) / 3) + 1);
                rowItem = new RowItem(iItem, null, null);
            } else if (left == 2) {
                ThemeItem lItem = temp.get(temp.size() - 2);
                lItem.setPosition(10 * (groupCount + (temp.size() + 1) / 3) + 1);
                ThemeItem rItem = temp.get(temp.size() - 1);
                rItem.setPosition(10 * (groupCount + (temp.size() + 1) / 3) + 2);
                rowItem = new RowItem(lItem, rItem, null);
            }
            rows.add(rowItem);
            // The loop leaves i at the number of full rows, so one more row is counted here for
            // the partial row.
            groupCount += i + 1;
        } else {
            groupCount += i;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
