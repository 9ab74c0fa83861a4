/*
 * Adapts LockerView.items, a list of LockerRow pairs, for the theme list, showing one row with a
 * left theme and an optional right theme. A row is inflated once, its image views and ad
 * backgrounds are kept in an ItemHolder stored as the view's tag, and the holder is rebound on
 * each reuse. Each image view is tagged with its ThemeItem, so LockerView.onClick can identify the
 * theme and ThumbCallback can discard stale thumbnails. Thumbnails are requested from the
 * LockerRequest singleton keyed by the theme id.
 */
package com.telbenex.launcher.locker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.launcher.Halloween.phone.os.R;

class LockerListAdapter extends BaseAdapter {

    /**
     * Supplies items, host and itemHeight, and receives clicks on both images.
     */
    final LockerView owner;

    LockerListAdapter(LockerView owner) {
        this.owner = owner;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so no rows are shown.
        return owner.items == null ? 0 : owner.items.size();
    }

    public LockerRow getEntry(int position) {
        // Callers must pass a position below getCount(); each element is cast to LockerRow.
        return (owner.items == null ? null : (LockerRow) owner.items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so any recycled view can be rebound at any position.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.host).inflate(R.layout.locker_list_item, null);
            holder = new ItemHolder(owner);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.locker_img_left);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.locker_img_right);
            holder.leftAdBg = (ImageView) convertView.findViewById(R.id.locker_ad_bg_left);
            holder.rightAdBg = (ImageView) convertView.findViewById(R.id.locker_ad_bg_right);
            // The height is set only when the row is first inflated, because recycled rows keep
            // it.
            setItemHeight(holder.leftImage);
            setItemHeight(holder.rightImage);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        LockerRow row = getEntry(position);
        holder.leftTheme = row.leftTheme;
        // Clearing first stops a recycled row from briefly showing the previous theme's thumbnail.
        holder.leftImage.setImageBitmap(null);
        // ThumbCallback checks this tag against the id it was created with before setting a
        // bitmap.
        holder.leftImage.setTag(row.leftTheme);
        holder.leftImage.setOnClickListener(owner);
        holder.leftCallback = new ThumbCallback(owner, row.leftTheme.getId(), holder.leftImage);
        // Both backgrounds are made visible again because a recycled row may have hidden the right
        // one.
        holder.leftAdBg.setVisibility(View.VISIBLE);
        holder.rightAdBg.setVisibility(View.VISIBLE);
        // The load key is the theme id, the same value ThumbCallback compares.
        LockerRequest.getInstance().loadImage(row.leftTheme.getId(), holder.leftCallback);
        if (row.rightTheme != null) {
            // This restores visibility in case a previous binding of this row had no right theme.
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightImage.setImageBitmap(null);
            holder.rightTheme = row.rightTheme;
            holder.rightImage.setTag(row.rightTheme);
            holder.rightImage.setOnClickListener(owner);
            holder.rightCallback = new ThumbCallback(owner, row.rightTheme.getId(),
                    holder.rightImage);
            LockerRequest.getInstance().loadImage(row.rightTheme.getId(), holder.rightCallback);
        } else {
            // The right image and its background both become INVISIBLE, which keeps their space in
            // the row.
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.rightAdBg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Gives the view owner.itemHeight, but only when it already has layout params.
     */
    void setItemHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = owner.itemHeight;
        }
        view.setLayoutParams(lp);
    }
}
