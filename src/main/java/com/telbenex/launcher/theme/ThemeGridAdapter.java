/*
 * Extends AdapterBase with a second kind of row. A row whose RowItem has a header is drawn here as
 * a group title with tappable entries, and every other row falls through to the base card binding.
 * Entry views carry their ThemeItemData as tag and share the page's click listener, which
 * ThemeListAdapterBase.onClick answers by opening the search for the entry's key.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

import java.util.List;

/**
 * The store's section lists: rows of theme cards, and a group's header row with its name and
 * entries (such as tags), each entry tagged with its data and tapped through the listener.
 */
public class ThemeGridAdapter extends AdapterBase {

    public ThemeGridAdapter(Context context, List rows, View.OnClickListener listener) {
        super(context, rows, listener);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a card row and type 1 a header row; the count must cover both so the list
        // recycles each kind only into its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((RowItem) rows.get(position)).getHeader() != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeItem header = ((RowItem) rows.get(position)).getHeader();
        if (header == null) {
            // Card rows keep the base class's inflation and binding.
            return super.getView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_group_head, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.theme_group_title)).setText(header.getName());
        LinearLayout entries = (LinearLayout) convertView.findViewById(R.id.theme_group_entries);
        // A reused header view still holds the entries of the group it showed before, so they are
        // cleared before this group's are added.
        entries.removeAllViews();
        // A header that is not an ItemGroup shows only its name, with no entries.
        if (header instanceof ItemGroup) {
            for (ThemeItemData data : ((ItemGroup) header).getItems()) {
                TextView entry = (TextView) LayoutInflater.from(context).inflate(R.layout.theme_group_entry, entries, false);
                entry.setText(data.title);
                entry.setTag(data);
                entry.setOnClickListener(listener);
                entries.addView(entry);
            }
        }
        return convertView;
    }
}
