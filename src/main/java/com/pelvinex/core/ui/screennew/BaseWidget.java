/*
 * Links two lifecycles: the activity-style calls go through delegate, which calls back into this
 * object's page-style methods, and those forward to every part in widgetGroup. A subclass that
 * overrides a page-style method therefore gets it on both routes. Parts report content changes
 * through onWidgetStateChanged, which shows or hides them.
 */
package com.pelvinex.core.ui.screennew;

import android.content.Intent;

import com.pelvinex.core.ui.cover.WidgetGroup;
import com.pelvinex.core.ui.cover.widget.WidgetCallback;
import com.pelvinex.core.ui.cover.widget.WidgetLifecycle;
import com.pelvinex.core.ui.cover.widget.WidgetStateListener;

/**
 * One widget of the cover screen. ScreenController tells it the activity's lifecycle (onStart with
 * the intent, onResume, onPause, onDestroy); delegate turns that into the page's own lifecycle
 * (onIntent, onStart, onStop, onSwitchOut), which a widget overrides and passes on to the parts
 * in its widgetGroup.
 */
public abstract class BaseWidget implements WidgetStateListener {

    /**
     * Parts join through addWidget and receive every page-style call through this group.
     */
    protected final WidgetGroup widgetGroup = new WidgetGroup();

    /**
     * Created together with the widget, so the activity-style methods can be called right after
     * construction.
     */
    protected final Delegate delegate = new Delegate();

    protected void addWidget(WidgetLifecycle widget) {
        widgetGroup.add(widget);
    }

    public void onStart(Intent intent) {
        delegate.onStart(intent);
    }

    public void onResume() {
        delegate.onResume();
    }

    public void onPause() {
        delegate.onPause();
    }

    public void onDestroy(int reason) {
        delegate.onDestroy(reason);
    }

    public void onIntent(Intent intent) {
        widgetGroup.onIntent(intent);
    }

    public void onStart() {
        widgetGroup.onStart();
    }

    public void onStop() {
        widgetGroup.onStop();
    }

    public void onSwitchOut(int reason) {
        widgetGroup.onSwitchOut(reason);
    }

    /** Shows a part while it has content and hides it once it has none. */
    @Override
    public void onWidgetStateChanged(WidgetCallback widget, boolean hasContent, boolean hintEffect) {
        if (hasContent) {
            // hintEffect is not used here; only hasContent decides.
            widget.show();
        } else {
            widget.hide();
        }
    }

    /** The activity's lifecycle in the page's terms. */
    protected class Delegate {

        public void onStart(Intent intent) {
            onIntent(intent);
        }

        public void onResume() {
            // Qualified because Delegate declares its own onStart(Intent), which hides the outer
            // onStart() from an unqualified call; without the qualifier the code would not
            // compile.
            BaseWidget.this.onStart();
        }

        public void onPause() {
            // Delegate declares no onStop or onSwitchOut, so these plain calls already reach the
            // enclosing BaseWidget and any override of it.
            onStop();
        }

        public void onDestroy(int reason) {
            onSwitchOut(reason);
        }
    }
}
