/*
 * Wraps a WallpaperPager as a ContentPage shown by a LauncherHost. The host is handed to the
 * pager, back finishes the host, and refresh and the tab index are passed to the pager. The other
 * lifecycle calls do nothing.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telbenex.launcher.view.ContentPage;
import com.telbenex.launcher.view.LauncherHost;
import com.launcher.Halloween.phone.os.R;

public class WallpaperOnLinePager extends LinearLayout implements ContentPage {

    private LauncherHost pagerHost;
    private WallpaperPager pager;

    public WallpaperOnLinePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is set only after inflation, so attachHost and getCurrentTabIndex must not be
        // called before then.
        pager = ((WallpaperPager) (findViewById(R.id.wallpaper_pager)));
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onBack() {
        // Back always closes the whole host and reports the key as handled.
        pagerHost.finish();
        return true;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachHost(LauncherHost host) {
        pagerHost = host;
        pager.setPagerActivity(host);
    }

    @Override
    public void onRefresh() {
        // Does nothing if the layout had no view with the pager id.
        if (pager != null) {
            pager.refresh();
        }
    }

    public int getCurrentTabIndex() {
        return pager.getCurrentTabIndex();
    }

}
