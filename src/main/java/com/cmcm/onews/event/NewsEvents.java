/*
 * Keeps a static list of registered news pages and, for each posted event, queues a task on the
 * main looper that hands the event to every registered page in registration order and then to the
 * host's EventHandler, if one is set. post may be called from any thread; the helper methods only
 * wrap a StateEvent code. Registering the same page twice has no further effect, and a page keeps
 * receiving events until it is unregistered.
 */
package com.cmcm.onews.event;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.onews.core.EventHandler;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.fragment.NewsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the news pages' events, on the main thread, to the pages their activities registered and
 * to the host's EventHandler.
 */
public class NewsEvents {
    /**
     * Guarded by the class lock, which register, unregister and the delivery copy all take.
     */
    private static final List<NewsBaseFragment> receivers = new ArrayList<NewsBaseFragment>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized void register(NewsBaseFragment fragment) {
        if (!receivers.contains(fragment)) {
            receivers.add(fragment);
        }
    }

    public static synchronized void unregister(NewsBaseFragment fragment) {
        receivers.remove(fragment);
    }

    public static void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<NewsBaseFragment> copy;
                synchronized (NewsEvents.class) {
                    // Copying under the lock lets a page register or unregister from inside
                    // onEvent without disturbing the loop, and keeps the lock from being held
                    // during the callbacks.
                    copy = new ArrayList<NewsBaseFragment>(receivers);
                }
                for (NewsBaseFragment fragment : copy) {
                    fragment.onEvent(event);
                }
                // The handler is read at delivery time rather than at post time, so a handler set
                // in between still receives the event.
                EventHandler handler = NewsManager.instance.getEventHandler();
                if (handler != null) {
                    handler.onEvent(event);
                }
            }
        });
    }

    public static void postNewsChanged(Object news) {
        post(new StateEvent(StateEvent.NEWS_CHANGED));
    }

    public static void postLoading(boolean loading) {
        // true maps to LOADING, false to LOADED.
        post(new StateEvent(loading ? StateEvent.LOADING : StateEvent.LOADED));
    }

    public static void postArticleReady() {
        post(new StateEvent(StateEvent.ARTICLE_READY));
    }

    public static void postShared(int channel) {
        post(new StateEvent(StateEvent.SHARED));
    }

    public static void postDetailDiscarded() {
        post(new StateEvent(StateEvent.DISCARDED));
    }
}
