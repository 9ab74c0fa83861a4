/*
 * Shared setup for the news tests. It resets the news singletons by reflection and runs a local
 * HTTP stub server per test as a JUnit rule. It also provides helpers that run the main looper
 * until background work finishes, find the news list, tap a view and read the reports the server
 * stored. Server.before resets the singletons before it starts the server and sets the system
 * properties launcher.server and server.store, and after clears both properties.
 */
package com.cmcm.onews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.request.NewsRequester;
import com.cmcm.onews.storage.NewsDbHelper;
import com.cmcm.onews.storage.NewsReadStore;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.util.DeviceUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.StubServer;

/** The host's part for the news tests: the news server stand-in, fresh singletons, waiting. */
public final class News {
    private News() {
    }

    /**
     * The news singletons keep the database and settings of the application they were made in;
     * each test runs in one of its own.
     */
    public static void freshSingletons() {
        try {
            // Each listed class must declare a static field named instance. The null target works
            // only for static fields, and a missing field ends in IllegalStateException.
            for (Class<?> type : new Class<?>[] {NewsDbHelper.class, NewsStorage.class, NewsReadStore.class,
                    NewsRequester.class, DeviceUtils.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // The detail fragment's static sharedWebView is dropped the same way.
            Field webView = com.cmcm.onews.fragment.NewsOnePageDetailFragment.class.getDeclaredField("sharedWebView");
            webView.setAccessible(true);
            webView.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The news server stand-in for a test, with fresh singletons: the code is pointed at it and its
     * posts are stored in a folder of their own.
     */
    public static final class Server extends ExternalResource {
        private HttpServer server;

        @Override
        protected void before() throws Exception {
            freshSingletons();
            // Port 0 lets the system choose a free port, and the actual port is read back from the
            // server's address.
            server = StubServer.start(0);
            System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
            // Each test gets a new temporary folder, so reports() sees only the posts from this
            // test.
            System.setProperty("server.store", Files.createTempDirectory("news-store").toString());
        }

        @Override
        protected void after() {
            stop();
            System.clearProperty("launcher.server");
            System.clearProperty("server.store");
        }

        /** The server goes down. */
        public void stop() {
            if (server != null) {
                // A delay of 0 closes the server at once. Nulling the field makes a second stop,
                // such as the one in after following a test's own call, do nothing.
                server.stop(0);
                server = null;
            }
        }
    }

    /** Runs the main looper while the background work goes on, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each of the 500 rounds advances the looper clock by 20 ms and then sleeps 20 ms of real
        // time so background threads can progress. Looper time therefore totals 10 s. The
        // condition is checked after every idle, so one that already holds returns after the first
        // round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The news list an activity shows. */
    public static ListView rows(Activity activity) {
        View view = activity.findViewById(IdRes.content_fragment);
        // Descends through first children from the content fragment container. Each level is
        // expected to be a ViewGroup whose first child leads to the ListView.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (ListView) view;
    }

    /** A finger's tap on the view. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up happen at the same point (5, 5), 50 ms apart, and are dispatched straight to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The reports the news server stand-in received, oldest first. */
    public static List<String> reports() {
        List<String> reports = new ArrayList<String>();
        try {
            // Posts stored for host news.api.example under report are read as UTF-8 text. An
            // IOException is rethrown unchecked so callers need not declare it.
            for (File file : StubServer.stored("news.api.example", "report")) {
                reports.add(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return reports;
    }
}
