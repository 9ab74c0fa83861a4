/*
 * Keeps one observer and the list of cards it has been told about. register stores the observer
 * and posts reload to the main thread. reload checks the level, the charging flag and the other
 * running apps, and passes each candidate card to show. show skips a card whose count matches one
 * already listed; otherwise it titles the card, records it and notifies with 1. clearCache
 * notifies -1 for every recorded card and empties the list, while unregister drops both without
 * notifying.
 */
package com.pelvinex.core.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.notificationlib.observer.MessageChangeListener;
import com.cmcm.R;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.cover.data.manager.message.BaseMessage;
import com.pelvinex.core.cover.data.provider.AdMessageWithCallback;
import com.pelvinex.core.cover.data.provider.SimpleAdMessage;
import com.pelvinex.core.util.BatteryUsage;
import com.pelvinex.screensaver.base.BatteryLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover's battery cards, posted to the message list it is registered with. They show while
 * the phone is unplugged: the level card (12) below a full battery, the usage card (10) with how
 * long the level lasts for wifi, calls and movies, and the speed-up card (11) while other apps
 * run. Plugging in takes them away (clearCache); unplugging shows them again (load).
 */
public class ProviderManager {

    /**
     * Minutes of wifi per percent of battery. Together with CALL_MINUTES and MOVIE_MINUTES it
     * scales the level into the usage card's three times.
     */
    static final float WIFI_MINUTES = 6f;
    static final float CALL_MINUTES = 9f;
    static final float MOVIE_MINUTES = 4f;

    private static final ProviderManager instance = new ProviderManager();

    private MessageChangeListener observer;
    /**
     * Cards already notified, so reload adds no duplicates and clearCache knows which cards to
     * take away.
     */
    private final List<BaseMessage> shown = new ArrayList<BaseMessage>();

    public static ProviderManager getInstance() {
        return instance;
    }

    /** Takes the cards away, so the next load shows them anew. */
    public void clearCache() {
        // With no observer nothing is notified, but the list is still emptied.
        if (observer != null) {
            for (BaseMessage card : shown) {
                observer.notifyMessageChange(-1, card);
            }
        }
        shown.clear();
    }

    /** Shows the cards whose conditions hold now and are not shown yet. */
    public void reload() {
        // Nothing is shown without an observer to tell, or while charging.
        if (observer == null || BatteryLevel.isCharging()) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        int level = BatteryLevel.getLevel();
        if (level < 100) {
            show(new AdMessageWithCallback(12, null, null));
        }
        // The usage card is built on every reload, but show drops it when a card with count 10 is
        // already listed.
        show(new AdMessageWithCallback(10, null, new BatteryUsage(
                usage(context, R.string.lk_battery_usage_wifi, level * WIFI_MINUTES),
                usage(context, R.string.lk_battery_usage_call, level * CALL_MINUTES),
                usage(context, R.string.lk_battery_usage_movies, level * MOVIE_MINUTES))));
        int apps = countOtherApps(context);
        if (apps > 0) {
            SimpleAdMessage card = new SimpleAdMessage();
            card.setCount(11);
            // The number of other running apps is carried in the card's type.
            card.setType(apps);
            show(card);
        }
    }

    public void load(Context context, LoadCallback callback) {
        reload();
        // reload runs synchronously, so the callback comes after any cards were notified, even
        // when reload returned early.
        callback.onLoaded();
    }

    /** The cards follow once the list that registers has taken its place. */
    public void register(MessageChangeListener observer) {
        this.observer = observer;
        // Posting to the main looper runs the first reload after register returns, on the main
        // thread, whichever thread called register.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    public void unregister() {
        observer = null;
        // Cards are forgotten without a -1 notice, so the next observer gets all of them again on
        // its first reload.
        shown.clear();
    }

    public boolean hasObserver() {
        return observer != null;
    }

    private void show(BaseMessage card) {
        for (BaseMessage other : shown) {
            // Cards are told apart by getCount alone, so 12, 10 and 11 each appear at most once.
            if (other.getCount() == card.getCount()) {
                return;
            }
        }
        card.setTitle(AppContextHolder.getInstance().getContext().getString(R.string.lk_battery_usage_title));
        shown.add(card);
        observer.notifyMessageChange(1, card);
    }

    private static String usage(Context context, int format, float minutes) {
        int total = Math.round(minutes);
        // Example: 50 % for wifi is 300 minutes, passed as 5 hours and 0 minutes; for calls it is
        // 450 minutes, passed as 7 and 30.
        return context.getString(format, total / 60, total % 60);
    }

    /** Running processes of other apps. */
    private static int countOtherApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int count = 0;
        // A null process list counts as zero apps.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Processes whose names start with this package name, including its own
                // sub-processes, are not counted.
                if (!process.processName.startsWith(context.getPackageName())) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Told when a load has finished. */
    public interface LoadCallback {
        void onLoaded();
    }
}
