/*
 * Shows dialogs in one static parent ViewGroup: attach sets it, release empties and drops it, and
 * show adds a dialog's view there only while it is set.
 */
package com.pelvinex.core.ui.helper;

import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.dialog.ActionDialog;

/** Where the cover shows its dialogs: the dialog parent of the page that shows. */
public class DialogManager {

    private static final DialogManager instance = new DialogManager();

    /**
     * Static, so every caller of getInstance shares the same parent.
     */
    private static ViewGroup parent;

    public static DialogManager getInstance() {
        return instance;
    }

    /** Shows the dialog in the page's dialog parent; without a page showing there is nowhere to. */
    public void show(ActionDialog dialog, boolean animate) {
        if (parent != null) {
            View view = dialog.createView(parent);
            parent.addView(view);
            if (animate) {
                // The view starts transparent and fades to opaque over 200 ms.
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(200).start();
            }
        }
    }

    public static void init() {
        // Only forgets the parent; unlike release, it leaves the views already added in place.
        parent = null;
    }

    public static void attach(ViewGroup dialogParent) {
        parent = dialogParent;
    }

    public static void release() {
        if (parent != null) {
            // Removes every child of the parent, not only the dialogs shown here.
            parent.removeAllViews();
        }
        parent = null;
    }
}
