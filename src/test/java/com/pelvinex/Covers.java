/*
 * Gives the cover's tests shared helpers. reset puts the cover's singletons back to a fresh state
 * for the running test's application. battery posts a sticky battery broadcast, and idle and await
 * advance Robolectric's main looper. reset belongs first in a test's setup, since the other
 * helpers reach singletons that hold an application. Private fields are reached by reflection, so
 * renaming one in the main code breaks reset at run time with an IllegalStateException, not at
 * compile time.
 */
package com.pelvinex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.cover.data.manager.MessageManager;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.cover.data.manager.NotificationStore;
import com.pelvinex.core.cover.data.provider.AdManager;
import com.pelvinex.core.cover.data.provider.PermissionAdManager;
import com.pelvinex.core.provider.ProviderManager;
import com.pelvinex.core.receiver.ReceiverManager;
import com.pelvinex.core.resolve.ActivityQueryCache;
import com.pelvinex.core.service.AbstractNotificationManager;
import com.pelvinex.core.service.CoverIpcBinderCacher;
import com.pelvinex.core.service.CoverNotificationManager;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.ui.screennew.widget.CameraSlideHelper;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.pelvinex.screensaver.base.PreferenceStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the cover's tests: a fresh cover state for each test's application, the battery. */
public final class Covers {

    private Covers() {
    }

    /** The cover's singletons keep the application of the test that made them; each test gets its own. */
    public static void reset() {
        // Done first, so the holder has this test's application before the settings instance is
        // replaced and the fields below are cleared.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        LockerSettings2.setInstance(new LockerSettings2());
        // A null target marks a static field; the rest are set on the object getInstance returns.
        // Each value puts the field back to an empty or unset start.
        try {
            set(SettingsProvider.class, null, "instance", null);
            set(PreferenceStore.class, null, "instance", null);
            set(ActivityQueryCache.class, null, "lastQueryTime", 0L);
            set(BatteryLevel.class, null, "level", -1);
            set(BatteryLevel.class, null, "chargingKnown", false);
            set(ReceiverManager.class, ReceiverManager.getInstance(), "batteryReceiver", null);
            set(CameraSlideHelper.class, null, "cameraState", -1);
            // The binder is released before its cache map is cleared, and the wrapper's
            // initialized flag goes back to false so its setup can run again.
            CoverIpcBinderCacher.getInstance().releaseBinder();
            ((java.util.Map) field(CoverIpcBinderCacher.class, "cache").get(CoverIpcBinderCacher.getInstance())).clear();
            ((AtomicBoolean) field(MessageManagerWrapper.class, "initialized")
                    .get(MessageManagerWrapper.getInstance())).set(false);
            // the messages kept, and the last one shown, whose time puts off the next one's
            set(MessageManager.class, MessageManager.getInstance(), "store", new NotificationStore());
            set(MessageManagerWrapper.class, MessageManagerWrapper.getInstance(), "lastDispatchTime", 0L);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field surfaces here, wrapped unchecked so no caller has to
            // declare it.
            throw new IllegalStateException(e);
        }
        // These plain calls run after the reflective resets and outside the try, since they raise
        // no reflective exception.
        MessageManager.getInstance().unregister();
        PermissionAdManager.getInstance().unregister();
        AdManager.getInstance().unregister();
        ProviderManager.getInstance().unregister();
    }

    /** The battery as the system's sticky broadcast gives it. */
    public static void battery(int level, boolean plugged, int status) {
        // Scale is fixed at 100, so level reads as a percent; plugged maps true to the AC plug
        // type and false to 0, which means unplugged.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
        // The broadcast is sticky, so a receiver registered later still gets the latest state.
        // idle(0) then runs what it queued on the main looper.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        idle(0);
    }

    /** Lets the notification manager's thread run what was posted to it, then the main thread. */
    public static void idleNotifications() {
        try {
            // The notification manager's looper is a private field read from the
            // CoverNotificationManager singleton. Its queue is drained first, so anything it posts
            // to the main thread is there for the 500 ms idle that follows.
            Looper looper = (Looper) field(AbstractNotificationManager.class, "looper")
                    .get(CoverNotificationManager.getInstance());
            shadowOf(looper).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle(500);
    }

    /** PermanentService as the system binds it: the binder it hands out. */
    public static void bindPermanentService() {
        // The service is created and its onBind result is registered with the shadow application,
        // so a later bindService for that component gets this binder.
        PermanentService service = Robolectric.buildService(PermanentService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PermanentService.class), service.onBind(null));
    }

    public static void idle(long millis) {
        // idleFor moves the main looper's clock ahead by millis and runs every task due by then;
        // zero runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper a tenth of a second at a time until done holds, for 10 s at most. */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each step, so one that already holds costs no looper
        // time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
        }
        // Fails the test with no message if done still does not hold after the last step.
        assertTrue(done.getAsBoolean());
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the given class itself, not inherited
        // ones, so each caller names the declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Class<?> type, Object target, String name, Object value)
            throws ReflectiveOperationException {
        field(type, name).set(target, value);
    }
}
