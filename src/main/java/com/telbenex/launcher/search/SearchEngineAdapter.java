/*
 * Feeds search engine choices to a list view, one row per entry, with the row at selectedIndex
 * shown checked. getView reuses row views through a SearchEngineHolder kept in the view tag, sets
 * each row's text, and shows an icon only when the icons list is present, hiding it otherwise.
 */
package com.telbenex.launcher.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.launcher.Halloween.phone.os.R;

import java.util.List;

/**
 * 搜索引擎adapter
 */
public class SearchEngineAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private CharSequence[] entries = null;
    private int selectedIndex = 0;
    private List icons;

    public SearchEngineAdapter(Context context, CharSequence[] entries, int selectIndex) {
        this.entries = entries;
        this.selectedIndex = selectIndex;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows already drawn keep their check marks until the list redraws, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public Object getItem(int position) {
        // A null array yields null; a position past the end of the array throws.
        return entries == null ? null : entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchEngineHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_choice_search_engine_item, null);
            holder = new SearchEngineHolder(this);
            holder.icon = (ImageView) convertView.findViewById(
                    R.id.dialog_search_engine_logo);
            holder.text = (CheckedTextView) convertView.findViewById(
                    R.id.dialog_search_engine_choice_text);
            convertView.setTag(holder);
        } else {
            holder = (SearchEngineHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row keeps the checked state of the row it
        // showed before.
        if (position == selectedIndex) {
            holder.text.setChecked(true);
        } else {
            holder.text.setChecked(false);
        }
        // A null entry leaves the text of the recycled row in place.
        if (position != -1 && position < entries.length && entries[position] != null) {
            holder.text.setText(entries[position]);
        }
        if (icons != null) {
            if (position != -1 && position < entries.length && icons.get(position) != null) {
                holder.icon.setImageBitmap((Bitmap) icons.get(position));
            }
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
