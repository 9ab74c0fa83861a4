/*
 * Follows the reminder that asks the user to make this launcher the default home app. setUp
 * installs a second home app. threeHoursPass moves DefaultLauncherNotifier's private lastShownTime
 * three hours back through reflection. resume pauses and resumes the activity, then idles a
 * ThreadUtils handler's looper and the main looper so the work done on resume finishes. The first
 * test goes from the reminder's button through the wizard to the system chooser with a guide drawn
 * over it, then records this launcher as preferred and expects the guide and the reminder to be
 * gone. The second test checks that the reminder shows once a run and never while this launcher is
 * the default.
 */
package com.telbenex.launcher.defaultlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.HostPackageService;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.wizard.KResolverActivity21;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {
    /**
     * The home intent used for the last-chosen lookups in HostPackageService.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    private Context context;
    private ComponentName self;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        self = new ComponentName(context, Launcher.class);
        // another home app on the device, the one chosen last time
        IntentFilter home = Apps.install("com.example.home", "Other Home", 0);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
    }

    /**
     * Walks the view tree depth first and appends every non-empty TextView text in tree order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the guide windows shown over other apps. */
    private List<String> guideTexts() {
        List<String> shown = new ArrayList<>();
        // Takes every view that the window manager shadow holds and keeps those of type
        // TYPE_APPLICATION_OVERLAY, the windows drawn over other apps.
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                texts(window, shown);
            }
        }
        return shown;
    }

    private Notification reminder() {
        // Returns the notification posted under id 1001, or null if none is posted.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
    }

    private static void resume(ActivityController<Launcher> launcher) {
        launcher.pause().resume();
        // Idles the looper of ThreadUtils handler 3 first, then the main looper. Work queued on
        // that handler runs, and anything it posts to the main looper runs next.
        shadowOf(ThreadUtils.getHandler(3).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reminder's clock (the device's time) moves three hours on. */
    private static void threeHoursPass() throws ReflectiveOperationException {
        java.lang.reflect.Field shown = DefaultLauncherNotifier.class.getDeclaredField("lastShownTime");
        shown.setAccessible(true);
        // 10800000 ms = 3 × 60 × 60 × 1000. Subtracting it makes the last showing look three hours
        // older.
        shown.setLong(DefaultLauncherNotifier.getInstance(), shown.getLong(DefaultLauncherNotifier.getInstance()) - 10800000L);
    }

    @Test
    public void reminderOpensTheWizardWhoseGuideLeadsToThisLauncherBeingTheDefault() throws Exception {
        // Records the other home app as the last one chosen before this launcher starts.
        HostPackageService.setLastChosen(HOME, new ComponentName("com.example.home", "com.example.home.MainActivity"));
        Apps.freshSingletons();
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        resume(launcher);
        // Without the time moved on, resuming posts no reminder.
        assertNull(reminder());
        threeHoursPass();
        resume(launcher);
        Notification reminder = reminder();
        assertNotNull(reminder);

        assertEquals("Set it as the default launcher", reminder.tickerText.toString());

        // its button opens the launcher, which takes the reminder away and starts the wizard
        View shown = reminder.contentView.apply(context, new android.widget.FrameLayout(context));
        shown.findViewById(com.launcher.Halloween.phone.os.R.id.notification_pushdata_btn).performClick();
        // The button's click starts an activity; that intent is delivered to the running launcher
        // through newIntent.
        launcher.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(reminder());
        Intent wizard = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(KResolverActivity21.class.getName(), wizard.getComponent().getClassName());
        Robolectric.buildActivity(KResolverActivity21.class, wizard).setup();
        // the chooser listed the home apps and left this launcher as the one to preselect; the
        // system's chooser opens with the guide over it, the launcher's pages hidden meanwhile
        assertEquals(self, HostPackageService.getLastChosen(HOME));
        // the launcher shows again as the wizard's activity ends, before the system's chooser
        resume(launcher);
        // One idle second passes before the system chooser starts. The chooser's home intent names
        // no component, so the system resolves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent systemChooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(systemChooser.hasCategory(Intent.CATEGORY_HOME));
        assertNull(systemChooser.getComponent());
        List<String> guide = guideTexts();
        assertTrue(guide.toString(), guide.contains("Halloween Launcher"));
        assertTrue(guide.toString(), guide.contains("Step 2: Press \"Always\""));
        // The drag layer, which holds the launcher's pages, stays invisible while the guide shows.
        assertEquals(View.INVISIBLE, launcher.get().getDragLayer().getVisibility());

        // there the user picks this launcher, "Always": the system keeps it as the preferred home
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Stands for the user's "Always" choice: this launcher becomes the preferred home out of
        // both components.
        context.getPackageManager().addPreferredActivity(homeFilter, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {self, new ComponentName("com.example.home", "com.example.home.MainActivity")}, self);
        resume(launcher);
        assertTrue(guideTexts().isEmpty());
        assertEquals(View.VISIBLE, launcher.get().getDragLayer().getVisibility());
        List<ComponentName> preferred = new ArrayList<>();
        context.getPackageManager().getPreferredActivities(new ArrayList<>(), preferred, context.getPackageName());
        // This package now has exactly one preferred activity, this launcher.
        assertEquals(List.of(self), preferred);
        assertTrue(com.telbenex.launcher.menu.setting.feedback.util.FeedbackUtils.isDefaultLauncher());
        // Even after three more hours, no reminder is posted while this launcher is the default.
        threeHoursPass();
        resume(launcher);
        assertNull(reminder());
    }

    @Test
    public void reminderShowsOnceARunAndNotWhileThisIsTheDefault() throws Exception {
        Apps.freshSingletons();
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        threeHoursPass();
        resume(launcher);
        assertNotNull(reminder());
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After the reminder is cleared and three more hours pass, it does not come back in the
        // same run.
        threeHoursPass();
        resume(launcher);
        assertNull(reminder());

        // a later run, this launcher now the preferred home
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Makes this launcher the preferred home before the next run starts.
        context.getPackageManager().addPreferredActivity(homeFilter, IntentFilter.MATCH_CATEGORY_EMPTY, null, self);
        Apps.freshSingletons();
        // A new launcher instance, built after freshSingletons, stands for the later run.
        launcher = Robolectric.buildActivity(Launcher.class).setup();
        threeHoursPass();
        resume(launcher);
        assertNull(reminder());
    }
}
