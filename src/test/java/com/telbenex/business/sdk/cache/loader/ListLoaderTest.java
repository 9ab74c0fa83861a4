/*
 * With the SearchServer running and a fixed 360x640 dp xhdpi screen, starts the launcher and waits
 * until AdSettings holds the 10 entries of the default placement, then checks the first entry's
 * title. The list is emptied before each test, so the count can only come from this start.
 */
package com.telbenex.business.sdk.cache.loader;

import static org.junit.Assert.assertEquals;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.data.AdSettings;
import com.telbenex.launcher.Apps;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListLoaderTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer();
        // The list is emptied first, so the 10 entries counted later can only come from this
        // start.
        AdSettings.getInstance().updateList(false, new ArrayList());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Once the launcher has started the search SDK, its scheduler keeps the default placement's entries. */
    @Test
    public void startKeepsTheDefaultPlacementsEntries() throws Exception {
        Apps.startLauncher();

        // Waits on a count of exactly 10; a load with a different number of entries would time out
        // after about 8 seconds.
        SearchServer.await(() -> AdSettings.getInstance().getList().size() == 10);
        assertEquals("City opens new riverside park", ((AdInfo) AdSettings.getInstance().getList().get(0)).title);
    }
}
