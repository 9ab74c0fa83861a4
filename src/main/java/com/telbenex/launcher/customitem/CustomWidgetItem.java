/*
 * Links a workspace widget item to a ClockView presenter. Lifecycle calls are passed on to the
 * presenter, while scroll and layout events reach it only while its screen is showing. The item
 * registers itself as a workspace scroll listener in createView and onStart, and unregisters in
 * onStop, which also drops the presenter.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;

import android.view.View;
import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.balloon.ScrollListener;

public abstract class CustomWidgetItem extends CustomShortcutInfo
        implements ScrollListener {
    
    /**
     * Null until a subclass sets it, and null again after onStop; every forward checks for null
     * first.
     */
    protected ClockView presenter;

    public CustomWidgetItem(int marker, ComponentName className) {
        super(marker, className);
    }
    
    /**
     * Registers the scroll listener only when a launcher exists, and returns no view.
     */
    @Override
    public View createView(Context context, IconCache iconCache) {
        final Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            launcher.getWorkspace().addScrollListener(this);
        }
        return null;
    }

    @Override
    public void onScrollStart(int first, int second,
            boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        if (presenter != null) {
            final Launcher launcher = LauncherApplication.getInstance().getLauncher();
            // Scroll callbacks go to the presenter only while the workspace's current screen is
            // this item's screen.
            if (launcher != null && launcher.getWorkspace().getCurrentScreenId() == screenId) {
                presenter.onScrollStart();
            }
        }
    }

    @Override
    public void onScrollEnd(int first, int second, boolean firstFlag,
            boolean secondFlag, boolean thirdFlag) {
        if (presenter != null) {
            final Launcher launcher = LauncherApplication.getInstance().getLauncher();
            if (launcher != null && launcher.getWorkspace().getCurrentScreenId() == screenId) {
                presenter.onScrollEnd();
            }
        }
    }

    @Override
    public void onLayoutChanged(int index, int currentScreen) {
        // Here the current screen comes from the argument, not from the workspace.
        if (presenter != null && currentScreen == this.screenId) {
            presenter.onLayoutChanged();
        }
    }

    /**
     * Unlike createView, this assumes a launcher exists. It registers the scroll listener once after
     * the presenter starts.
     */
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
        // Removing first keeps the listener from being added twice when onStart follows createView
        // or another onStart.
        LauncherApplication.getInstance().getLauncher().getWorkspace().removeScrollListener(this);
        LauncherApplication.getInstance().getLauncher().getWorkspace().addScrollListener(this);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.onDetach();
        }
    }
    
    @Override
    public void onAttach() {
        super.onAttach();
        if (presenter != null) {
            presenter.onAttach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
            // Clearing the presenter turns later callbacks into no-ops until a new one is set.
            presenter = null;
        }
        LauncherApplication.getInstance().getLauncher().getWorkspace().removeScrollListener(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs the stop steps, so the presenter is released and the listener removed.
        onStop();
    }
    @Override
    public void prepare(Context mContext) {
        
    }
    @Override
    public void onRemove() {
        
    }
    @Override
    public void release() {
        
    }
    @Override
    public void onUpdate() {
        
    }
    @Override
    public void refresh() {

    }

    @Override
    public String getType() {
        return null;
    }
}
