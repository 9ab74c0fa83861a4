/*
 * Declares the contract a cover clock style implements for its host. The host feeds it a refresh,
 * a runnable to keep, the intent it was opened with and a StyleAdapter. It also turns the style on
 * and off with activate and deactivate.
 */
package com.pelvinex.core.ui.cover.callback;

import android.content.Intent;
import android.view.View;

import com.pelvinex.core.ui.cover.style.StyleAdapter;

/** A time and date style of the cover, as StyleManager drives it. */
public interface CoverStyleView {

    void refreshDisplay();

    void setRunnable(Runnable runnable);

    View getStyleView();

    void handleIntent(Intent intent);

    /** The cover shows: the style takes the current time and enters. */
    void activate();

    void deactivate();

    /**
     * Takes a visibility value, such as View.VISIBLE or View.GONE.
     */
    void clearCallback(int visibility);

    void setAdapt(StyleAdapter adapter);
}
