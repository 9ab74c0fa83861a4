package com.telbenex.launcher.move;

/**
 * Why the launcher can't take over another home app's layout; code is what the log names.
 */
public enum MoveCondition {
    PACKAGE_NAME_CONDITION_FAILED(1),
    SUPPORT_LAUNCHER_FAILED(2),
    HAVE_THIRDPARTY_LAUNCHER_FAILED(3);

    public final int code;

    MoveCondition(int code) {
        this.code = code;
    }
}
