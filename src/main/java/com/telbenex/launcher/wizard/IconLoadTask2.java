/*
 * Loads one target's icon in the background into the target itself, then has the activity's
 * adapter redraw its rows.
 */
package com.telbenex.launcher.wizard;

import android.os.AsyncTask;

/**
 * Loads a row's icon off the main thread; the list shows it once loaded.
 */
final class IconLoadTask2 extends AsyncTask<ResolvedTarget, Void, ResolvedTarget> {
    private final KResolverActivity21 activity;

    IconLoadTask2(KResolverActivity21 activity) {
        this.activity = activity;
    }

    @Override
    protected ResolvedTarget doInBackground(ResolvedTarget... targets) {
        ResolvedTarget target = targets[0];
        // An icon that is already set is kept, so running the task again for the same target does
        // no second load.
        if (target.displayIcon == null) {
            target.displayIcon = activity.loadTargetIcon(target.resolveInfo);
        }
        return target;
    }

    @Override
    protected void onPostExecute(ResolvedTarget target) {
        // The result is unused. Redrawing every row picks up the icon that was written into the
        // target in the background.
        activity.adapter.notifyDataSetChanged();
    }
}
