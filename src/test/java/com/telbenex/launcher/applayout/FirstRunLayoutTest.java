/*
 * Checks the launcher's first start against a layout service that runs on a local HTTP stub.
 * Before each test the stub starts on a free port, and two system properties point the launcher at
 * it and at a per-test temporary folder where the stub keeps what it receives. After each test
 * both properties are cleared and the stub is stopped, so no later test reaches a dead server. The
 * tests install apps first, then start the launcher and compare the shown items' containers and
 * cells, or they feed crafted replies straight to the layout parser.
 */
package com.telbenex.launcher.applayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunLayoutTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and the next line reads the real one back
        // from the server's address.
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The stub stores the requests it receives under this folder, which the TemporaryFolder
        // rule makes new for each test.
        System.setProperty("server.store", store.getRoot().getPath());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("launcher.server");
        System.clearProperty("server.store");
    }

    /** Installs a phone app that answers DIAL, for a tel: number when withNumber. */
    private static void installPhone(boolean withNumber) {
        Apps.install("com.example.phone", "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        if (withNumber) {
            // Without the tel scheme the filter answers only a bare DIAL, yet the second test
            // shows the app still lands in the hotseat.
            dial.addDataScheme("tel");
        }
        // Registers the filter on the package manager shadow, so DIAL queries resolve to this
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.example.phone", "com.example.phone.MainActivity"), dial);
    }

    @Test
    public void firstStartShowsTheLayoutTheServiceMadeForTheInstalledApps() throws Exception {
        Apps.install("com.example.notes", "Notes");
        Apps.install("com.whatsapp", "Chat");
        installPhone(true);

        // The apps are installed before the launcher starts, so the first-run request lists all
        // three.
        Map<String, ItemInfo> shown = Apps.shownItems(Apps.startLauncher());

        // The default dialer goes to the stage (hotseat), the data file's top app first on the home
        // page, the others after it.
        assertEquals(ItemInfo.CONTAINER_HOTSEAT, shown.get("com.example.phone").container);
        assertEquals(0, shown.get("com.example.phone").cellX);
        ItemInfo chat = shown.get("com.whatsapp");
        ItemInfo notes = shown.get("com.example.notes");
        assertEquals(ItemInfo.CONTAINER_DESKTOP, chat.container);
        // The service's page id 1 is the home page here, and its first app sits at column 0.
        assertEquals(1L, chat.screenId);
        assertEquals(0, chat.cellX);
        assertEquals(1, notes.cellX);
        assertEquals(0, notes.cellY);
        assertEquals("Notes", notes.title.toString());

        List<File> requests = StubServer.stored("layout-api.example", "requests");
        assertEquals(1, requests.size());
        // The single stored request is the JSON body the launcher sent.
        JSONObject request = new JSONObject(new String(Files.readAllBytes(requests.get(0).toPath()), "UTF-8"));
        assertEquals(3, request.getJSONArray("apps").length());
        // The w360dp-h640dp-xhdpi qualifier gives 2x density, so 360x640 dp becomes 720x1280
        // pixels.
        assertEquals("720x1280", request.getJSONObject("device").getString("vga"));
    }

    @Test
    public void withTheServiceDownTheDefaultWorkspaceStays() {
        // Stopping the stub before the launcher starts makes the layout request fail, which leaves
        // the built-in workspace in place.
        server.stop(0);
        Apps.install("com.example.notes", "Notes");
        installPhone(false);

        Launcher launcher = Apps.startLauncher();

        Map<String, ItemInfo> shown = Apps.shownItems(launcher);
        assertEquals(ItemInfo.CONTAINER_HOTSEAT, shown.get("com.example.phone").container);
        assertEquals(ItemInfo.CONTAINER_DESKTOP, shown.get("com.example.notes").container);
        assertFalse(AppLayoutManager.getInstance().isAppLayoutEnabled());
    }

    @Test
    public void aLayoutIsRefusedForAnotherRequestACellTakenTwiceOrACellOffTheGrid() throws Exception {
        Apps.startLauncher();
        AppLayoutManager layout = AppLayoutManager.getInstance();
        // init is called here so the parser can be driven without a network round trip.
        layout.init(LauncherApplication.getContext());
        String page = "{\"code\":0,\"ct\":%d,\"rp\":1,\"screens\":[{\"id\":1,\"is_home\":true,\"apps\":[%s]}]}";
        String app = "{\"name\":\"com.example.%s/.Main\",\"x\":%d,\"y\":%d,\"cid\":\"\"}";

        // A reply with a ct of 3 is refused, while every accepted reply below carries 0, which
        // matches the test name's "another request".
        assertFalse(layout.parseLayoutResult(String.format(page, 3, String.format(app, "a", 0, 0))));
        // Two apps that both sit at cell (1,1) make the whole reply refused.
        assertFalse(layout.parseLayoutResult(String.format(page, 0,
                String.format(app, "b", 1, 1) + "," + String.format(app, "c", 1, 1))));
        // x=4 is off the grid, while the accepted reply below uses x=3 and y=4. So columns run
        // from 0 to 3, and row 4 is still on the grid.
        assertFalse(layout.parseLayoutResult(String.format(page, 0, String.format(app, "d", 4, 0))));
        assertTrue(layout.parseLayoutResult(String.format(page, 0,
                String.format(app, "e", 3, 4) + "," + String.format(app, "f", 0, 0))));
    }
}
