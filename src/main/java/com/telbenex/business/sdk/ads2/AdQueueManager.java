/*
 * Keeps in-memory queues of ad items for the search, balloon, boost and screensaver placements,
 * each guarded by its own lock, and tells registered listeners when ads change. Producers put
 * items in through addAdData, which routes them to updateQueue, and consumers read them by
 * one-based position with getAdItem. Search and balloon reads leave the item queued, while boost
 * and screensaver reads take it out. The boost and screensaver queues are bounded: they first drop
 * entries whose isValid is false, then push out their oldest entry when full. All callers share
 * the one instance from getInstance, and outside the custom version init resets the stored balloon
 * update time so the next balloon read empties the balloon queue.
 */
package com.telbenex.business.sdk.ads2;

import android.util.Log;

import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Cache ad
 *
 */
public class AdQueueManager {

    /**
     * Created lazily by getInstance; every caller shares this object and its queues.
     */
    private static AdQueueManager instance = null;

    boolean debug = false;
    String tag = "BSA";

    /**
     * Queue capacities: search holds at most one ad, and the balloon value is replaced in the
     * constructor. Boost and screensaver use theirs in updateQueue to decide when to evict.
     */
    private int maxSearchCount = 1;
    private int maxBalloonCount = 3;
    private int maxBoostCount = 6;
    private int maxScreensaverCount = 2;
    private int counter = 0;

    /**
     * One lock per queue, so work on one placement does not block the others. Each Vector is
     * synchronized per call, but check-then-act sequences such as size-then-get need these locks.
     */
    private final Object searchLock = new Object();
    private final Object balloonLock = new Object();
    private final Object boostLock = new Object();
    private final Object screensaverLock = new Object();
    private final Object listenerLock = new Object();

    /**
     * Guarded by listenerLock; addListener keeps it free of duplicates.
     */
    private List listeners = new ArrayList<AdListener>();
    private int balloonShownCount = 0;
    private boolean initialized = false;

    private Vector balloonAds = new Vector();
    private Vector searchAds = new Vector();
    private Vector boostAds = new Vector();
    private Vector screensaverAds = new Vector();

