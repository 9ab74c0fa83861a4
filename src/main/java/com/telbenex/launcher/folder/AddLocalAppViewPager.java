/*
 * A GLViewPager that ignores children's requests to stop it intercepting touches and never hands a
 * horizontal drag to a scrollable child, so swipes always turn pages.
 */
package com.telbenex.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import com.cmcm.gl.widget.GLViewPager;

public class AddLocalAppViewPager extends GLViewPager {

    public AddLocalAppViewPager(Context context) {
        super(context);
    }

    public AddLocalAppViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return false;
    }
}
