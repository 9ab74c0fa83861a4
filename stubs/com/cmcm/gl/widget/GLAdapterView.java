package com.cmcm.gl.widget;

import android.widget.AdapterView;

/**
 * Stand-in for the GL engine's adapter view: its listener types extend Android's, so that the
 * GL list and grid views (Android's) take them.
 */
public final class GLAdapterView {

    private GLAdapterView() {
    }

    public interface OnItemLongClickListener extends AdapterView.OnItemLongClickListener {
    }
}
