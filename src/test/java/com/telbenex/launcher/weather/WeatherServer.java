/*
 * JUnit rule that runs a local HTTP server for the weather tests and keeps its address in the
 * launcher.server system property only while a test runs. The static helpers drive Robolectric's
 * main looper by hand: await idles it until a condition holds, and clock adds the clock widget
 * through the picker dialog.
 */
package com.telbenex.launcher.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.launcher.Halloween.phone.os.R;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.WidgetItem;
import com.telbenex.launcher.customitem.AlertClockAppWidget;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The weather tests' server stand-in (launcher.server points at it) and what they wait for. */
public class WeatherServer extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        // getAddress gives the port the server actually bound, so the property always matches the
        // running server.
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("launcher.server");
    }

    /** Runs the main looper until done holds, while the weather is loaded in the background. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms each, about five seconds, before the assertion below fails
        // the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs whatever the background load has posted to the main thread so far.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Adds the clock widget with the city's weather to the home screen, as the widget picker does. */
    public static View clock(Launcher launcher) {
        launcher.getWorkspace().getPageAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WidgetItem) list.getAdapter().getItem(i)).info instanceof AlertClockAppWidget) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The weather view lies inside the widget, so its parent is returned as the widget's view;
        // if no weather view was added, this throws a NullPointerException.
        return (View) launcher.findViewById(R.id.weather_view).getParent();
    }
}
