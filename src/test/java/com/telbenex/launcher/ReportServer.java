/*
 * A JUnit rule that runs a StubServer HTTP server on a free local port for each test and tells the
 * launcher where it is through system properties. start creates a fresh temporary folder, puts it
 * in server.store, then starts the server and sets launcher.server to its address; stop stops the
 * server and clears both properties. The static helpers read what the server stored, and await
 * polls a condition while letting main-thread work run.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * The server stand-in for a test (a rule: up for each test), storing into a folder of the test's own.
 */
public final class ReportServer extends ExternalResource {
    private HttpServer server;

    public void start() throws Exception {
        // Set before the server starts, so the folder is in place when it does.
        System.setProperty("server.store", Files.createTempDirectory("report-store").toString());
        // Port 0 lets the system pick a free port; the chosen one is read back from the server's
        // address.
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("launcher.server");
        System.clearProperty("server.store");
    }

    /** What the host's service stored under kind, as text, oldest first. */
    public static List<String> stored(String host, String kind) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (File file : StubServer.stored(host, kind)) {
            texts.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return texts;
    }

    public static int count(String host, String kind) {
        return StubServer.stored(host, kind).size();
    }

    /** Waits (running the main looper) for what other threads do, until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds, running main-looper work between checks;
        // the final assertion fails the test if the condition never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
