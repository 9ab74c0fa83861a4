/*
 * Extracts the newest message from HTC Sense MMS and similar list-style notifications, then loads
 * the sender's avatar. The package decides the line-count thresholds. When dispatch is needed, the
 * body comes from the last secondary line, or sender and body come from the first extra line split
 * at a double space.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

import java.util.List;

public final class HtcMmsParser extends ListParser {
    public HtcMmsParser() {
        super(2);
    }

    @Override // com.cmcm.notificationlib.filter.ListParser
    protected final void setMessageLines(List list) {
        boolean needDispatch;
        List secondaryLines = getSecondaryLines();
        List messageLines = getMessageLines();
        // The HTC package needs at least four message lines and strictly more secondary lines;
        // other packages need two message lines and at least as many secondary lines.
        if (getPackageName().equals("com.htc.sense.mms")) {
            if (secondaryLines.size() <= messageLines.size() || messageLines.size() < 4) {
                needDispatch = false;
            } else {
                needDispatch = true;
            }
        } else if (secondaryLines.size() < messageLines.size() || messageLines.size() < 2) {
            needDispatch = false;
        } else {
            needDispatch = true;
        }
        if (needDispatch) {
            // One extra line for the HTC package, or equal counts otherwise, means the last
            // secondary line is the body; only its last newline-separated part is kept, and only
            // when it differs from the current body.
            if (getPackageName().equals("com.htc.sense.mms") ? messageLines.size() == secondaryLines.size() - 1 : messageLines.size() == secondaryLines.size()) {
                String bodyString = (String) secondaryLines.get(secondaryLines.size() - 1);
                if (!getBody().equals(bodyString)) {
                    String[] lines = bodyString.split("\n");
                    setBody(lines[lines.length - 1]);
                }
            } else {
                String line = (String) secondaryLines.get(messageLines.size());
                // Example: "Ann  see you" gives sender "Ann" and body "see you"; no double space,
                // or one at the start, cancels dispatch.
                int idx = line.indexOf("  ");
                if (idx == -1 || idx == 0) {
                    needDispatch = false;
                } else {
                    setSender(line.substring(0, idx));
                    setBody(line.substring(idx + 2));
                }
            }
        }
        setEnabled(needDispatch);
        if (needDispatch) {
            StringBuilder avatarPhoneNumber = new StringBuilder();
            // A null bitmap leaves the current avatar untouched.
            Bitmap senderAvatar = AvatarLoader.loadAvatar(getSender(), avatarPhoneNumber);
            if (senderAvatar != null) {
                setAvatar(senderAvatar);
            }
        }
    }
}
