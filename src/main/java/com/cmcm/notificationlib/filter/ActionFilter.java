/*
 * Sorts a notification into a class by whether it has secondary lines and inline reply actions,
 * and records the class in one of three flags. Below API 18 it marks the result legacy when no
 * large icon was set. Otherwise it sets plain, withActions or no flag, and disables only results
 * that have lines but no inline actions. The flags keep sender matching within one class and give
 * flagged results sort order 0.
 */
package com.cmcm.notificationlib.filter;

import android.os.Build;

import java.util.List;

import com.cmcm.notificationlib.notification.NotificationAction;

public final class ActionFilter extends NotificationParser {
    private boolean legacy = false;
    private boolean plain = false;
    private boolean withActions = false;

    public ActionFilter() {
        super(1003);
    }

    @Override
    protected void refine(List messageLines) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getIcon() == null) {
                legacy = true;
            }
            setEnabled(true);
            return;
        }

        boolean hasInlineActions = getParsedNotification().hasInlineActions();
        List<NotificationAction> actions = getParsedNotification().getActions();
        // When the parsed notification does not report inline actions itself, any action carrying
        // at least one RemoteInput counts as one.
        if (!hasInlineActions && actions != null && actions.size() > 0) {
            for (NotificationAction action : actions) {
                if (action.getAction() != null) {
                    android.app.RemoteInput[] remoteInputs = action.getAction().getRemoteInputs();
                    if (remoteInputs != null && remoteInputs.length > 0) {
                        hasInlineActions = true;
                        break;
                    }
                }
            }
        }

        List lines = getSecondaryLines();
        // E.g. 3 secondary lines, 3 message lines and an inline action give withActions; 2
        // secondary lines with an action fall to the last branch, enabled with no flag.
        if (lines.size() == 0 && !hasInlineActions) {
            plain = true;
            setEnabled(true);
        } else if (lines.size() == 0 && hasInlineActions) {
            withActions = true;
            setEnabled(true);
        } else if (lines.size() > 0 && !hasInlineActions) {
            setEnabled(false);
        } else if (lines.size() > 0
                && hasInlineActions
                && lines.size() == getMessageLines().size()
                && (lines.size() == 3 || lines.size() == 4)) {
            withActions = true;
            setEnabled(true);
        } else {
            setEnabled(true);
        }
    }

    @Override
    protected final boolean sameSender(NotificationParser other) {
        // Two flagged results match only when they carry the same flag, and two unflagged results
        // only each other; in every case the base title comparison must also hold.
        return other instanceof ActionFilter
                && ((legacy && ((ActionFilter) other).legacy && super.sameSender(other)) || (plain
                && ((ActionFilter) other).plain && super.sameSender(other)) || (withActions
                && ((ActionFilter) other).withActions && super
                .sameSender(other)) || (!legacy
                && !((ActionFilter) other).legacy && !plain
                && !((ActionFilter) other).plain && !withActions
                && !((ActionFilter) other).withActions && super
                .sameSender(other)));
    }

    @Override
    public final int getSortOrder() {
        return (legacy || plain || withActions) ? 0 : super.getSortOrder();
    }
}
