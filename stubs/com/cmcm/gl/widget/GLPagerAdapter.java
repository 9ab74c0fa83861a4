package com.cmcm.gl.widget;

import android.support.v4.view.PagerAdapter;

/**
 * Stand-in for the GL engine's pager adapter: the support library's {@link PagerAdapter}, which
 * {@link GLViewPager} pages through.
 */
public abstract class GLPagerAdapter extends PagerAdapter {
}
