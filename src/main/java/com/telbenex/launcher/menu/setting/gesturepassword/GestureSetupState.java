/*
 * The view keeps a first pattern only while at SECOND_SET_START.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

/**
 * Steps of setting a gesture password: the first drawing, then the same pattern again.
 */
public enum GestureSetupState {
    FIRST_SET_START,
    SECOND_SET_START
}
