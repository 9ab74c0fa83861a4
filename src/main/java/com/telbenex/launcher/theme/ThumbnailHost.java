/*
 * Adapts a flat list of themes to a list view whose rows hold three cells each. setResults groups
 * the themes into RowItem triples and refreshes the list. getView inflates a row or reuses one,
 * wires its three cells once through find, and fills them through bind on every call. Each filled
 * cell clears its image, tags the image view with the cover key and starts the cover load through
 * ThemeManager2 with the one callback this adapter shares.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search's results, three themes a row (results): each cell the theme's cover (its image
 * tagged with the cover's address, ThumbnailCallback) and name, tagged with its theme and tapped
 * through the listener. rows keeps the cells of each row made.
 */
public class ThumbnailHost extends BaseAdapter {

    /**
     * Every row holder ever inflated; holders are only added here, never removed or reused from
     * this list.
     */
    final List<ThumbnailRow> rows = new ArrayList<ThumbnailRow>();
    final List<RowItem> results = new ArrayList<RowItem>();
    private final Context context;
    private final View.OnClickListener listener;
    private final ThumbnailCallback callback = new ThumbnailCallback(this);

    public ThumbnailHost(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The results in rows of three. */
    void setResults(List<ThemeItem> themes) {
        results.clear();
        // Steps by three, so seven themes give rows 0-2, 3-5 and 6 alone, and the last row's
        // second and third slots are null.
        for (int i = 0; i < themes.size(); i += 3) {
            results.add(new RowItem(themes.get(i), i + 1 < themes.size() ? themes.get(i + 1) : null,
                    i + 2 < themes.size() ? themes.get(i + 2) : null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailRow row;
        // A recycled view already carries its holder as its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_all_item, parent, false);
            row = new ThumbnailRow();
            find(row.left, convertView.findViewById(R.id.theme_cell_left));
            find(row.center, convertView.findViewById(R.id.theme_cell_mid));
            find(row.right, convertView.findViewById(R.id.theme_cell_right));
            convertView.setTag(row);
            rows.add(row);
        } else {
            row = (ThumbnailRow) convertView.getTag();
        }
        RowItem result = results.get(position);
        bind(row.left, result.getPrimary());
        bind(row.center, result.getSecondary());
        bind(row.right, result.getTertiary());
        return convertView;
    }

    /**
     * Caches the cell's child views in the holder and hides its badge once; bind never shows the
     * badge again.
     */
    private static void find(ThumbnailViews views, View frame) {
        views.frame = frame;
        views.image = (ImageView) frame.findViewById(R.id.theme_cell_icon);
        views.title = (TextView) frame.findViewById(R.id.theme_cell_label);
        views.background = frame.findViewById(R.id.theme_cell_overlay);
        frame.findViewById(R.id.theme_cell_badge).setVisibility(View.GONE);
    }

    private void bind(ThumbnailViews views, ThemeItem item) {
        // An empty slot is INVISIBLE rather than GONE, so it still takes its space in the row.
        views.frame.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) {
            return;
        }
        views.frame.setTag(item);
        views.frame.setOnClickListener(listener);
        views.title.setText(item.getName());
        // Clears the bitmap first, because a reused cell would otherwise keep showing the previous
        // theme's cover until the new one loads.
        views.image.setImageBitmap(null);
        // The key is tagged before loadImage is called, so it is already in place however soon the
        // callback answers.
        views.image.setTag(item.getImageKey());
        ThemeManager2.getInstance().loadImage(item.getImageKey(), callback);
    }
}
