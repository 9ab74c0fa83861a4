/*
 * Turns a text-messaging notification into a sender and a body, taking the sender and body from an
 * extra expanded line when one exists. It then asks AvatarLoader for the sender's picture and
 * number. A number it finds, or a sender that is itself a number, is kept in phoneNumber and can
 * stop dispatchContent before it reaches the parent class.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

import com.cmcm.notificationlib.parser.NotificationParsers;

import java.util.List;

/**
 * Parser for text messaging apps: the title is the sender and the text the message. When several
 * messages are listed, the newest, the last line past the main lines, is read as "sender: text".
 */
public final class GenericSmsParser extends ListParser {
    /**
     * Assigned only in setMessageLines and never cleared there; dispatchContent reads it.
     */
    private String phoneNumber = null;

    public GenericSmsParser() {
        super(2);
    }

    @Override
    protected final void setMessageLines(List results) {
        List messageLines = getMessageLines();
        List secondaryLines = getSecondaryLines();
        // An extra line exists only when the secondary list is longer than the main one; for
        // example, with 2 main lines and 3 secondary lines, the line at index 2 is read.
        if (secondaryLines.size() > messageLines.size()) {
            String line = (String) secondaryLines.get(secondaryLines.size() - 1);
            // Splits at the first ": ", so "Ann: re: hi" gives sender "Ann" and body "re: hi".
            int index = line.indexOf(": ");
            // A line without a sender before ": " cannot be read and disables.
            if (index <= 0) {
                // Both fields are cleared before disabling, so no earlier sender or body survives,
                // and the return skips the avatar step below.
                setSender(null);
                setBody(null);
                setEnabled(false);
                return;
            }
            setSender(line.substring(0, index));
            setBody(line.substring(index + 2));
        }
        // Without a sender, whether from the notification or from the line above, no avatar or
        // number is looked up.
        if (getSender() == null) {
            return;
        }
        StringBuilder number = new StringBuilder();
        // The builder is passed in and read afterwards: when it is not empty, it is taken as the
        // contact's number.
        Bitmap avatar = AvatarLoader.loadAvatar(getSender(), number);
        // The contact's number, or a sender made only of digits after an optional "+", is kept to
        // open the conversation.
        if (number.length() > 0) {
            phoneNumber = number.toString();
        } else if ((getSender().startsWith("+") ? getSender().substring(1) : getSender()).replaceAll("\\s", "").matches("\\d+")) {
            phoneNumber = getSender();
        }
        // A null avatar leaves any icon already set.
        if (avatar != null) {
            setAvatar(avatar);
        }
    }

    @Override
    protected final void dispatchContent() {
        // Dispatch is skipped only when a number is known, a context is set and
        // AvatarLoader.shouldSkipDispatch returns true; in every other case the parent dispatch
        // runs.
        if (phoneNumber != null && NotificationParsers.getContext() != null
                && AvatarLoader.shouldSkipDispatch(NotificationParsers.getContext(), getPackageName(), phoneNumber)) {
            return;
        }
        super.dispatchContent();
    }
}
