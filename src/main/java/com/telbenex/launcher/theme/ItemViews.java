/*
 * Holds the view references for one three-column row. For each of left, middle and right it keeps
 * the ThemeItem shown plus its icon, label, badge, overlay and frame views. ThemeImageCallback
 * compares each column's item image key to a loaded key and sets the matching icon.
 */
package com.telbenex.launcher.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViews {

    public ThemeItem leftItem;
    public ThemeItem midItem;
    public ThemeItem rightItem;

    public ImageView leftIcon;
    public ImageView midIcon;
    public ImageView rightIcon;

    public TextView leftLabel;
    public TextView midLabel;
    public TextView rightLabel;

    public ImageView leftBadge;
    public ImageView midBadge;
    public ImageView rightBadge;

    public View leftOverlay;
    public View midOverlay;
    public View rightOverlay;

    public View leftFrame;
    public View midFrame;
    public View rightFrame;

    final ThemeCardHost host;

    public ItemViews(ThemeCardHost host) {
        super();
        this.host = host;
    }

}
