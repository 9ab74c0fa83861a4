/*
 * An immutable value object: all four fields are public and final, set once in the constructor and
 * read directly by whoever handles the request.
 */
package com.pelvinex.core.ui.cover;

/**
 * What the cover is asked to do (the status of CoverCallback.handle): a numbered request (61 back,
 * 62 home, ...), a task to run once the cover has unlocked, and two flags.
 */
public class CoverInfo {

    public final int flag;
    public final Runnable callback;
    public final boolean doing;
    public final boolean unlock;

    public CoverInfo(int flag, Runnable callback, boolean doing, boolean unlock) {
        this.flag = flag;
        this.callback = callback;
        this.doing = doing;
        this.unlock = unlock;
    }
}
