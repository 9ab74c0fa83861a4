/*
 * A list adapter in which every position is one RowItem. getView inflates a three-card row once,
 * caches its card views in an ItemViews kept both as the row's tag and in the host's itemViews
 * list, and on each call binds the row's three themes. Subclasses may change the row layout
 * through getLayoutId and cover loading through loadImage. Covers arrive later through one shared
 * ThemeImageCallback.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

import java.util.List;

/**
 * Shows a theme list's rows (RowItem), three theme cards a row: each card the theme's cover, its
 * name and, on the current theme, a badge; the card is tagged with its theme and tapped through
 * the listener. Covers load by the theme's image key.
 */
public class AdapterBase extends ThemeCardHost {

    protected final Context context;
    /**
     * A raw list; every entry must be a RowItem, because getView casts it.
     */
    protected final List rows;
    protected final View.OnClickListener listener;
    /**
     * One callback serves every cover this adapter asks for.
     */
    private final ThemeImageCallback imageCallback = new ThemeImageCallback(this);

    public AdapterBase(Context context, List rows, View.OnClickListener listener) {
        this.context = context;
        this.rows = rows;
        this.listener = listener;
    }

    /** The layout of a row of three cards. */
    protected int getLayoutId() {
        return R.layout.theme_all_item;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they don't stay stable when rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViews views;
        // A null convertView means a new row, whose twelve card views are looked up once. A
        // recycled row brings its ItemViews back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            views = new ItemViews(this);
            View left = convertView.findViewById(R.id.theme_cell_left);
            View mid = convertView.findViewById(R.id.theme_cell_mid);
            View right = convertView.findViewById(R.id.theme_cell_right);
            views.leftFrame = left;
            views.midFrame = mid;
            views.rightFrame = right;
            views.leftIcon = (ImageView) left.findViewById(R.id.theme_cell_icon);
            views.midIcon = (ImageView) mid.findViewById(R.id.theme_cell_icon);
            views.rightIcon = (ImageView) right.findViewById(R.id.theme_cell_icon);
            views.leftLabel = (TextView) left.findViewById(R.id.theme_cell_label);
            views.midLabel = (TextView) mid.findViewById(R.id.theme_cell_label);
            views.rightLabel = (TextView) right.findViewById(R.id.theme_cell_label);
            views.leftBadge = (ImageView) left.findViewById(R.id.theme_cell_badge);
            views.midBadge = (ImageView) mid.findViewById(R.id.theme_cell_badge);
            views.rightBadge = (ImageView) right.findViewById(R.id.theme_cell_badge);
            views.leftOverlay = left.findViewById(R.id.theme_cell_overlay);
            views.midOverlay = mid.findViewById(R.id.theme_cell_overlay);
            views.rightOverlay = right.findViewById(R.id.theme_cell_overlay);
            convertView.setTag(views);
            // Each new holder is also kept in the host's list, besides being the row's tag.
            itemViews.add(views);
        } else {
            views = (ItemViews) convertView.getTag();
        }
        RowItem row = (RowItem) rows.get(position);
        // The holder records which theme each card now shows, replacing whatever a recycled row
        // showed before.
        views.leftItem = row.getPrimary();
        views.midItem = row.getSecondary();
        views.rightItem = row.getTertiary();
        bindCard(views.leftFrame, views.leftIcon, views.leftLabel, views.leftBadge, views.leftItem);
        bindCard(views.midFrame, views.midIcon, views.midLabel, views.midBadge, views.midItem);
        bindCard(views.rightFrame, views.rightIcon, views.rightLabel, views.rightBadge, views.rightItem);
        return convertView;
    }

    /** A card shows its theme, or nothing (an empty place at a row's end). */
    private void bindCard(View frame, ImageView icon, TextView label, ImageView badge, ThemeItem item) {
        // INVISIBLE rather than GONE keeps an empty card's space, so a last row with one theme
        // still has its two empty places and lines up with the rows above.
        frame.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) {
            return;
        }
        // The frame carries its theme as its tag, which lets the one shared listener tell which
        // card was tapped.
        frame.setTag(item);
        frame.setOnClickListener(listener);
        label.setText(item.getName());
        badge.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // A recycled card's old cover is cleared before the new one loads, so another theme's
        // picture isn't shown in the meantime.
        icon.setImageBitmap(null);
        loadImage(item);
    }

    /** Loads the card's cover; it reaches the card through the image callback. */
    protected void loadImage(ThemeItem item) {
        ThemeManager2.getInstance().loadImage(item.getImageKey(), imageCallback);
    }
}
