/*
 * Wraps one theme upload as a Runnable. run hands the activity's upload context, the theme id and
 * name, the items and a SubmitState to DiyThemeUploader.upload, then marks the task done. cancel
 * ends the task early.
 */
package com.telbenex.launcher.theme.cmclub;

import com.telbenex.launcher.theme.diy.DiyThemeUploader;

import java.util.List;

class CmClubSubmitTask implements Runnable {
    private boolean done;
    final ThemeCmClubActivity activity;
    private String themeId;
    private String themeName;
    private List items;
    private SubmitState state;

    CmClubSubmitTask(ThemeCmClubActivity activity, String property, String value, List list) {
        this.activity = activity;
        this.done = false;
        this.state = new SubmitState(activity);
        this.themeId = property;
        this.themeName = value;
        this.items = list;
    }

    public void cancel() {
        // The same SubmitState object is handed to the uploader in run, so this flag is set on the
        // object the upload holds.
        this.state.cancelled = true;
        this.done = true;
        activity.submitStatus = -1;
    }

    @Override
    public void run() {
        DiyThemeUploader.upload(this.activity.uploadContext, this.themeId, this.themeName, this.items, this.state);
        this.done = true;
    }

    public boolean isRunning() {
        return !this.done;
    }
}
