/*
 * Reworks Gmail notifications differently by Android version. Below Jelly Bean MR2 it reads the
 * message and secondary line lists: lines without an address become sender "Gmail" with the extra
 * secondary lines as bodies, possibly cloning itself into the output list once per extra line.
 * From Jelly Bean MR2 on it keeps content only for wearable-style notifications, judged by a
 * wearable extension or an action with remote inputs, and then prefers the big text as body.
 * Duplicate checks, equality and hashing all read sender and body, so these must be non-null when
 * compared.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;
import android.os.Build;
import android.app.RemoteInput;

import com.cmcm.notificationlib.notification.ExtraKeys;
import com.cmcm.notificationlib.notification.NotificationAction;
import com.cmcm.notificationlib.util.StringUtils;

import java.util.Iterator;
import java.util.List;

public final class GmailParser extends ListParser {
    public GmailParser() {
        super(2001);
    }

    @Override // com.cmcm.notificationlib.filter.ListParser
    protected final void setMessageLines(List list) {
        boolean isWearable = false;
        List messageLines = getMessageLines();
        List secondaryLines = getSecondaryLines();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Fewer than three message lines leaves nothing to extract, so the entry is cleared
            // and disabled.
            if (messageLines.size() < 3) {
                setSender(null);
                setBody(null);
                setEnabled(false);
            } else if (!((String) messageLines.get(1)).contains("@")) {
                if (secondaryLines.size() <= messageLines.size()) {
                    setSender(null);
                    setBody(null);
                    setEnabled(false);
                } else {
                    setSender("Gmail");
                    // Example: 3 message lines and 4 secondary lines leave one extra line,
                    // secondaryLines[3], which becomes the body.
                    if (secondaryLines.size() - messageLines.size() == 1) {
                        setBody((String) secondaryLines.get(messageLines.size()));
                    } else {
                        // One extra parser per additional line
                        int nextStartPoint = secondaryLines.size() - 1;
                        for (int i2 = nextStartPoint; i2 >= messageLines.size(); i2--) {
                            setBody((String) secondaryLines.get(i2));
                            GmailParser nextParser = new GmailParser();
                            nextParser.copyFrom(this);
                            list.add(nextParser);
                        }
                    }
                }
            } else {
                // When the second line holds an address, the current sender is folded into the
                // body ahead of the last message line, separated by two spaces.
                String subject = (String) messageLines.get(messageLines.size() - 1);
                String username = getSender();
                setSender("Gmail");
                setBody(username + "  " + subject);
            }
            setAvatar(null);
            return;
        }
        if (getParsedNotification().hasWearable()) {
            isWearable = true;
        }
        List actions = getParsedNotification().getActions();
        if (!isWearable && actions != null && actions.size() > 0) {
            // Look for an action that carries remote inputs
            Iterator it = actions.iterator();
            // Stops at the first action whose remote-input array is non-empty; entries without an
            // underlying Action are skipped.
            while (true) {
                if (it.hasNext()) {
                    NotificationAction na = (NotificationAction) it.next();
                    if (na.getAction() != null) {
                        RemoteInput[] remoteInputs = na.getAction().getRemoteInputs();
                        if (remoteInputs != null && remoteInputs.length > 0) {
                            isWearable = true;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // Non-wearable notifications are cleared but still enabled, and return before the avatar
        // is reset.
        if (!isWearable) {
            setSender(null);
            setBody(null);
            setEnabled(true);
            return;
        } else {
            String bigText = ExtraKeys.getBigText(getParsedNotification().getExtras());
            // An empty big text leaves the existing body in place.
            if (!StringUtils.isEmpty((CharSequence) bigText)) {
                setBody(bigText);
                setEnabled(true);
            } else {
                setEnabled(true);
            }
        }
        setAvatar(null);
    }

    @Override // com.cmcm.notificationlib.filter.ParsedResult
    protected final boolean sameEntry(ParsedResult result) {
        // The same entry means equal type, body, sender and package name; this object's getters
        // must return non-null values here.
        if (result != null && getType() == result.getType() && getBody().equals(result.getBody()) && getSender().equals(result.getSender()) && getPackageName().equals(result.getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that sameEntry compares, so entries that sameEntry accepts
        // hash alike.
        return (((((((String.valueOf(getType() << (getType() + 8)).hashCode() ^ 0x735df9b1) << 1) ^ getPackageName().hashCode()) >> 1) ^ getSender().hashCode()) << 2) ^ getBody().hashCode()) << 1;
    }

    @Override // com.cmcm.notificationlib.filter.NotificationParser
    protected boolean isDuplicateOf(NotificationParser other) {
        // On Jelly Bean MR2 and later only sender and body decide duplicates; type and package are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return getSender().equals(other.getSender()) && getBody().equals(other.getBody());
        }
        return super.isDuplicateOf(other);
    }

    @Override // com.cmcm.notificationlib.filter.ListParser
    protected int cancel() {
        // Returns 0 on Jelly Bean MR2 and later; the base cancel runs only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return 0;
        }
        return super.cancel();
    }
}
