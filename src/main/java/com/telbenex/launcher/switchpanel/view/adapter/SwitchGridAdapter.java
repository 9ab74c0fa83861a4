/*
 * Grid adapter that binds switch entries to cells. The array fixes the order, and the map supplies
 * the PushConfig for each SwitchType. Each cell shows the entry's label and icon, coloured by its
 * enabled and checked state, with rows recycled through a view holder.
 */
package com.telbenex.launcher.switchpanel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.launcher.notification.config.PushConfig;
import com.telbenex.launcher.notification.config.SwitchType;
import com.telbenex.launcher.widget.ColorImageView;
import com.launcher.Halloween.phone.os.R;

import java.util.Map;

public class SwitchGridAdapter extends BaseAdapter {

    private Context context;
    private int itemHeight;
    private Map itemMap;
    private SwitchType[] items;

    /**
     * Both the map and the array are required and are stored as given, so later changes to them
     * appear after notifyDataSetChanged.
     */
    public SwitchGridAdapter(Context context, Map itemSets, SwitchType[] itemIndex,
            int itemHeight) {
        if (itemSets == null || itemIndex == null) {
            throw new NullPointerException("no startup datas or index");
        }
        this.items = itemIndex;
        this.itemMap = itemSets;
        this.context = context;
        this.itemHeight = itemHeight;
    }

    public Map getItemMap() {
        return itemMap;
    }

    public int getCount() {
        // The count comes from the map while positions index the array, so getItem and getView
        // expect every array entry up to this count to have a map entry.
        return itemMap.size();
    }

    public Object getItem(int index) {
        return itemMap.get(items[index]);
    }

    public long getItemId(int index) {
        // The position doubles as the id, so ids are not stable across changes in order.
        return index;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root's own layout params are dropped; the explicit
            // params below fix each row at itemHeight.
            rowView = inflater.inflate(R.layout.switch_grid_item, null);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    itemHeight));
            holder = new ViewHolder(this);
            holder.imageView = (ColorImageView) rowView.findViewById(R.id.image);

            // The three colour ids are set once per new row, and recycled rows keep them.
            holder.imageView.setNormalColorId(R.color.white);
            holder.imageView.setCheckedColorId(R.color.switch_state_enabled);
            holder.imageView.setDisableColorId(R.color.switch_state_disabled);
            holder.nameView = (TextView) rowView.findViewById(R.id.name);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        PushConfig config = (PushConfig) itemMap.get(items[position]);
        holder.nameView.setText(config.getLabel());
        // The config's type value is used directly as the drawable resource id.
        holder.imageView.setImageResource(config.getType());

        // A visible entry is enabled, and its checked state follows isSticky.
        if (config.isVisible()) {
            holder.imageView.setEnabled(true);
            holder.imageView.setChecked(config.isSticky());
        } else {
            // In this branch isVisible() is false, so the icon is disabled and keeps whatever
            // checked state the recycled row had.
            holder.imageView.setEnabled(config.isVisible());
        }
        // The row's enabled state always mirrors visibility, whichever branch ran.
        rowView.setEnabled(config.isVisible());

        return rowView;
    }
}
