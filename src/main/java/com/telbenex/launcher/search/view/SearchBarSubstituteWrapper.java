package com.telbenex.launcher.search.view;

import android.view.View;

import com.cmcm.gl.engine.view.wrapper.GLViewWrapper;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

/**
 * Wraps the inflated search bar substitute layout in a GL view.
 */
public class SearchBarSubstituteWrapper extends GLViewWrapper {
    public SearchBarSubstituteWrapper(Launcher launcher) {
        super(launcher);
        // Inflated with no parent, so the wrapper receives the bare view and no layout params from
        // a parent.
        View view = launcher.getLayoutInflater().inflate(R.layout.search_bar_substitute, null);
        super.setView(view);
    }
}
