/*
 * Contract for a search panel host covering touch forwarding, query submission, input gating and
 * visibility control.
 */
package com.telbenex.business.sdk.search;

import android.view.MotionEvent;

public interface SearchPanelCallback {

    public boolean dispatchTouch(MotionEvent ev);

    public boolean onSearchSubmit(String query);

    public boolean isInputEnabled();

    public void show();

    public void hide();

    public boolean isShowing();

}
