/*
 * Runs the manager's four upload steps in sequence on whatever thread executes it.
 */
package com.telbenex.launcher.crash_upload;

/**
 * Uploads what the earlier runs left, when the manager says uploading is allowed now: the Java
 * crash logs, the ANR traces, then the native dumps (packed first, then sent).
 */
class UploadTask implements Runnable {
    final CrashLogManager manager;

    UploadTask(CrashLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Checked once per run; a refusal skips every step.
        if (!manager.shouldUpload()) {
            return;
        }
        manager.uploadJavaCrashes();
        manager.uploadAnrTraces();
        manager.uploadMinidumps();
        manager.uploadNativeCrashes();
    }
}
