/*
 * Backs the app grid of AppGridMessageViewHolder with a list of ActivityInfo entries. Each cell
 * reuses an AppItemViewHolder stored as its tag. The first nine positions show the real app icon
 * through ImageCacheManager, and later positions show a fixed "more" drawable. The public limited
 * flag caps the count at 15.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.LayoutIds;
import com.pelvinex.core.func.cache.ImageCacheManager;

import java.util.List;

class AppGridAdapter extends BaseAdapter {
    final AppGridMessageViewHolder owner;
    private List apps;
    public boolean limited;

    AppGridAdapter(AppGridMessageViewHolder owner, List apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        if (limited)
        {
            // With limited set, a list of 20 reports 15 cells and a list of 7 reports 7.
            return Math.min(15, apps.size());
        }
        else
        {
            return apps.size();
        }
    }

    public ActivityInfo getApp(int position)
    {
        // The index wraps with the modulo. With 4 apps, position 6 returns the app at index 2. The
        // list must be non-empty for this to work.
        return (ActivityInfo) apps.get(position % apps.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return getApp(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AppItemViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_save_power_app_item, parent, false);
            viewHolder = new AppItemViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AppItemViewHolder) convertView.getTag();
        }
        
        // Positions 9 and up get the "more" drawable instead of an icon. AppGridMessageViewHolder
        // passes at most 10 apps, so its tenth app, at position 9, is drawn as this drawable.
        if (position > 8)
        {
            viewHolder.iconView.setImageResource(DrawableResources.lk_more_clear);
        }
        else
        {
            // This indexes the list directly, without the wrap used by getApp, so the position
            // must be within the list.
            ImageCacheManager.getInstance().loadAppIcon(viewHolder.iconView, (ActivityInfo)apps.get(position));
        }
        return convertView;
    }

}
