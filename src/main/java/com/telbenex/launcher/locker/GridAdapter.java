/*
 * Adapts owner.entries for a list, showing each entry as one row with a left thumbnail and an
 * optional right one. getView inflates a row once, keeps its image views in a GridHolder stored as
 * the view's tag, and rebinds that holder whenever the row is recycled. Each image view is tagged
 * with the LockerItem it shows and uses the owner as its click listener. Thumbnails load through
 * the LockerRequest singleton with a GridThumbCallback, which drops any result for an item the
 * view no longer shows.
 */
package com.telbenex.launcher.locker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.launcher.Halloween.phone.os.R;

class GridAdapter extends BaseAdapter {

    /**
     * Supplies entries, context and itemHeight, and handles clicks on both images.
     */
    final LockerGridView owner;

    GridAdapter(LockerGridView owner) {
        this.owner = owner;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        // A null entry list counts as empty, so the list shows no rows.
        return owner.entries == null ? 0 : owner.entries.size();
    }

    public GridEntry getEntry(int position) {
        // Callers must pass a position below getCount(); each element is cast to GridEntry.
        return (owner.entries == null ? null : (GridEntry) owner.entries.get(position));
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
        GridHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.locker_list_item, null);
            holder = new GridHolder(owner);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.locker_img_left);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.locker_img_right);
            // The height is set only when the row is first inflated, because recycled rows keep
            // it.
            setItemHeight(holder.leftImage);
            setItemHeight(holder.rightImage);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        
        GridEntry entry = getEntry(position);
        holder.leftItem = entry.leftItem;
        // Clearing first stops a recycled row from showing the previous item's thumbnail while the
        // new one loads.
        holder.leftImage.setImageBitmap(null);
        // GridThumbCallback reads this tag back to check that the view still shows the item the
        // load was made for.
        holder.leftImage.setTag(entry.leftItem);
        holder.leftImage.setOnClickListener(owner);
        holder.leftCallback = new GridThumbCallback(owner, entry.leftItem.getImageUrl(), holder.leftImage);
        LockerRequest.getInstance().loadImage(entry.leftItem.getImageUrl(), holder.leftCallback);
        if (entry.rightItem != null) {
            // A recycled row may have been hidden by an earlier entry that had no right item, so
            // visibility is restored here.
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightImage.setImageBitmap(null);
            holder.rightItem = entry.rightItem;
            holder.rightImage.setTag(entry.rightItem);
            holder.rightImage.setOnClickListener(owner);
            holder.rightCallback = new GridThumbCallback(owner, entry.rightItem.getImageUrl(),
                    holder.rightImage);
            LockerRequest.getInstance().loadImage(entry.rightItem.getImageUrl(), holder.rightCallback);
        } else {
            // INVISIBLE keeps the slot's space in the row layout.
            holder.rightImage.setVisibility(View.INVISIBLE);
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
