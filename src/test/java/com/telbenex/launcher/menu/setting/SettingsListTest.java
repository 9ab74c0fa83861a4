/*
 * Checks the settings screen through real clicks on its rows, and the effects that follow: stored
 * flags, page scrolling, the search panel, dock labels and icon loading. setUp resets the cover
 * state and hands SettingService's binder to bindService. Helpers open a fresh settings list,
 * click a row by its text, swipe the home screen and count drawn pixels. One test drives the
 * service as a remote caller, through a proxy that sends every call as a Binder transaction.
 */
package com.telbenex.launcher.menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvinex.Covers;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.views.SearchController;
import com.pelvinex.core.util.LockerSettings2;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ISetting;
import com.telbenex.launcher.IconRenderer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.SettingService;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.telbenex.launcher.theme.Themes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the menu opens the launcher's settings, whose switches are stored and take effect; the
 * settings service answers another process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsListTest {

    private Application app;
    private IBinder service;

    @Before
    public void setUp() {
        Covers.reset();
        app = RuntimeEnvironment.getApplication();
        // onBind(null) returns the service's binder; registering it with the shadow application
        // makes a bindService for this component receive that same object.
        service = Robolectric.buildService(SettingService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SettingService.class), service);
    }

    static void click(View root, String text) {
        // Themes.find returns the view showing the text, and the loop climbs to its enclosing
        // PreferenceItem, which handles the click. The text must lie inside one, or the climb
        // leaves the view tree and throws.
        View row = Themes.find(root, text);
        while (!(row instanceof PreferenceItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling runs the work the click posted, so callers can check its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A swipe across the home screen's lower half, from x1 to x2 (parts of its width). */
    private static void swipe(Launcher launcher, float x1, float x2) {
        View layer = launcher.getDragLayer();
        // Three quarters down the layer keeps the swipe in its lower half.
        int y = layer.getHeight() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        Apps.touch(layer, MotionEvent.ACTION_DOWN, (int) (layer.getWidth() * x1), y, t);
        for (int i = 1; i <= 4; i++) {
            // There are four steps 100 ms apart. From 0.8 to 0.2 they land at 0.65, 0.5, 0.35 and
            // 0.2 of the width, and the release comes 100 ms after the last.
            Apps.touch(layer, MotionEvent.ACTION_MOVE, (int) (layer.getWidth() * (x1 + (x2 - x1) * i / 4)), y, t += 100);
        }
        Apps.touch(layer, MotionEvent.ACTION_UP, (int) (layer.getWidth() * x2), y, t + 100);
    }

    static View settingsList() {
        // setup() creates, starts and resumes a new SettingSubActivity on every call, so its
        // switches show what is stored at that moment.
        return Robolectric.buildActivity(SettingSubActivity.class).setup().get()
                .findViewById(com.launcher.Halloween.phone.os.R.id.setting_list);
    }

    /**
     * Lit pixels of the window below the dock's first icon, where its label goes, once the icon's
     * picture (drawn in the background) shows.
     */
    private static int dockLabelPixels(Launcher launcher) throws InterruptedException {
        View icon = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0);
        int[] at = new int[2];
        int iconTop = 0;
        int label = 0;
        // There are up to 100 tries, 50 ms apart after the first, each drawing the whole window
        // onto black. The loop stops once the strip between the icon view's top and the picture's
        // top has lit pixels.
        for (int tries = 0; tries < 100 && iconTop == 0; tries++) {
            Thread.sleep(tries == 0 ? 0 : 50);
            shadowOf(Looper.getMainLooper()).idle();
            View decor = launcher.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            canvas.drawColor(Color.BLACK);
            decor.draw(canvas);
            icon.getLocationInWindow(at);
            // The picture starts below the view's top padding plus the renderer's icon padding;
            // everything from there to the view's bottom counts as the label area.
            int top = at[1] + icon.getPaddingTop() + (int) IconRenderer.getIconPadding();
            iconTop = lit(screen, at[0], at[1], icon.getWidth(), top - at[1]);
            label = lit(screen, at[0], top, icon.getWidth(), at[1] + icon.getHeight() - top);
        }
        // If the strip never lights, the last try's label count is returned.
        return label;
    }

    private static int lit(Bitmap screen, int x0, int y0, int w, int h) {
        int n = 0;
        // Rows are clipped to the bitmap's height but columns are not, so the rectangle must lie
        // within the width. Any pixel that is not black counts.
        for (int y = y0; y < Math.min(screen.getHeight(), y0 + h); y++) {
            for (int x = x0; x < x0 + w; x++) {
                n += screen.getPixel(x, y) != Color.BLACK ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theMenuOpensTheSettingsWhoseSwitchesAreStoredAndTakeEffect() {
        Launcher launcher = Apps.startLauncher();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu item closes the menu and starts the settings activity, which Themes.next then
        // builds.
        Themes.find(launcher.getWindow().getDecorView(), "Launcher settings").performClick();
        assertNull(launcher.getMenu());
        SettingSubActivity settings = Themes.next(launcher, SettingSubActivity.class).get();
        View list = settings.findViewById(com.launcher.Halloween.phone.os.R.id.setting_list);

        click(list, "Search as you type");
        // The switch starts on, so one click turns automatic search off.
        assertFalse(AppSettings.getInstance().isAutoSearch());

        // The first start keeps the charging screen off; its switch shows the stored choice (on):
        // off, then on again starts it.
        assertFalse(LockerSettings2.getInstance().isScreenSaverEnabled());
        click(list, "Charging screen");
        // The default passed here is true, so reading false means the click stored false.
        assertFalse(ScreenSaverManager.getInstance().getBooleanPref("screen_saver_local_enable", true));
        click(list, "Charging screen");
        assertTrue(ScreenSaverManager.getInstance().getBooleanPref("screen_saver_local_enable", false));
        assertTrue(LockerSettings2.getInstance().isScreenSaverEnabled());
        click(list, "Charging screen");
        assertFalse(LockerSettings2.getInstance().isScreenSaverEnabled());

        click(list, "Weather settings");
        // The weather row only starts its activity; the started intent's class is checked.
        assertEquals(WeatherSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherProcessReadsAndWritesThroughTheSettingInterface() throws RemoteException {
        // Another process holds a proxy: no local interface, each call a transaction.
        ISetting remote = ISetting.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
        assertFalse(remote instanceof Binder);
        remote.putBoolean2("locker_enable", true);
        remote.putInt2("cloud_switch", 3);
        // 1L << 40 does not fit an int, so the round trip shows all 64 bits survive.
        remote.putLong2("time", 1L << 40);
        remote.putString2("name", "night");
        assertTrue(remote.getBoolean("locker_enable", false));
        assertEquals(3, remote.getInt("cloud_switch", 0));
        assertEquals(1L << 40, remote.getLong("time", 0L));
        assertEquals("night", remote.getString("name", null));
        remote.removeKey("name");
        assertEquals("none", remote.getString("name", "none"));

        remote.setScreenSaverCloudEnabled(false);
        assertFalse(remote.isScreenSaverCloudEnabled());
        // Before any launcher start the service reports not ready. Starting one flips it, and the
        // grid size then matches the device profile.
        assertFalse(remote.isReady());
        Apps.startLauncher();
        assertTrue(remote.isReady());
        assertTrue(remote.isShowIcons());
        assertEquals(LauncherApplication.getInstance().getDeviceProfile().getColumnCount(), remote.getColumns());
        assertEquals(LauncherApplication.getInstance().getDeviceProfile().getRowCount(), remote.getRows());
    }

    @Test
    public void withEndlessPageScrollingASwipePastTheLastPageTurnsToTheFirst() {
        // 22 apps fill more than the first workspace page, so there are two pages.
        for (int i = 0; i < 22; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        click(settingsList(), "Endless page scrolling");
        // A leftward swipe goes from page 0 to page 1. The second swipe, from the last page, wraps
        // to page 0 because endless scrolling was just switched on.
        swipe(launcher, 0.8f, 0.2f);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        swipe(launcher, 0.8f, 0.2f);
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
    }

    @Test
    public void aSwipeRightOnTheFirstPageOpensTheSearchWhileItsRowIsOn() {
        Launcher launcher = Apps.startLauncher();
        // The row is on by default, so a rightward swipe on the first page opens search; back
        // closes it before the row is turned off.
        swipe(launcher, 0.2f, 0.8f);
        SearchController search = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        assertTrue(search.isOpen());
        launcher.onBackPressed();
        click(settingsList(), "Swipe right for search");
        swipe(launcher, 0.2f, 0.8f);
        assertFalse(search.isOpen());
    }

    @Test
    @Config(qualifiers = "+large")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appNamesOnTheDockShowItsLabelsFromTheLaunchersNextStart() throws Exception {
        Apps.install("com.example.phone", "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        // An ACTION_DIAL filter in the default category makes the phone app resolve as a dialer.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.phone", "com.example.phone.MainActivity"), dial);
        // Labels are off at first, so nothing below the icon picture is lit.
        assertEquals(0, dockLabelPixels(Apps.startLauncher()));
        click(settingsList(), "App names on the dock");
        // A new launcher is started because the setting takes effect from the next start; more
        // than 20 lit pixels means label text was drawn.
        assertTrue(dockLabelPixels(Apps.startLauncher()) > 20);
    }

    @Test
    public void withSearchAsYouTypeOffTypingKeepsTheCardsAndShowsNoResults() {
        Launcher launcher = Apps.startLauncher();
        click(settingsList(), "Search as you type");
        launcher.findViewById(com.launcher.Halloween.phone.os.R.id.search_bar).performClick();
        SearchController search = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        ((EditText) search.findViewById(ViewIds.search_edit)).setText("ma");
        // With search-as-you-type off, typing runs no search: the no-input view stays visible and
        // the results stay hidden.
        assertEquals(View.VISIBLE, search.findViewById(ViewIds.search_no_input).getVisibility());
        assertEquals(View.GONE, search.findViewById(ViewIds.switcher_result).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withHdIconsTheIconsAreReadAgainAtTheAppsFinestDensity() {
        Apps.install("com.example.mail", "Mail");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.MainActivity");
        // Gives the activity a framework drawable, so there is a real icon to load.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail).icon = android.R.drawable.ic_menu_add;
        Apps.startLauncher();
        Intent intent = new Intent().setComponent(mail);
        Bitmap screen = LauncherApplication.getInstance().getIconCache().getIcon(intent);
        click(settingsList(), "HD icons");
        // The icons are read again, as at the program's next start.
        LauncherApplication.getInstance().getIconCache().clear();
        // With the cache emptied, the icon is loaded again under the HD setting, and its pixels
        // must differ from the first bitmap.
        Bitmap hd = LauncherApplication.getInstance().getIconCache().getIcon(intent);
        assertFalse(screen.sameAs(hd));
    }
}
