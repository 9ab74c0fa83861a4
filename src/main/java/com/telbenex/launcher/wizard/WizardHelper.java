/*
 * Drives the set-default-launcher flow through one helper per Application and static flags that
 * other code reads. start saves the completion callback, clears simple mode and launches the
 * chooser chosen by buildIntent. showGuide and startFallback both go through showView, which after
 * a delay opens the system home chooser and adds the guide as an overlay window that takes no
 * touches. onLauncherResumed removes that overlay, resets the flags and runs the callback at most
 * once. All window work is posted on or done from the main looper.
 */
package com.telbenex.launcher.wizard;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.launcher.Halloween.phone.os.R;

/**
 * The default-launcher wizard. Its chooser activity (KResolverActivity21 from Lollipop on, else
 * KResolverActivity17 or KResolverActivity) lays out the system's home chooser unseen, measures
 * where this launcher's row and the "Always" button land and hands a guide for them here; the
 * helper then opens the system's home chooser and shows the guide over it until the launcher
 * comes back. A chooser that can't be measured falls back to the simple two-step guide. While a
 * guide is shown, the launcher's own hints give way to it.
 */
public class WizardHelper {
    /**
     * Static, so shouldHideHint can read it from anywhere. It becomes true as soon as a guide is
     * scheduled, not only once it is on screen, and false again when the overlay can't be added or
     * the launcher resumes.
     */
    private static boolean guideShown;
    /**
     * Reset by start and set by startFallback. Nothing else here changes it.
     */
    private static boolean simpleMode;
    private static WizardHelper instance;

    private final Application application;
    /**
     * A main-looper handler, so the delayed step and the window work run on the UI thread whatever
     * thread calls showView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The overlay actually added to the window manager. It is null when there is none, and
     * onLauncherResumed checks that before removing.
     */
    private View shownGuide;
    /**
     * Set only once the chooser has been started, so a resume during the delay doesn't end the
     * wizard early.
     */
    private boolean chooserOpened;
    /**
     * The callback of the current start. It runs at most once, because onLauncherResumed clears it
     * before running it.
     */
    private Runnable done;

    private WizardHelper(Application application) {
        this.application = application;
    }

    public static synchronized WizardHelper getInstance(Application application) {
        // Kept per Application. When asked with a different one, a fresh helper replaces the old,
        // and the old helper's done and shownGuide are no longer reachable through getInstance.
        if (instance == null || instance.application != application) {
            instance = new WizardHelper(application);
        }
        return instance;
    }

    /** Whether a guide is shown, so that hints (the search box's) stay empty. */
    public static boolean shouldHideHint() {
        return guideShown;
    }

    /** Whether the app may post notifications (the notification bar's shortcuts need it). */
    public static boolean canShowNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android 7 there is no call to ask whether notifications are blocked, so having
        // the service counts as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return manager != null;
        }
        return manager != null && manager.areNotificationsEnabled();
    }

    /** Whether the chooser couldn't be measured, so the simple two-step guide is used. */
    public static boolean isSimpleMode() {
        return simpleMode;
    }

    /** The action the older choosers list targets for: MAIN, which home activities take by default. */
    public static String getAction(int from) {
        return Intent.ACTION_MAIN;
    }

    /** The home intent, aimed at the wizard's chooser for this system, telling where it started. */
    public static Intent buildIntent(int from) {
        // Lollipop and later get KResolverActivity21, Android 4.2 up to Lollipop gets
        // KResolverActivity17, and older systems get KResolverActivity.
        Class<?> chooser = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? KResolverActivity21.class
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? KResolverActivity17.class : KResolverActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The class name makes the home intent explicit, so it reaches the wizard's chooser rather
        // than the system's.
        intent.setClassName(com.telbenex.launcher.LauncherApplication.getAppContext(), chooser.getName());
        // from travels as an int extra under "set_launcher_from".
        intent.putExtra("set_launcher_from", from);
        return intent;
    }

    /** Starts the wizard from the activity; done runs once the user is back on the launcher. */
    public void start(Activity activity, int from, Runnable done) {
        this.done = done;
        // Each run starts in full mode, and only startFallback switches to simple.
        simpleMode = false;
        activity.startActivity(buildIntent(from));
    }

    /** The chooser couldn't be measured: the simple guide, naming the system's "Always". */
    public static void startFallback(Activity activity, int from) {
        simpleMode = true;
        // Uses the helper of the activity's Application, so the fallback shares done and
        // chooserOpened with a start made with the same application. A width of 0 makes the
        // overlay full width, and the chooser opens 300 ms later.
        getInstance(activity.getApplication()).showView(new WizardStepLayout(activity, null,
                activity.getString(R.string.wizard_always), false), 0, 300L, from);
    }

    public void showGuide(View guide, int listWidth, long delay, int from) {
        showView(guide, listWidth, delay, from);
    }

    /**
     * After delay ms, opens the system's home chooser and shows the guide over it (as wide as the
     * chooser's list on a tablet, listWidth, else the screen). Without a guide only the chooser
     * opens.
     */
    public void showView(final View guide, final int listWidth, long delay, int from) {
        // Set before the delay, so hints hide while the chooser is still being opened.
        guideShown = guide != null;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A plain home intent with no component lets the system show its own home chooser
                // when no default is set. NEW_TASK is needed because the application context is
                // not an activity.
                application.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Marked before the overlay, so the next resume finishes the wizard even with no
                // guide or a failed overlay.
                chooserOpened = true;
                if (guide != null) {
                    addOverlay(guide, listWidth);
                }
            }
        }, delay);
    }

    private void addOverlay(View guide, int listWidth) {
        // The width is the list's width when positive and the full screen otherwise, and the
        // height is the full screen. From Android 8 apps may use only TYPE_APPLICATION_OVERLAY,
        // while older systems take TYPE_PHONE. NOT_FOCUSABLE and NOT_TOUCHABLE pass every key and
        // touch through to the chooser below, so the guide only shows. LAYOUT_IN_SCREEN makes
        // positions inside it count from the screen's top.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                listWidth > 0 ? listWidth : WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // A narrower guide sits in the middle, starting from the top.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // shownGuide is set only after a successful add, so onLauncherResumed never removes a view
        // that was never added.
        try {
            ((WindowManager) application.getSystemService(Application.WINDOW_SERVICE)).addView(guide, lp);
            shownGuide = guide;
        } catch (RuntimeException e) {
            // not allowed to draw over other apps: the chooser shows without the guide
            guideShown = false;
        }
    }

    /**
     * The launcher is back in front: the guide over the chooser goes, and the wizard's caller
     * hears that it ended. A resume before the chooser opened changes nothing.
     */
    public void onLauncherResumed() {
        if (!chooserOpened) {
            return;
        }
        chooserOpened = false;
        if (shownGuide != null) {
            ((WindowManager) application.getSystemService(Application.WINDOW_SERVICE)).removeView(shownGuide);
            shownGuide = null;
        }
        guideShown = false;
        // done is cleared before it runs, so it is never run twice, and a callback that starts the
        // wizard again keeps its new done.
        Runnable callback = done;
        done = null;
        if (callback != null) {
            callback.run();
        }
    }
}
