/*
 * Callback interface that takes a context, an integer action id and a string argument.
 */
package com.cmcm.onews.core;

import android.content.Context;

public interface ActionListener {
    public void onAction(Context ctx, int actionId, String args);
}
