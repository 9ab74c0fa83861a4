/*
 * Thin subclass of the support ViewPager that keeps its code and XML-inflation constructors
 * unchanged, so layouts can refer to this class.
 */
package com.telbenex.support.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The launcher's pager: the support library's ViewPager.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
