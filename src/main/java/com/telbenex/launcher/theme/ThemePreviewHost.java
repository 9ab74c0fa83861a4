/*
 * Holds a full-screen pager of previews whose source is chosen by flags set on its package fields.
 * These fields must be set before show is called, because PreviewPagerAdapter reads them. Taps
 * reach onClick, which hands closing to the caller's runnable.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.support.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's previews full size, one a page (PreviewPagerAdapter): the app's own drawables (ids),
 * the current theme's files of a group (category), or images by key (addresses or files), each
 * size pixels square for the first two. A tap on a page closes it.
 */
public class ThemePreviewHost extends FrameLayout implements View.OnClickListener {

    int pageCount;
    final List pageViews = new ArrayList();
    boolean useIds;
    List<Integer> ids = new ArrayList<Integer>();
    int size;
    boolean useCategory;
    String category;
    List<String> keys = new ArrayList<String>();
    ServiceHolder remote;
    private final Runnable onClose;

    public ThemePreviewHost(Context context, Runnable onClose) {
        super(context);
        this.onClose = onClose;
        remote = new ServiceHolder(context);
        // The square size defaults to the screen width in pixels.
        size = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Shows the pages, from the given one, once what they show is set. */
    void show(int first) {
        ViewPager pager = new ViewPager(getContext());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PreviewPagerAdapter(this));
        // The start page is clamped into range: a first of 5 with three pages opens page 2. With
        // no pages, min gives -1 and max lifts it to 0.
        pager.setCurrentItem(Math.max(0, Math.min(first, pageCount - 1)));
    }

    @Override
    public void onClick(View v) {
        onClose.run();
    }
}
