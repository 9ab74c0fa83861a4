/*
 * Two callbacks that a page's items report to: a tap, and a long press that answers with a
 * boolean.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;

/**
 * Hears a tap or a long press on an item of a page (FirstPage, OtherPage); the item's view carries
 * the item.
 */
interface PageItemListener {

    void onItemClick(View view);

    boolean onItemLongClick(View view);
}
