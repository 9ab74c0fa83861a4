/*
 * Tests the home-screen balloon against the SearchServer's stub data. startBalloon and open are
 * public because other tests use them to get a running, laid-out balloon. One starts the launcher
 * and gives its looper 500 ms; the other taps the handle, waits for the list and gives it 600 ms
 * more. The tests cover the rows and their taps, the refresh timer, the ad queue and AdMob slot
 * answering with nothing, deleting and re-adding the balloon, and focus with the app drawer open.
 */
package com.telbenex.business.sdk.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.ads.AdItem;
import com.telbenex.business.sdk.ads2.AdQueueManager;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.LauncherSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The balloon on the home screen: its content from the balloon service, its rows, its timer and its ads. */
@RunWith(RobolectricTestRunner.class)
public class BalloonTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before any launcher, so "launcher.server" already points at it when
        // the balloon first loads.
        server = new SearchServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The launcher's balloon, floating, laid out. */
    public static BalloonViewContainer startBalloon() {
        Launcher launcher = Apps.startLauncher();
        // Gives the launcher's posted and delayed work 500 ms of looper time before the container
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BalloonViewContainer container = launcher.findViewById(ViewIds.balloon_view_container);
        assertNotNull(container);
        return container;
    }

    /** Opens the balloon by a tap and waits for its list. */
    public static BalloonLayout open(BalloonViewContainer container) throws InterruptedException {
        // performClick returns true only when the handle has a click listener.
        assertTrue(container.getHandle().performClick());
        BalloonLayout layout = container.getBalloonLayout();
        // The adapter is filled from the service on another thread; await runs the main looper
        // until rows arrive.
        SearchServer.await(() -> layout.getAdapter().getCount() > 0);
        // 600 ms more of looper time, so callers can reach rows through getChildAt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return layout;
    }

    @Test
    public void balloonListsTheServicesRecommendationsOpensARowAndRefreshesOnItsTimer() throws Exception {
        BalloonViewContainer container = startBalloon();
        assertTrue(container.isShowing());
        assertEquals(View.VISIBLE, container.getHandle().getVisibility());

        BalloonLayout layout = open(container);
        assertTrue(container.hasContent());
        assertEquals(View.VISIBLE, layout.getVisibility());
        // With the content open, the floating balloon is not showing.
        assertFalse(container.isShowing());
        BalloonAdapter adapter = layout.getAdapter();
        // recommend.jsonl: theme, wallpaper pair, app, theme, wallpaper pair, app
        assertEquals(6, adapter.getCount());
        // Single rows have view type 0 and wallpaper-pair rows have view type 1, matching the
        // order in recommend.jsonl.
        int[] types = {0, 1, 0, 0, 1, 0};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        // A pair row is one AdItem whose two children keep the order of the data.
        AdItem wallpapers = (AdItem) adapter.getItem(1);
        assertEquals("Full Moon", ((AdItem) wallpapers.getChildren().get(0)).getTitle());
        assertEquals("Foggy Lane", ((AdItem) wallpapers.getChildren().get(1)).getTitle());

        // A tap on the first row (a theme) opens its download page.
        ListView list = layout.getBalloonListView().getRefreshableView();
        // getChildAt counts visible rows, and the list starts at the top, so child 0 is item 0.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The download page's address is under the stub server's URL, followed by the item's path.
        assertEquals(server.url() + "/balloon.api.example/download/com.example.theme.pumpkin",
                opened.getDataString());
        // The right half of the wallpaper row opens that wallpaper's picture.
        list.getChildAt(1).findViewById(ViewIds.right_layout).performClick();
        assertEquals(server.url() + "/balloon.api.example/images/fog.png",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Back closes the content; the balloon floats again and its timer gives it its next picture.
        ((Launcher) container.getContext()).onBackPressed();
        assertFalse(container.hasContent());
        assertTrue(container.isShowing());
        // Keeps the current bitmap object so that the timer's change can be seen by identity.
        Object picture = ((BitmapDrawable) container.getHandle().getDrawable()).getBitmap();
        // Ten seconds of looper time lets the refresh timer fire and give the handle a different
        // bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotSame(picture, ((BitmapDrawable) container.getHandle().getDrawable()).getBitmap());
    }

    @Test
    public void adQueueAndAdMobSlotAnswerNoAdSoOnlyContentFillsTheBalloon() throws Exception {
        BalloonLayout layout = open(startBalloon());
        // The ad queue asked the ad loader for the balloon's ads: none came.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdQueueManager.getInstance().getAdItem(AdType.BALLOON, 1));
        BalloonAdapter adapter = layout.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is a content AdItem, so no ad took a place in the list.
            assertTrue(adapter.getItem(i) instanceof AdItem);
        }
        // The AdMob slot heard of no ad: nothing went above the list.
        assertEquals(0, layout.getBalloonListView().getRefreshableView().getHeaderViewsCount());
        assertTrue(layout.canShowAd());
    }

    @Test
    public void deletedBalloonStaysHiddenUntilAddedAgainWithItsContent() throws Exception {
        BalloonViewContainer container = startBalloon();
        Launcher launcher = (Launcher) container.getContext();
        BalloonController balloon = BalloonController.getInstance();
        // Deleting hides the balloon and clears the add setting.
        balloon.deleteBalloon(true);
        assertFalse(container.isShowing());
        assertFalse(LauncherSettings.getInstance().isAddBalloon());
        // The launcher's triggers don't bring a deleted balloon back.
        launcher.onWindowFocusChanged(true);
        assertFalse(container.isShowing());

        // Added again: it floats at once and its content loads.
        balloon.addBalloon();
        assertTrue(LauncherSettings.getInstance().isAddBalloon());
        SearchServer.await(() -> !com.telbenex.business.sdk.ads.AdManager.getInstance().isEmpty());
        launcher.onWindowFocusChanged(true);
        assertTrue(container.isShowing());
    }

    @Test
    public void focusRegainedWithTheDrawerOpenKeepsTheBalloonHidden() {
        BalloonViewContainer container = startBalloon();
        Launcher launcher = (Launcher) container.getContext();
        // With the app drawer shown, regaining focus must not bring the balloon back.
        launcher.showAllApps(new int[2]);
        launcher.onWindowFocusChanged(true);
        assertFalse(container.isShowing());
    }
}
