/*
 * Links an upload to the DIY activity. The uploader can read isCancelled, and onUploaded passes
 * its result to the activity, which sets the status and shows a toast.
 */
package com.telbenex.launcher.theme.cmclub;

import com.telbenex.launcher.theme.diy.DiyThemeUploader;

/**
 * An upload's state for the DIY page: cancelled by its task, its outcome handed to the page.
 */
class SubmitState implements DiyThemeUploader.State {

    final ThemeCmClubActivity activity;
    /**
     * volatile, so a cancel set on one thread is seen by a reader on another.
     */
    volatile boolean cancelled;

    SubmitState(ThemeCmClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onUploaded(boolean success) {
        activity.onSubmitted(success);
    }
}
