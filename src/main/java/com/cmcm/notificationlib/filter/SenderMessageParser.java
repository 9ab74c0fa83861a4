/*
 * Splits a "sender: message" title, finds a phone number for the sender and loads an avatar. At
 * dispatch time it uses that number to let AvatarLoader suppress delivery. The phoneNumber field
 * carries state from refine to dispatchContent.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class SenderMessageParser extends NotificationParser {
    /**
     * Holds the number found for the sender by refine; while it is null, dispatchContent always
     * dispatches.
     */
    private String phoneNumber;

    public SenderMessageParser() {
        super(2);
        this.phoneNumber = null;
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void refine(List list) {
        boolean reset = false;
        if (extendedLayout) {
            // A numeric last sub-text segment leaves nothing to parse
            String subText = getSubText();
            // Takes the text after the last ":", so "Msgs:12" yields "12". Any parsed integer
            // other than the sentinel -9 is treated as a count-only layout, which is enabled with
            // sender and body cleared.
            String rawNumber = subText.split(":")[subText.split(":").length - 1];
            int num = -9;
            try {
                num = Integer.parseInt(rawNumber);
            } catch (NumberFormatException e) {
            }
            if (num != -9) {
                setEnabled(true);
                setSender(null);
                setBody(null);
                return;
            }
        }
        String title = getTitle();
        int colonIndex = title.indexOf(": ");
        int separatorIndex = title.indexOf("：" + " ");
        // As in the plain colon split, the earlier of ": " and "： " wins, and position 0 counts as
        // no sender.
        if (colonIndex != -1 && separatorIndex != -1) {
            separatorIndex = Math.min(colonIndex, separatorIndex);
        } else if (colonIndex != -1) {
            separatorIndex = colonIndex;
        }
        if (!(separatorIndex == -1 || separatorIndex == 0)) {
            setSender(title.substring(0, separatorIndex));
            setBody(title.substring(separatorIndex + 2));
            reset = true;
        }
        setEnabled(reset);
        if (reset) {
            StringBuilder sb = new StringBuilder();
            Bitmap senderAvatar = AvatarLoader.loadAvatar(getSender(), sb);
            // A number reported by the loader takes priority over reading the sender text itself.
            String number = sb.toString();
            if (!StringUtils.isEmpty((CharSequence) number)) {
                this.phoneNumber = number;
            } else {
                String sender = getSender();
                // The sender counts as a number when only digits remain after one leading "+" and
                // all whitespace are dropped; "+1 555 0100" qualifies and is stored as written.
                if ((sender.startsWith("+") ? sender.substring(1) : sender).replaceAll("\\s", "").matches("\\d+")) {
                    this.phoneNumber = getSender();
                }
            }
            if (senderAvatar != null) {
                setAvatar(senderAvatar);
            } else {
                setAvatar(null);
            }
        }
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected final void dispatchContent() {
        boolean needToDispatch = true;
        // Only with both a number and a context can AvatarLoader.shouldSkipDispatch suppress the
        // base dispatch.
        if (this.phoneNumber != null && NotificationParsers.getContext() != null) {
            needToDispatch = !AvatarLoader.shouldSkipDispatch(NotificationParsers.getContext(), getPackageName(), this.phoneNumber);
        }
        if (needToDispatch) {
            super.dispatchContent();
        }
    }
}
