/*
 * Drives the wallpaper picker that the launcher opens. It checks the online tab's pages, the local
 * tab's wallpapers, a tapped wallpaper becoming the system wallpaper and turning the home screen's
 * labels dark, the month labels of the date list, a retry after an unreachable server, and a
 * downscaled thumbnail. waitFor polls a condition while running the main looper, so work on other
 * threads and work posted back can finish. openPicker catches the activity the launcher starts and
 * builds it from that intent.
 */
package com.telbenex.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real bitmap pixels, which the wallpaper colour check and the thumbnail
 * size check read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerTest {
    @Rule
    public ReportServer server = new ReportServer();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds in all. A
        // last idle then runs anything posted during the final round before the assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> titles(List<WallpaperData> wallpapers) {
        List<String> titles = new ArrayList<String>();
        for (WallpaperData w : wallpapers) {
            titles.add(w.getTitle());
        }
        return titles;
    }

    private PersonalizationActivity openPicker(Launcher launcher) {
        // The launcher only starts PersonalizationActivity. Building the activity from that intent
        // gives the picker the extras the launcher put in.
        launcher.startWallpaper("1", "default");
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PersonalizationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalizationActivity.class, started).setup().get();
    }

    @Test
    public void pickerListsOnlineAndLocalWallpapersAndTheChosenOneBecomesTheWallpaper() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Apps.freshSingletons();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        // Dark mode starts off, so its later true value comes from the chosen wallpaper.
        assertFalse(WallpaperHelper.darkMode);
        PersonalizationActivity picker = openPicker(launcher);
        WallpaperPager pager = (WallpaperPager) picker.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_pager);

        // The online tab: the service's first page, newest first.
        WallpaperListView online = pager.getPage(0);
        // The first page fills PAGE_SIZE items, newest first. Since index 5 exists, PAGE_SIZE is
        // at least 6.
        waitFor(() -> online.getWallpapers().size() == WallpaperStore.PAGE_SIZE);
        assertEquals("Pumpkin glow", online.getWallpapers().get(0).getTitle());
        assertEquals("Bat night", online.getWallpapers().get(5).getTitle());

        // The local tab: the launcher's own wallpapers.
        picker.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_tab_local).performClick();
        WallpaperListView local = pager.getPage(1);
        waitFor(() -> local.getWallpapers().size() == 2);
        assertTrue(titles(local.getWallpapers()).contains("snowfield.png"));

        // A tap on the bright snowfield sets it; back home, the labels turn dark for it.
        ListView list = (ListView) local.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_list);
        // The list gets an exact 720 by 1200 size and a layout so that it creates child rows to
        // click; without a layout it has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // The row index equals the wallpaper's position because the list is laid out from its top.
        int row = titles(local.getWallpapers()).indexOf("snowfield.png");
        list.getChildAt(row).performClick();
        waitFor(picker::isFinishing);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // Pixel (0,0) of the stored system wallpaper is the snowfield's light colour, which shows
        // it was set.
        assertEquals(Color.rgb(236, 240, 248), wallpaper.getPixel(0, 0));
        // The change flag stays set until the launcher pauses and resumes. That clears it and
        // turns dark mode on for the bright wallpaper.
        assertTrue(launcher.getWallpaperState().isChanged());
        home.pause().resume();
        assertFalse(launcher.getWallpaperState().isChanged());
        assertTrue(WallpaperHelper.darkMode);
    }

    @Test
    public void anUnreachableServiceOffersARetryAndTheNextPageFollowsUnderItsDate() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // The previous value is kept so the retry can point back at the working service.
        String service = System.getProperty("launcher.server");
        // Nothing answers at port 1.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        PersonalizationActivity picker = openPicker(launcher);
        WallpaperPager pager = (WallpaperPager) picker.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_pager);
        DateHeaderWallpaperView online = (DateHeaderWallpaperView) pager.getPage(0);
        // With nothing answering at port 1 the empty view shows, and it also acts as the retry
        // button.
        waitFor(() -> online.emptyView.getVisibility() == View.VISIBLE);

        System.setProperty("launcher.server", service);
        online.emptyView.performClick();
        waitFor(() -> online.getWallpapers().size() == WallpaperStore.PAGE_SIZE);
        // One label a month: the October wallpapers share the first.
        assertTrue(((DateItem) online.adapter.getWallpaperItem(0)).showLabel);
        assertFalse(((DateItem) online.adapter.getWallpaperItem(1)).showLabel);
        assertEquals("2026 · October", ((DateItem) online.adapter.getWallpaperItem(2)).label.toString());
        assertTrue(((DateItem) online.adapter.getWallpaperItem(3)).showLabel);

        // The second page adds one wallpaper, making 7, and hasMore turns false. Item 6's month
        // already started on the first page, so no second label shows.
        online.loadMore();
        waitFor(() -> online.getWallpapers().size() == 7);
        assertEquals("Still lake", online.getWallpapers().get(6).getTitle());
        assertFalse(online.hasMore);
        // Both August wallpapers stay under one label across the pages.
        assertFalse(((DateItem) online.adapter.getWallpaperItem(6)).showLabel);
    }

    @Test
    public void aRowThatStartsANewDateShowsItsDateLabel() throws Exception {
        PersonalizationActivity picker = openPicker(Apps.startLauncher());
        WallpaperPager pager = (WallpaperPager) picker.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_pager);
        DateHeaderWallpaperView online = (DateHeaderWallpaperView) pager.getPage(0);
        waitFor(() -> online.getWallpapers().size() == WallpaperStore.PAGE_SIZE);
        ListView list = (ListView) online.findViewById(com.launcher.Halloween.phone.os.R.id.wallpaper_list);
        // The first September wallpaper starts its month.
        View row = online.adapter.getView(3, null, list);
        assertEquals(View.VISIBLE, row.findViewById(com.launcher.Halloween.phone.os.R.id.time).getVisibility());
    }

    @Test
    public void aLocalWallpapersThumbnailIsReadAtAboutTheListsPictureHeight() throws Exception {
        File file = File.createTempFile("tall", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 100 by 4000 PNG, far taller than a list picture.
            Bitmap.createBitmap(100, 4000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-slot array lets the callback lambda hand the bitmap back.
        Bitmap[] thumb = new Bitmap[1];
        WallpaperStore.loadThumb(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), bitmap -> thumb[0] = bitmap);
        waitFor(() -> thumb[0] != null);
        // Any height under 4000 shows the image was decoded scaled down rather than at full size.
        assertTrue(thumb[0].getHeight() < 4000);
    }
}
