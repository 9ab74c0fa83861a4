/*
 * Parsed notification built from an explicit source, subject, body, time, type and callback; it is
 * never ongoing and matches by count and type. Subclasses can set resource ids so that
 * resolveStrings replaces the title and text with strings from resources.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.content.Context;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.filter.ParsedResult;
import com.pelvinex.common.app.AppContextHolder;

public class TemplateMessage extends ParsedResult {
    protected int titleResId;
    protected int summaryResId;

    public TemplateMessage(int type, long time, String source, String subject, String body, ActionCallback callback) {
        super(10);
        setTitle(subject);
        setText(body);
        setTime(time);
        setCallback(callback);
        setPackageName(source);
        setType(type);
    }

    /**
     * An id of 0 or less leaves the constructor's subject or body in place; resolving needs the
     * app context from AppContextHolder.
     */
    public void resolveStrings() {
        Context context = AppContextHolder.getInstance().getContext();
        if (this.titleResId > 0) {
            setTitle(context.getString(this.titleResId));
        }
        if (this.summaryResId > 0) {
            setText(context.getString(this.summaryResId));
        }
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean matches(NotificationInfo other) {
        return other.getCount() == getCount() && getType() == other.getType();
    }
}
