/*
 * Used as a StringFilter, it ignores the package it is given, empties the layout's app list, hides
 * the layout and always reports no match.
 */
package com.telbenex.launcher.folder;

import com.cmcm.gl.view.GLView;
import com.telbenex.business.sdk.StringFilter;

import java.util.List;

class ClearAndHideCallback implements StringFilter {

    final AddLocalAppLayout layout;

    ClearAndHideCallback(AddLocalAppLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean matches(String pkg) {
        layout.setAppList((List) null);
        layout.setVisibility(GLView.GONE);
        return false;
    }
}
