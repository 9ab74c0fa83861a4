/*
 * Returned by FeedbackHelper.loadSelection and read when the feedback form starts without saved
 * state.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

/**
 * The feedback form's last choices: the type's index (-1 for none) and the contact.
 */
public class FeedbackSelection {
    public int selectedIndex;
    public String contact;
}
