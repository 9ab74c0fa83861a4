/*
 * Declares one callback that receives an Intent.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Intent;

/** Told of the intent the cover was opened with. */
public interface CoverIntentListener {

    void onIntentReceived(Intent intent);
}
