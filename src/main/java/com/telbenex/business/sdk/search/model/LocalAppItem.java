/*
 * An immutable record of an app's label, icon and start intent, with launch to start it from a
 * view.
 */
package com.telbenex.business.sdk.search.model;

import android.content.Intent;
import android.view.View;

/**
 * An installed app the search can find: its label, its icon and how it starts.
 */
public class LocalAppItem {
    private final CharSequence title;
    private final Object icon;
    private final Intent intent;

    public LocalAppItem(CharSequence title, Object icon, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }

    public CharSequence getTitle() {
        return title;
    }

    /** A Drawable or a Bitmap. */
    public Object getIcon() {
        return icon;
    }

    public void launch(View view) {
        // The intent is copied before the flag is added, so the kept one stays unchanged across
        // launches; FLAG_ACTIVITY_NEW_TASK lets a context that isn't an activity start it.
        view.getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
