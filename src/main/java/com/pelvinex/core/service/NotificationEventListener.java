/*
 * Callback contract for the cover's lifecycle: implementers receive the starting intent and a
 * numeric stop reason.
 */
package com.pelvinex.core.service;

import android.content.Intent;

/** Told of the cover's life: it shows (onStart), pauses, resumes and goes for a reason (onStop). */
public interface NotificationEventListener {

    void onStart(Intent intent);

    void onStop(int reason);

    void onPauseEvent();

    void onResumeEvent();
}
