/*
 * Keeps the Context given at construction for subclasses.
 */
package com.telbenex.launcher.push;

import android.content.Context;

class ContextHolder {
    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
