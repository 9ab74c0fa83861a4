/*
 * Tests three parts of home-screen storage and layout: loading the default workspace, the launcher
 * provider's ids and change notifications, and CellLayout's occupancy rules. Packages are
 * installed straight into the shadow package manager with a chosen intent filter, so a default
 * favorite that names an action and category can resolve to one of them. The load helper resets
 * singletons and asks the item data manager for the workspace, which fills the given list with the
 * screen ids it uses. The provider test writes both through the provider object and through the
 * content resolver. The layout test places views on a 4 by 2 grid and probes which regions are
 * free.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.cmcm.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenRulesTest {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Registers a package, its MainActivity and one filter carrying the given action and category.
     * CATEGORY_DEFAULT is added as well, because implicit resolution restricted to default
     * activities only finds activities that declare it.
     */
    private static ComponentName install(String pkg, String action, String category) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
        return activity;
    }

    /**
     * Returns the first item whose intent names a component in pkg, or null when none does; items
     * with no intent or no component are passed over.
     */
    private static ItemInfo find(List<ItemInfo> items, String pkg) {
        for (ItemInfo item : items) {
            if (item.getIntent() != null && item.getIntent().getComponent() != null
                    && pkg.equals(item.getIntent().getComponent().getPackageName())) {
                return item;
            }
        }
        return null;
    }

    /** The items that are apps (the first start also brings the built-in shortcuts). */
    private static int apps(List<ItemInfo> items) {
        int n = 0;
        for (ItemInfo item : items) {
            // Counts AppInfo items that aren't CustomShortcutItem, so built-in shortcuts never add
            // to the count even where they are also AppInfo.
            if (!(item instanceof com.telbenex.launcher.customitem.CustomShortcutItem) && item instanceof AppInfo) {
                n++;
            }
        }
        return n;
    }

    private static List<ItemInfo> load(List<Long> screens) {
        Apps.freshSingletons();
        // loadWorkspace fills the screens list it is given; the test reads that list's size
        // afterwards.
        return LauncherApplication.getInstance().getItemDataManager().loadWorkspace(screens);
    }

    @Test
    public void defaultWorkspaceFavoritesResolveAndAppsFillTheFreeCellsOnce() {
        // Each package answers a different intent. As the assertions expect, the dialer lands in
        // the hotseat's first cell and contacts at (1,0) on the desktop.
        install("com.example.dialer", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        install("com.example.contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        install("com.example.mail", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install("com.example.maps", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);

        List<Long> screens = new ArrayList<>();
        List<ItemInfo> items = load(screens);

        ItemInfo dialer = find(items, "com.example.dialer");
        assertEquals(ItemInfo.CONTAINER_HOTSEAT, dialer.container);
        assertEquals(0, dialer.cellX);
        ItemInfo contacts = find(items, "com.example.contacts");
        assertEquals(ItemInfo.CONTAINER_DESKTOP, contacts.container);
        assertEquals(1, contacts.cellX);
        assertEquals(0, contacts.cellY);
        // Cell (0,0) is the calendar's, which doesn't resolve, so the apps take it and then (2,0).
        ItemInfo mail = find(items, "com.example.mail");
        ItemInfo maps = find(items, "com.example.maps");
        // Mail and maps may take either free cell, so only the pair of x positions is checked, not
        // which app got which.
        assertEquals(0, Math.min(mail.cellX, maps.cellX));
        assertEquals(2, Math.max(mail.cellX, maps.cellX));
        assertEquals(0, mail.cellY);
        assertEquals(0, maps.cellY);
        // Everything fits on one screen, so only one screen id comes back.
        assertEquals(1, screens.size());
        // Four apps: dialer, contacts, mail and maps.
        assertEquals(4, apps(items));

        // A second load with an empty screen list still counts four, so apps placed by the first
        // load are not added again.
        assertEquals(4, apps(load(new ArrayList<Long>())));
    }

    @Test
    public void providerIdsFollowTheHighestStoredAndOnlyNotifyingUrisNotify() {
        LauncherProvider provider = LauncherApplication.getProvider();
        ContentValues row = new ContentValues();
        row.put("_id", 41L);
        row.put("itemType", 0);
        provider.addItem(row);
        // A provider made anew starts from the highest stored id, so after the row stored with id
        // 41 its next id is 42.
        LauncherProvider reopened = ContentProviderController.of(new LauncherProvider()).create().get();
        assertEquals(42, reopened.generateNewItemId());

        final int[] changes = new int[1];
        // Counts notifications on the favorites URI and its descendants (notifyForDescendants is
        // true). With a null handler, onChange runs on whatever thread delivers it.
        resolver().registerContentObserver(Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites"),
                true, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        ContentValues moved = new ContentValues();
        moved.put("cellX", 3);
        // With the notify flag false, the row still changes but no notification is sent.
        assertEquals(1, resolver().update(FavoritesUris.getFavoriteUri(41, false), moved, null, null));
        assertEquals(0, changes[0]);
        assertEquals(1, resolver().update(FavoritesUris.getFavoriteUri(41, true), moved, null, null));
        // No row has id 40, so nothing changes and, going by the count below, nothing is notified
        // either.
        assertEquals(0, resolver().update(FavoritesUris.getFavoriteUri(40, true), moved, null, null));
        // Delivery may be posted to the main looper; after idling, only the one notifying update
        // on row 41 has been counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        // Clearing the items resets id generation to 1, and a query through the silent URI finds
        // no rows.
        provider.clearItems();
        assertEquals(1, provider.generateNewItemId());
        try (Cursor c = resolver().query(FavoritesUris.favoritesSilentUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void cellRegionsRespectSpansBoundsAndTheIgnoredView() {
        CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(4, 2);
        GLView wide = new GLView(RuntimeEnvironment.getApplication());
        // The wide view spans (1,0) and (2,0). The next add fails because (2,0) is taken, and the
        // one after fails because a two-wide span at column 3 runs past the last column.
        assertTrue(layout.addViewToCell(wide, new CellLayoutParams2(1, 0, 2, 1)));
        assertFalse(layout.addViewToCell(new GLView(RuntimeEnvironment.getApplication()), new CellLayoutParams2(2, 0, 1, 1)));
        assertFalse(layout.addViewToCell(new GLView(RuntimeEnvironment.getApplication()), new CellLayoutParams2(3, 1, 2, 1)));

        assertTrue(layout.isOccupied(2, 0));
        assertFalse(layout.isOccupied(3, 0));
        // When wide is ignored, cells (2,0) and (3,0) count as free; with nothing ignored, (2,0)
        // blocks the region.
        assertTrue(layout.isRegionFree(2, 0, 2, 1, wide));
        assertFalse(layout.isRegionFree(2, 0, 2, 1, null));

        int[] xy = new int[2];
        // Row 0 has only (0,0) and (3,0) free, and they aren't adjacent, so the first 2x1 place is
        // (0,1). A 3x2 span needs both rows, and the wide view blocks row 0.
        assertTrue(layout.findCellForSpan(xy, 2, 1));
        assertEquals(0, xy[0]);
        assertEquals(1, xy[1]);
        assertFalse(layout.findCellForSpan(xy, 3, 2));
    }
}
