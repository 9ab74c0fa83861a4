/*
 * Enumerates the move outcomes, each with a fixed number from 0 to 9 that follows its declaration
 * order.
 */
package com.telbenex.launcher.move;

/**
 * The outcome of the checks before a move from another launcher, and of the move: SUPPORT_MOVE
 * when it can be (or was) moved, else the first reason it can't.
 */
public enum MoveCondition {
    SUPPORT_MOVE(0),
    PACKAGE_NAME_CONDITION_FAILED(1),
    SUPPORT_LAUNCHER_FAILED(2),
    HAVE_THIRDPARTY_LAUNCHER_FAILED(3),
    EXTERNAL_SDCARD_CONDITION_FAILED(4),
    QUERY_DB_FAILED(5),
    ITEMSCOUNT_CONDITION_FAILED(6),
    WIDGETCOUNT_CONDITION_FAILED(7),
    HOTSEAT_COUNT_CONDITION_FAILED(8),
    CATCH_THROWABLE(9);

    /** The number the log names for the outcome, as value (the move's log) and as code. */
    public final int value;
    public final int code;

    /**
     * Both fields get the same number, so value and code of one constant are always equal;
     * QUERY_DB_FAILED, for example, has 5 for each.
     */
    MoveCondition(int value) {
        this.value = value;
        this.code = value;
    }
}
