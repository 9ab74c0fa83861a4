/*
 * Decides whether a rating dialog may open after a scene on the launcher, and stores the user's
 * answer in LauncherPrefs so that later scenes respect it. notifyEvent checks three kinds of flag:
 * a per-scene switch (SCENE_KEYS, on by default), one shared done flag and a per-scene cancelled
 * flag. onRatingAccepted and onRatingDisliked set the done flag, which silences every scene, while
 * onRatingCancelled sets only that scene's flag. showWizard opens the store page, and report
 * passes the scene and action to the behavior reporter. All state lives in preferences, so the
 * single instance holds none.
 */
package com.telbenex.launcher.wizard;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.push.util.MarketUtils2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherPrefs;

/**
 * The rating wizard: after a moment the user liked (a scene: 1 boost, 2 a risky app removed, 3 a
 * wallpaper, 4 an app), the launcher asks for a rating (RatingWizardDialog), while the remote
 * config leaves that scene's rating on. Once rated or disliked it asks no more; a scene cancelled
 * isn't asked again.
 */
public class WizardManager {
    /**
     * Indexed by scene - 1: scene 1 reads rating_booster and scene 4 reads rating_app. The bounds
     * check in notifyEvent keeps the index inside the array.
     */
    private static final String[] SCENE_KEYS = {"rating_booster", "rating_security", "rating_wallpaper", "rating_app"};
    private static final String KEY_DONE = "rating_wizard_done";
    /**
     * This is only a prefix; the scene number is appended, so scene 2's flag key is
     * rating_wizard_cancelled_2.
     */
    private static final String KEY_CANCELLED = "rating_wizard_cancelled_";

    private static final WizardManager instance = new WizardManager();

    public static WizardManager getInstance() {
        return instance;
    }

    /** The scene happened on the launcher: the rating dialog shows if this scene may ask. */
    public void notifyEvent(Launcher launcher, int scene) {
        if (launcher == null || scene < 1 || scene > SCENE_KEYS.length) {
            return;
        }
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        // A scene switch that was never stored counts as on (default true). Any one of the three
        // checks stops the dialog.
        if (!prefs.getBoolean(SCENE_KEYS[scene - 1], true) || prefs.getBoolean(KEY_DONE, false)
                || prefs.getBoolean(KEY_CANCELLED + scene, false)) {
            return;
        }
        new RatingWizardDialog(launcher, scene).showMessage(scene);
    }

    /** The store's page of this launcher, where the user rates it. */
    public void showWizard(Context context) {
        // Without a store app the call throws ActivityNotFoundException, and the request then does
        // nothing.
        try {
            MarketUtils2.openInMarket(context, MarketUtils2.getMarketUrl(context));
        } catch (ActivityNotFoundException e) {
            // no store to rate in
        }
    }

    public void onRatingAccepted() {
        LauncherPrefs.getInstance().putBoolean(KEY_DONE, true);
    }

    public void onRatingDisliked() {
        LauncherPrefs.getInstance().putBoolean(KEY_DONE, true);
    }

    public void onRatingCancelled(int scene) {
        // Marks only this scene, so the other scenes may still ask.
        LauncherPrefs.getInstance().putBoolean(KEY_CANCELLED + scene, true);
    }

    /** action: 0 accepted, 1 disliked, 2 cancelled. */
    public void report(int scene, int action) {
        UserBehaviorReporter.report(false, "launcher_rating_wizard", "scene", String.valueOf(scene),
                "action", String.valueOf(action));
    }
}
