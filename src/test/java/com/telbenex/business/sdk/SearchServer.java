/*
 * Test helper behind the search tests. The constructor copies stubs/server/data into a new
 * temporary directory, publishes its paths as system properties, starts StubServer on a free port,
 * and points "launcher.server" at it. It then uses reflection to reset fields of the search
 * singletons. Tests create one in @Before, before the launcher starts, and call stop() in @After.
 * stop() waits for the worker threads, stops the server, makes the singletons fresh and clears the
 * properties. await() polls a condition while running the main looper, so results posted back to
 * it get delivered.
 */
package com.telbenex.business.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.business.sdk.data.GameDataManager;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.sdk.utils.TaskScheduler;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.business.trendingwords.provider.cache.TrendingCache;
import com.telbenex.launcher.Apps;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The search tests' server stand-in, on a copy of its data, and the search's process-wide state
 * made new for each test's application.
 */
public final class SearchServer {
    public final File data;
    private final HttpServer server;

    public SearchServer() throws Exception {
        // Each instance gets its own copy, so a test that writes or deletes files in data leaves
        // the stubs untouched.
        data = Files.createTempDirectory("search-data").toFile();
        copy(new File("stubs/server/data"), data);
        // Both properties are in place before StubServer.start is called.
        System.setProperty("server.data", data.getPath());
        System.setProperty("server.store", new File(data, "store").getPath());
        // Port 0 lets the system pick a free port, and url() reads back the port that was bound.
        server = StubServer.start(0);
        System.setProperty("launcher.server", url());
        // Each reset names a private field of its class. Renaming or removing one of these fields
        // makes this constructor throw NoSuchFieldException.
        reset(TrendingSearchManager.getInstance(), "words", new java.util.ArrayList<Object>());
        reset(TrendingSearchManager.getInstance(), "expireTime", 0L);
        reset(TrendingCache.getInstance(), "cache", null);
        reset(TaskScheduler.getInstance(), "started", false);
        reset(GameDataManager.getInstance(), "file", null);
        reset(GameDataManager.getInstance(), "games", null);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public HttpServer server() {
        return server;
    }

    /** Stops the server once the search's worker threads are done with what they were given. */
    public void stop() throws InterruptedException {
        // Posts a latch task to each of the threads 2, 3, 4, 5 and 7 in turn and waits up to 10
        // seconds for each. The second pass covers work that the first pass's threads handed on to
        // a thread that was already checked.
        for (int pass = 0; pass < 2; pass++) {
            for (int thread : new int[] {2, 3, 4, 5, 7}) {
                java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
                ThreadUtils.post(thread, done::countDown);
                done.await(10, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        // Stops with no delay. The singletons are then made fresh so that the next test's
        // application does not see this one's state.
        server.stop(0);
        Apps.freshSingletons();
        System.clearProperty("launcher.server");
        System.clearProperty("server.data");
        System.clearProperty("server.store");
    }

    /** Waits (running the main looper) for what other threads hand back, until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 20 ms, about 8 seconds. Each round idles the main looper, and the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public void write(String file, String text) throws Exception {
        // The name is relative to the data copy, for example
        // "balloon.api.example/recommend.jsonl".
        Files.write(new File(data, file).toPath(), text.getBytes("UTF-8"));
    }

    private static void reset(Object owner, String name, Object value) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        // The source must be an existing directory: listFiles returns null otherwise, and the loop
        // throws.
        for (File file : from.listFiles()) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath());
            }
        }
    }
}
