/*
 * Feeds the search page's tag grid from a list that setTags replaces as a whole. Each row's
 * picture is fetched through ThemeManager2.loadImage, and it reaches the row only if the row still
 * shows the same tag's address when the answer comes back.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.launcher.request.RequestCallback;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The store's tags on the search page: each its picture and title (ThemeTitleHolder), tagged with
 * its data and tapped through the listener.
 */
public class ThemeHeaderAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener listener;
    private final List<ThemeItemData> tags = new ArrayList<ThemeItemData>();

    public ThemeHeaderAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list
     * don't reach the grid until the next call.
     */
    void setTags(List<ThemeItemData> list) {
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ThemeTitleHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_tag_item, parent, false);
            holder = new ThemeTitleHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.theme_tag_icon);
            holder.title = (TextView) convertView.findViewById(R.id.theme_tag_title);
            // The holder goes under a keyed tag because the plain tag is taken by the tag's data,
            // which the click listener reads.
            convertView.setTag(R.id.theme_tag_title, holder);
        } else {
            holder = (ThemeTitleHolder) convertView.getTag(R.id.theme_tag_title);
        }
        final ThemeItemData tag = tags.get(position);
        convertView.setTag(tag);
        convertView.setOnClickListener(listener);
        holder.title.setText(tag.title);
        // Cleared first, so a recycled row doesn't keep the previous tag's picture while this one
        // loads.
        holder.icon.setImageBitmap(null);
        holder.icon.setTag(tag.url);
        ThemeManager2.getInstance().loadImage(tag.url, new RequestCallback<Pair>() {
            @Override
            public void onResult(JSONObject request, Pair result) {
                // The url tag guards against recycling: a view that showed tag A and is rebound to
                // tag B drops A's late answer, since A's url no longer equals the url on the icon.
                if (result.first.equals(holder.icon.getTag())) {
                    holder.icon.setImageBitmap((Bitmap) result.second);
                }
            }
        });
        return convertView;
    }
}
