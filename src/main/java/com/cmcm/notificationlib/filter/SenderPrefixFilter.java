/*
 * Splits a notification title of the form "sender: message" into title and text, and enables only
 * such results. When secondary lines exist, or on the legacy API, it asks AvatarLoader for an
 * avatar and a sender number, falling back to a title made of digits. That number lets
 * dispatchContent skip the default launch. refineByMode is empty, so on Lollipop and later none of
 * this runs and noLines stays false.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

import java.util.List;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.util.StringUtils;

public final class SenderPrefixFilter extends NotificationParser {
    private boolean noLines = false;
    private String senderNumber = null;

    public SenderPrefixFilter() {
        super(2);
    }

    @Override
    protected final void refine(List results) {
        List lines = getSecondaryLines();
        // noLines can only become true on API 16 and later; below that it stays false.
        if (!LEGACY_API && lines.size() == 0) {
            noLines = true;
        }

        // A title of the form "sender: message" is split into title and text
        boolean enabled = false;
        String title = getNotificationTitle();
        if (!StringUtils.isEmpty(title)) {
            int index = title.indexOf(": ");
            // Index 0 is rejected so an empty sender never becomes the title; e.g. "Ann: hi there"
            // gives title "Ann" and text "hi there".
            if (index != -1 && index != 0) {
                setTitle(title.substring(0, index));
                setText(title.substring(index + 2));
                enabled = true;
            }
        }

        setEnabled(enabled);
        if (!noLines && enabled) {
            StringBuilder builder = new StringBuilder();
            // The builder receives whatever number text the loader writes; an empty result
            // triggers the fallback below.
            Bitmap avatar = AvatarLoader.loadAvatar(getTitle(), builder);
            String senderNumber = builder.toString();
            if (!StringUtils.isEmpty(senderNumber)) {
                this.senderNumber = senderNumber;
            } else {
                String value = getTitle();
                // Only one leading plus sign is dropped and all whitespace ignored: "+1 555 0100"
                // becomes "15550100", which is all digits, so the full title "+1 555 0100" is
                // stored as the number.
                if (value.startsWith("+")) {
                    value = value.substring(1);
                }
                if (value.replaceAll("\\s", "").matches("\\d+")) {
                    this.senderNumber = getTitle();
                }
            }
            if (avatar != null) {
                setIcon(avatar);
            }
        }
    }

    @Override
    protected final void refineByMode(List results) {
    }

    @Override
    protected final boolean sameAs(NotificationParser other) {
        // The text takes part in matching only on the legacy API.
        return super.matchesFully(other, LEGACY_API, true, true);
    }

    @Override
    protected final void dispatchContent() {
        // With a number and a context, AvatarLoader decides whether the default launch is skipped;
        // otherwise the base dispatch always runs.
        if (senderNumber != null
                && NotificationParsers.getContext() != null
                && AvatarLoader.shouldSkipDispatch(NotificationParsers.getContext(), getPackageName(), senderNumber)) {
            return;
        }

        super.dispatchContent();
    }

    @Override
    public final int getSortOrder() {
        // Results without secondary lines sort at 0, the rest at the base order of 1.
        return noLines ? 0 : super.getSortOrder();
    }

    @Override
    public final boolean matches(NotificationInfo other) {
        // Only results of this class with the same noLines value reach the base match.
        return other instanceof SenderPrefixFilter
                && ((noLines
                && ((SenderPrefixFilter) other).noLines
                && super.matches(other)) || (!noLines
                && !((SenderPrefixFilter) other).noLines && super
                .matches(other)));
    }
}
