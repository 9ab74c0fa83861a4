/*
 * Reports the search panel as always showing and accepting input, and consumes every query and
 * touch. It reports theme interaction on touch and show, and tells the launcher when the panel
 * hides.
 */
package com.telbenex.launcher;

import android.view.MotionEvent;

import com.telbenex.business.sdk.search.SearchPanelCallback;
import com.telbenex.launcher.theme.ThemeInteractionNotifier;

public class LauncherSearchCallback implements SearchPanelCallback {

    @Override
    public boolean isShowing() {
        return true;
    }

    @Override
    public boolean isInputEnabled() {
        return true;
    }

    @Override
    public boolean onSearchSubmit(String query) {
        return true;
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        ThemeInteractionNotifier.notifyInteraction();
        return true;
    }

    @Override
    public void show() {
        ThemeInteractionNotifier.notifyInteraction();
    }

    @Override
    public void hide() {
        LauncherApplication.getInstance().getLauncher().onSearchPanelHidden();
    }

}
