/*
 * Supplies setting rows to a list, each row a SettingSubItem that builds or rebinds its own view
 * with the SettingSubActivity handler.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.launcher.menu.setting.item.SettingSubItem;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private List items = new ArrayList();
    private LayoutInflater inflater;
    private SettingSubActivity.SubHandler handler;


    public SettingAdapter(Context context, SettingSubActivity.SubHandler handler, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getViewTypeCount() {
        // Each item's getViewType must return 0 or 1, because the list recycles views by type
        // within this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((SettingSubItem) items.get(position)).getViewType();
    }

    @Override
    public int getCount() {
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
        SettingSubItem data = (SettingSubItem) items.get(position);


        // A new row is built only when no recycled view is offered; a recycled view is rebound to
        // this item instead, and refresh runs in both cases.
        if (convertView == null) {
            convertView = data.createView(handler, inflater, parent, convertView);
        } else {
            data.bindView(handler, convertView);
        }
        data.refresh();
        return convertView;
    }
}
