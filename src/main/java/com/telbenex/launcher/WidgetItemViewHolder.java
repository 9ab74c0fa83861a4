/*
 * Kept as a row view's tag. WidgetListAdapter stores each row's item here and reads it back when
 * the row is clicked.
 */
package com.telbenex.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one widget picker row, and the item it shows.
 */
class WidgetItemViewHolder {
    ImageView icon;
    TextView title;
    View checkedIcon;
    View checked;
    WidgetItem item;
}
