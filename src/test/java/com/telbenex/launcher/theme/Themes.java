/*
 * Shared helpers for the theme tests. Server is a JUnit rule that resets singletons by reflection
 * and starts the stub HTTP server on a free port. It publishes the server address and a fresh
 * store folder through system properties and clears them afterwards. await alternates running the
 * main looper with real sleeps, so that both main-thread callbacks and background threads make
 * progress. The other helpers build inputs (PNG bytes, zips) and inspect results (views, stored
 * posts, zip entry names).
 */
package com.telbenex.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.locker.LockerThemeStore;
import com.telbenex.launcher.locker.LockerRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The host's part for the theme tests: the server stand-in, fresh singletons, waiting, taps, theme packages. */
public final class Themes {
    private Themes() {
    }

    /** The server stand-in for a test, with its posts stored apart and the theme singletons made again. */
    public static final class Server extends ExternalResource {
        private HttpServer server;

        @Override
        protected void before() throws Exception {
            // The theme singletons are set to null, so they are rebuilt on next use, after the
            // properties below are set. The two locker singletons are constructed right away
            // instead.
            Apps.freshSingletons();
            fresh(ThemeManager2.class, null);
            fresh(ThemeListRequest.class, null);
            fresh(ThemeReportQueue.class, null);
            fresh(ThemeReportHub.class, null);
            fresh(LockerRequest.class, LockerRequest.class);
            fresh(LockerThemeStore.class, LockerThemeStore.class);
            // Port 0 lets the system pick a free port, which is then read back for the URL.
            server = StubServer.start(0);
            System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
            // Each test gets a new temporary folder under server.store.
            System.setProperty("server.store", Files.createTempDirectory("theme-store").toString());
        }

        @Override
        protected void after() {
            // Stops with no grace delay, then clears both properties so later tests do not reach a
            // stopped server.
            server.stop(0);
            System.clearProperty("launcher.server");
            System.clearProperty("server.store");
        }
    }

    /** The singleton of the type made again (made at once when made), or forgotten. */
    private static void fresh(Class<?> type, Class<?> make) throws ReflectiveOperationException {
        // Each class passed in must declare a static field named instance, or getDeclaredField
        // throws.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object value = null;
        if (make != null) {
            // The no-argument constructor is made accessible, so classes with a private
            // constructor can be built too.
            Constructor<?> constructor = make.getDeclaredConstructor();
            constructor.setAccessible(true);
            value = constructor.newInstance();
        }
        field.set(null, value);
    }

    /** Runs the main looper while the background work goes on, until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper by 20 ms, checks the condition, then sleeps 20 ms of
        // real time for the background threads. 500 rounds cap the wait at about 10 s. A condition
        // that is already true returns after one round, so await(() -> true) just flushes pending
        // main-thread work once.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The activity the given one started last, made and shown. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The latest started intent is taken from the starting activity's shadow, and the activity
        // is built and set up from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The shown view under root whose tag is the object, or that shows the text; null when none. */
    public static View find(View root, Object tagOrText) {
        // A hidden view cuts off its whole subtree, so a child marked visible inside a hidden
        // container is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first in child order and returns the first match. A tag equal to the
        // object matches first; otherwise a TextView's text is compared.
        if (tagOrText.equals(root.getTag())
                || root instanceof TextView && tagOrText.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), tagOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the themes. */
    public static List<String> names(List<? extends ThemeItem> themes) {
        List<String> names = new ArrayList<String>();
        for (ThemeItem theme : themes) {
            names.add(theme.getName());
        }
        return names;
    }

    /** A square image of one colour, as PNG bytes. */
    public static byte[] png(int colour) {
        // A 16 by 16 ARGB bitmap filled with the colour is compressed losslessly into memory.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A zip of the entries (name, bytes, name, bytes, ...), written to the file. */
    public static File zip(File file, Object... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries come in name-and-content pairs, so the array length must be even. String
            // content is written as UTF-8, and anything else is cast to a byte array.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                Object content = entries[i + 1];
                out.write(content instanceof String ? ((String) content).getBytes("UTF-8") : (byte[]) content);
                out.closeEntry();
            }
        }
        return file;
    }

    /** The names of a zip's entries. */
    public static List<String> entries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            // Only entry names are read, in the order they are stored in the zip.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /** What the server stand-in stored for the host under kind, oldest first. */
    public static List<byte[]> stored(String host, String kind) throws Exception {
        List<byte[]> list = new ArrayList<byte[]>();
        // Each stored file is read whole, in the order StubServer.stored lists them.
        for (File file : StubServer.stored(host, kind)) {
            list.add(Files.readAllBytes(file.toPath()));
        }
        return list;
    }
}
