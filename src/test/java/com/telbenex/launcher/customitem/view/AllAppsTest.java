/*
 * Drives a started launcher's all-apps view through Robolectric: the full list, search, swipe to
 * close, switching between one list and pages from the more menu, and the long-press menu of each
 * app. Apps are installed with Apps.install before each start. open shows the view and idles the
 * main looper, and page and labels read the list found as the first child of the FirstPage that a
 * pager holds first. Touches go through Apps.touch with timestamps set by the test, and after each
 * step the main looper is idled so posted layout and animation work has run before the assertions.
 */
package com.telbenex.launcher.customitem.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.Uri;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BubbleTextView;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.launcher.Halloween.phone.os.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every test runs at 360 by 640 dp, xhdpi, so the widths and screen positions that the swipe and
 * menu tests use are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllAppsTest {

    /** The first page's list of apps (FirstPage). */
    private static AbsListView page(View pager) {
        // Idles first, so adapter changes posted by a search or a layout switch are laid out
        // before the list's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Works for both the app pager and the search result view, since both hold a FirstPage as
        // first child with the list inside it.
        return (AbsListView) ((FirstPage) ((ViewGroup) pager).getChildAt(0)).getChildAt(0);
    }

    private static List<String> labels(AbsListView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads only the rows laid out as children. That is every app here, because all the
            // installed apps fit on screen.
            labels.add(((BubbleTextView) grid.getChildAt(i)).getDisplayText().toString());
        }
        return labels;
    }

    private static AllAppsView open(Launcher launcher) {
        launcher.showAllApps(new int[2]);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is fetched only after the looper has idled, once showAllApps has finished its
        // posted work.
        return launcher.getFolderAppsController().getAllAppsView();
    }

    @Test
    public void allAppsListsEveryAppAndTheSearchNarrowsItToMatchingLabels() {
        Apps.install("com.example.news", "News");
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();

        AllAppsView allApps = open(launcher);
        assertTrue(launcher.isAllAppsVisible());
        View apps = allApps.findViewById(R.id.all_apps_pager);
        // The apps were installed as News, Mail, Maps but are listed as Mail, Maps, News, so the
        // list is sorted by label.
        assertEquals(List.of("Mail", "Maps", "News"), labels(page(apps)));

        AllAppsSearcher searcher = allApps.searcher;
        // Focusing the search field is what shows the search; the text is typed only after that.
        searcher.searchEdit.requestFocus();
        assertTrue(searcher.isSearchShown());
        // "ma" matches "Mail" and "Maps", so case is ignored. Later "ews" matches "News" from
        // inside the label, so a match is not only a prefix.
        searcher.searchEdit.setText("ma");
        View results = allApps.findViewById(R.id.allapp_search_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        AbsListView found = page(results);
        assertEquals(List.of("Mail", "Maps"), labels(found));

        searcher.searchEdit.setText("ews");
        assertEquals(List.of("News"), labels(page(results)));

        // Empty text hides the result view and leaves the full list as it was.
        searcher.searchEdit.setText("");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(List.of("Mail", "Maps", "News"), labels(page(apps)));

        searcher.searchEdit.setText("maps");
        found = page(results);
        // Tapping the one result starts the launch activity of the component that Apps.install
        // registered for that package.
        found.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());

        // Back closes all apps.
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
    }

    /** Drags across the view and lets go; how far it had followed the finger before that. */
    private static float swipe(View view, int fromX, int toX) {
        // Sends a down event at mid height, then four moves spaced evenly toward toX at 400 ms
        // intervals. For example, 20 to 100 moves through 40, 60, 80 and 100. The release comes at
        // 2000 ms.
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        Apps.touch(view, MotionEvent.ACTION_DOWN, fromX, y, t);
        for (int i = 1; i <= 4; i++) {
            Apps.touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, t + 400L * i);
        }
        // Reads the translation before the up event, so the value shows how far the view followed
        // the finger and not where it settled.
        float followed = view.getTranslationX();
        Apps.touch(view, MotionEvent.ACTION_UP, toX, y, t + 2000);
        // Idles for 500 ms so the spring-back or closing animation that starts on release can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return followed;
    }

    @Test
    public void aSwipeAcrossMostOfTheScreenClosesAllAppsAShortOneSpringsBack() {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        AllAppsView allApps = open(launcher);
        int width = allApps.getWidth();

        // A drag to a quarter of the width, for example 20 to 180 on a 720-pixel view, moves the
        // view but springs back to 0 and leaves all apps open.
        assertTrue(swipe(allApps, 20, width / 4) > 0);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(0f, allApps.getTranslationX(), 0f);
        assertFalse(allApps.isDragging());

        // A drag from 20 to width minus 20 covers nearly the whole width and closes the view.
        swipe(allApps, 20, width - 20);
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void theMoreMenuSwitchesBetweenOneListAndPagesAndKeepsTheChoice() {
        // Installs 25 apps labelled "App A" through "App Y", enough for a second page.
        for (int i = 0; i < 25; i++) {
            Apps.install("com.example.app" + i, "App " + (char) ('A' + i));
        }
        Launcher launcher = Apps.startLauncher();
        AllAppsView allApps = open(launcher);
        GLViewPager apps = allApps.findViewById(R.id.all_apps_pager);
        // The default mode holds all apps on one page.
        assertEquals(1, apps.getAdapter().getCount());

        allApps.findViewById(R.id.allapp_switch_layout).performClick();
        AllAppsSearcher searcher = allApps.searcher;
        assertTrue(searcher.moreMenuPopup.isShowing());
        // optionsPopup points at whichever popup is showing and is null once that popup is
        // dismissed.
        assertSame(searcher.moreMenuPopup, allApps.optionsPopup);
        searcher.moreMenuView.findViewById(R.id.allapps_horizontial).performClick();
        assertFalse(searcher.moreMenuPopup.isShowing());
        assertNull(allApps.optionsPopup);
        // Choosing the paged layout dismisses the menu, rebuilds the pager with two pages and
        // stores the choice in AppSettings.
        assertEquals(2, apps.getAdapter().getCount());
        assertTrue(AppSettings.getInstance().isUseAllappsHorizontial());
        // The first page lists its twenty apps; the second is a grid of the other five.
        shadowOf(Looper.getMainLooper()).idle();
        // The 25 apps split as 20 on the FirstPage list and 5 on the OtherPage grid.
        assertEquals(20, ((AbsListView) ((FirstPage) apps.getChildAt(0)).getChildAt(0)).getCount());
        assertEquals(5, ((AbsListView) ((OtherPage) apps.getChildAt(1)).getChildAt(0)).getCount());
    }

    @Test
    public void aLongPressOnAnAppShowsItsMenuWhoseButtonsActOnThatApp() {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();
        AllAppsView allApps = open(launcher);
        AbsListView grid = page(allApps.findViewById(R.id.all_apps_pager));
        // Index 1 is Maps, because the list is sorted as Mail, Maps.
        View maps = grid.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // A down event at the centre of Maps with no up event. Idling past the long-press timeout
        // plus 200 ms lets the long press fire from its timer.
        Apps.touch(grid, MotionEvent.ACTION_DOWN, maps.getLeft() + maps.getWidth() / 2, maps.getTop() + maps.getHeight() / 2, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));

        assertTrue(allApps.itemMenuPopup.isShowing());
        assertSame(allApps.itemMenuPopup, allApps.optionsPopup);
        // For an installed app, the menu's delete button reads "Uninstall", the info button shows
        // and the move button is hidden.
        assertEquals("Uninstall", allApps.deleteButton.getText().toString());
        assertEquals(View.VISIBLE, allApps.infoButton.getVisibility());
        assertEquals(View.GONE, allApps.moveButton.getVisibility());

        allApps.infoButton.performClick();
        assertFalse(allApps.itemMenuPopup.isShowing());
        assertNull(allApps.optionsPopup);
        Intent info = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The settings intent carries the package of the app that was long-pressed.
        assertEquals(Uri.parse("package:com.example.maps"), info.getData());

        // A second long press on Mail rebinds the menu, so the delete button acts on the item
        // pressed last.
        grid.getChildAt(0).performLongClick();
        allApps.deleteButton.performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.mail"), uninstall.getData());
    }

    @Test
    public void theMenuGoesBelowAnItemWithNoRoomAboveAndOffTheStoresChannelOffersMove() {
        Apps.install("com.example.mail", "Mail");
        // Gives this app's manifest metadata a "channel" value of "partner"; with it set, the move
        // button is shown.
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString("channel", "partner");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        Launcher launcher = Apps.startLauncher();
        AllAppsView allApps = open(launcher);
        AbsListView grid = page(allApps.findViewById(R.id.all_apps_pager));
        View mail = grid.getChildAt(0);
        mail.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, allApps.moveButton.getVisibility());
        // The menu's window layout params, read from the root view of the menu's content.
        android.view.WindowManager.LayoutParams lp =
                (android.view.WindowManager.LayoutParams) allApps.itemMenuView.getRootView().getLayoutParams();
        int[] pos = new int[2];
        mail.getLocationOnScreen(pos);
        // three rows don't fit above the first row: the menu is under the item, centred on it
        assertEquals(pos[1] + mail.getHeight(), lp.y);
        // Centres the menu on the item with integer division. For example, an item at x 0 that is
        // 180 wide with menuWidth 300 gives 0 + (180 - 300) / 2 = -60.
        assertEquals(pos[0] + (mail.getWidth() - allApps.menuWidth) / 2, lp.x);
        allApps.moveButton.performClick();
        // Here the move button opens the app details settings, like the info button does.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
