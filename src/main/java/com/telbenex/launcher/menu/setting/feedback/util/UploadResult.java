/*
 * Task carrying an upload response with its elapsed time, from the given start to construction;
 * more than 40,000 ms counts as slow.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import com.telbenex.launcher.wallpaper2.common.Task;

public class UploadResult extends Task {
    public String content;
    public long elapsedMillis;
    private boolean slow = false;

    public UploadResult(String content, long start) {
        this.content = content;
        elapsedMillis = System.currentTimeMillis() - start;
        slow = elapsedMillis > 40000;
    }

    public boolean isSlow() {
        return slow;
    }

    public String getContent() {
        return content;
    }
}
