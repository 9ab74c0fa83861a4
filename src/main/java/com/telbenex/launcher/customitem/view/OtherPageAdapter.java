/*
 * Gives an OtherPage the first page's adapter as it is: the page and its items go straight to
 * FirstPageAdapter.
 */
package com.telbenex.launcher.customitem.view;

import java.util.List;

/**
 * The other pages' grid: its cells are the first page's rows, four a row.
 */
class OtherPageAdapter extends FirstPageAdapter {

    OtherPageAdapter(OtherPage page, List items) {
        super(page, items);
    }
}
