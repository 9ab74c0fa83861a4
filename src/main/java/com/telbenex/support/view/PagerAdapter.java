/*
 * Base class for the launcher's pager adapters. getPageWidth gives 1f, a full pager width per
 * page, unless a subclass returns a smaller share.
 */
package com.telbenex.support.view;

/**
 * The launcher's pager adapter: the support library's, with the width of a page as a share of the
 * pager's (1, a whole page, unless an adapter says less).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    public float getPageWidth(int position) {
        return 1f;
    }
}
