/*
 * Runs the activity's loadTargetIcon for one target on a background thread and sets the result on
 * the given ImageView on the main thread.
 */
package com.telbenex.launcher.wizard;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads the preselected target's icon off the main thread into the chooser's header icon.
 */
final class IconLoadTask extends AsyncTask<ResolvedTarget, Void, Drawable> {
    private final KResolverActivity21 activity;
    private final ImageView icon;

    IconLoadTask(KResolverActivity21 activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    protected Drawable doInBackground(ResolvedTarget... targets) {
        // execute needs at least one target, and only the first is loaded.
        return activity.loadTargetIcon(targets[0].resolveInfo);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // Runs on the main thread, where views may be touched. A null drawable clears the icon.
        icon.setImageDrawable(drawable);
    }
}
