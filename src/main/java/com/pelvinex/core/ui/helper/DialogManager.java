package com.pelvinex.core.ui.helper;

import android.view.ViewGroup;

/** Where the cover shows its dialogs: the dialog parent of the page that shows. */
public class DialogManager {

    private static ViewGroup parent;

    public static void init() {
        parent = null;
    }

    public static void attach(ViewGroup dialogParent) {
        parent = dialogParent;
    }

    public static void release() {
        if (parent != null) {
            parent.removeAllViews();
        }
        parent = null;
    }
}