    /**
     * Reads the balloon cap from stored preferences. In the custom version it is fixed at 6, and
     * setMaxBalloonAdCount cannot change it.
     */
    private AdQueueManager() {
        maxBalloonCount = AppConfig.getInstance().getPreferences().getMaxBalloonAdCount();
        if (AppState.getInstance().isCustomVersion()) {
            maxBalloonCount = 6;
        }
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot build two instances.
     */
    public static synchronized AdQueueManager getInstance() {
        if (instance == null) {
            instance = new AdQueueManager();
        }
        return instance;
    }

    public void addListener(AdListener l) {
        synchronized (listenerLock) {
            if (debug)
                Log.d(tag, "register:" + l.toString());
            // Duplicates are found with equals, so registering the same listener twice still
            // yields one callback per notification.
            if (listeners.contains(l) == false) {
                listeners.add(l);
            }
        }
    }

    public void removeListener(AdListener l) {
        synchronized (listenerLock) {
            if (debug)
                Log.d(tag, "unRegister:" + l.toString());
            listeners.remove(l);
        }
    }

    /**
     * The body runs once. A custom-version call returns before setting initialized, so later calls
     * check again and return again. Setting the balloon update time to 0 puts it more than an hour
     * from the current clock, so the next balloon getAdItem clears the balloon queue and returns
     * null.
     */
    public void init() {
        if (initialized) {
            return;
        }

        if (AppState.getInstance().isCustomVersion()) {
            return;
        }
        AppConfig.getInstance().getPreferences().setBalloonAdUpdateTime(0L);

        if (debug)
            Log.d(tag, "init");

        initialized = true;
    }

    /**
     * Removes the first cached ad with the given package name.
     */
    public void removeAdByPackage(String packageName) {
        if (debug)
            Log.d(tag, "removeAddedAd packageName:" + packageName);

        // Searches the balloon, search, boost and screensaver queues in that order and returns
        // after the first match, so a package queued in two placements keeps its later copy. Any
        // Throwable, for instance from an entry whose package name is null, ends the search
        // silently.
        try {
            // balloon
            synchronized (balloonLock) {
                for (int i = 0; i < balloonAds.size(); i++) {
                    AdItem ad = (AdItem) balloonAds.get(i);
                    if (ad.getPackageName().equals(packageName)) {
                        balloonAds.removeElementAt(i);
                        return;
                    }
                }
            }

            // search
            synchronized (searchLock) {
                for (int i = 0; i < searchAds.size(); i++) {
                    AdItem ad = (AdItem) searchAds.get(i);
                    if (ad.getPackageName().equals(packageName)) {
                        searchAds.removeElementAt(i);
                        return;
                    }
                }
            }

            // boost
            synchronized (boostLock) {
                for (int i = 0; i < boostAds.size(); i++) {
                    AdItem ad = (AdItem) boostAds.get(i);
                    if (ad.getPackageName().equals(packageName)) {
                        boostAds.removeElementAt(i);
                        return;
                    }
                }
            }

            // screensaver
            synchronized (screensaverLock) {
                for (int i = 0; i < screensaverAds.size(); i++) {
                    AdItem ad = (AdItem) screensaverAds.get(i);
                    if (ad.getPackageName().equals(packageName)) {
                        screensaverAds.removeElementAt(i);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Clearing balloon also resets balloonShownCount; a type matching no branch does nothing.
     */
    public void clearAdData(AdType type) {
        if (debug)
            Log.d(tag, "clearAdData type:" + type);
        if (type == AdType.SEARCH) {
            synchronized (searchLock) {
                searchAds.clear();
            }
        } else if (type == AdType.BALLOON) {
            synchronized (balloonLock) {
                balloonAds.clear();
                balloonShownCount = 0;
            }
        } else if (type == AdType.BOOST) {
            synchronized (boostLock) {
                boostAds.clear();
            }
        } else if (type == AdType.SCREENSAVER) {
            synchronized (screensaverLock) {
                screensaverAds.clear();
            }
        }
    }

    /**
     * Callbacks run synchronously on the caller's thread while listenerLock is held. Calls to
     * addListener or removeListener from other threads wait until every listener has returned.
     */
    public void notifyAdUpdated(AdType type) {
        synchronized (listenerLock) {
            if (debug)
                Log.d(tag, "notifyAdUpdated type:" + type);
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                AdListener listener = (AdListener)it.next();
                listener.onAdUpdated(type);
            }
        }
    }

    /**
     * Hands the entries of a finished load to the listeners, as one load of the placement.
     */
    public void notifyLoadResults(List results) {
        List copy;
        synchronized (listenerLock) {
            // Copies the list under the lock and calls the listeners outside it, so a slow
            // listener does not hold up registration on other threads.
            copy = new ArrayList(listeners);
        }
        for (Object listener : copy) {
            ((AdListener) listener).onLoadResults(results, null, null, null, true);
        }
    }

    /**
     * Loads ads of the given type in the background.
     *
     * @param count
     *  ad count
     */
    public void startLoading(AdType type, int count) {
        if (debug)
            Log.d(tag, "startLoading : type: " + type);
        // Returns without waiting for the load; the task is given this manager along with the type
        // and count.
        ThreadUtils.post(6, new LoadAdTask(this, type, count));
    }

    /**
     * count is a one-based position: count 1 reads index 0, and 0 or below returns null. With
     * three boost ads queued, getAdItem(BOOST, 2) removes and returns the middle one, leaving two;
     * the same call on search or balloon leaves the queue unchanged. Null also comes back when the
     * queue is shorter than count.
     */
    public AdItem getAdItem(AdType type, int count) {
        if (debug)
            Log.d(tag, "getAdItem type:" + type + ",pos:" + count);

        AdItem item = null;
        if (count > 0) {
            if (type == AdType.SEARCH) {
                synchronized (searchLock) {
                    if (searchAds.size() >= count) {
                        item = (AdItem) searchAds.get(count - 1);
                        if (debug)
                            Log.d(tag, "success, get ad:" + item.getId());
                    }
                }
            }

            if (type == AdType.BALLOON) {
                synchronized (balloonLock) {
                    // The difference goes through Math.abs, so an update time more than an hour
                    // ahead of the clock also counts as stale; 3600 * 1000 is one hour in
                    // milliseconds. A stale read clears the queue and returns null even if an ad
                    // was cached.
                    if (!AppState.getInstance().isCustomVersion()
                            && Math.abs(AppConfig.getInstance().getPreferences().getBalloonAdUpdateTime() - System.currentTimeMillis()) >= 3600 * 1000){
                        // 超过1个小时，清除内存中上一次拉回来的广告
                        balloonAds.clear();
                    } else if (balloonAds.size() >= count) {
                        item = (AdItem) balloonAds.get(count - 1);
                        if (debug)
                            Log.d(tag, "success, get ad:" + item.getId());
                    }
                }
            }

            if (type == AdType.BOOST) {
                synchronized (boostLock) {
                    if (boostAds.size() >= count) {
                        // Boost and screensaver reads remove the item, so each cached ad is handed
                        // out once.
                        item = (AdItem) boostAds.remove(count - 1);
                        if (debug)
                            Log.d(tag, "success, get ad:" + item.getId());
                    }
                }
            }

            if (type == AdType.SCREENSAVER) {
                synchronized (screensaverLock) {
                    if (screensaverAds.size() >= count) {
                        item = (AdItem) screensaverAds.remove(count - 1);
                        if (debug)
                            Log.d(tag, "success, get ad:" + item.getId());
                    }
                }
            }
        }
        return item;
    }

    public void addAdData(AdType type, AdItem item) {
        if (debug)
            Log.d(tag, "addAdData, type:" + type + ", Ad:" + item.getId());
        if (item != null) {
            // Routing, capacity limits and listener notification all happen in updateQueue.
            updateQueue(item, type);
        }
    }

    /**
     * Ignored in the custom version, where the constructor fixed the cap at 6.
     */
    public void setMaxBalloonAdCount(int value) {
        if (debug)
            Log.d(tag, "setMaxBalloonAdCount count:" + value);
        if (!AppState.getInstance().isCustomVersion()) {
            maxBalloonCount = value;
        }
    }

    /**
     * Matches on id with equals, not on object identity; a null ad or vector gives false. Callers
     * hold the queue's lock while this iterates.
     */
    private boolean hasSameAd(AdItem ad, Vector v) {
        if (null != ad && null != v) {
            Iterator iterator = v.iterator();
            while (iterator.hasNext()) {
                AdItem item = (AdItem) iterator.next();
                if (item.getId().equals(ad.getId())) {
                    if (debug)
                        Log.d(tag, "hasSameAd:" + ad.getId());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks from the end so that removing index i does not shift entries not yet visited. For
     * example, with [a, b, c] and b invalid, removing index 1 still leaves a at index 0 to be
     * checked. Callers hold the matching queue lock, and other types are ignored.
     */
    private void removeInvalidAds(AdType type) {
        if (type == AdType.BOOST) {
            if (boostAds == null || boostAds.size() == 0) {
                return;
            }
            Vector v = boostAds;
            for (int i = v.size() - 1; i >= 0; i--) {
                AdItem ad = (AdItem) v.get(i);
                if (ad == null) {
                    boostAds.remove(i);
                } else if (!ad.isValid()) {
                    boostAds.remove(i);
                }
            }
        } else if (type == AdType.SCREENSAVER) {
            Vector v = screensaverAds;
            for (int i = v.size() - 1; i >= 0; i--) {
                AdItem ad = (AdItem) v.get(i);
                if (ad == null) {
                    screensaverAds.remove(i);
                } else if (!ad.isValid()) {
                    screensaverAds.remove(i);
                }
            }
        }
    }

    /**
     * A search ad is added only when the queue is below its cap of one and its id is new. A
     * duplicate id returns before any notification, while a full queue drops the ad but still
     * notifies listeners. Boost and screensaver changes notify no one.
     */
    private void updateQueue(AdItem ad, AdType type) {
        if (debug)
            Log.d(tag, "updateQueue type:" + type + ", ad:" + ad.getId());
        if (type == AdType.SEARCH) {
            synchronized (searchLock) {
                if (searchAds.size() < maxSearchCount) {
                    if (!hasSameAd(ad, searchAds)) {
                        searchAds.add(ad);
                    } else {
                        return;
                    }
                }
            }
            // Runs after searchLock is released, so listener callbacks do not execute while the
            // search queue is locked.
            notifyAdUpdated(type);
        } else if (type == AdType.BOOST) {
            synchronized (boostLock) {
                removeInvalidAds(AdType.BOOST);
                // Below the cap, an id already queued is skipped. At the cap, the oldest entry at
                // index 0 is evicted and the new ad appended without the id check. With
                // maxBoostCount 6 and six valid ads queued, a seventh pushes out the first.
                if (boostAds.size() < maxBoostCount) {
                    if (!hasSameAd(ad, boostAds)) {
                        boostAds.add(ad);
                    }
                } else {
                    boostAds.remove(0);
                    boostAds.add(ad);
                }

            }
        } else if (type == AdType.SCREENSAVER) {
            synchronized (screensaverLock) {
                // Same rules as boost with a cap of two: a third ad evicts the oldest of the two.
                removeInvalidAds(AdType.SCREENSAVER);
                if (screensaverAds.size() < maxScreensaverCount) {
                    if (!hasSameAd(ad, screensaverAds)) {
                        screensaverAds.add(ad);
                    }
                } else {
                    screensaverAds.remove(0);
                    screensaverAds.add(ad);
                }
            }
        }
    }
}
