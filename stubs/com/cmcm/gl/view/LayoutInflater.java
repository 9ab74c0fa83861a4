package com.cmcm.gl.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the GL engine's layout inflater: inflates through Android's
 * {@link android.view.LayoutInflater}. The result is typed by the caller, as the engine's
 * views all shared one base type.
 */
public class LayoutInflater {

    private final android.view.LayoutInflater inflater;

    private LayoutInflater(Context context) {
        inflater = android.view.LayoutInflater.from(context);
    }

    public static LayoutInflater from(Context context) {
        return new LayoutInflater(context);
    }

    public <T extends View> T inflate(int resource, ViewGroup root) {
        return inflate(resource, root, root != null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return (T) inflater.inflate(resource, root, attachToRoot);
    }
}
