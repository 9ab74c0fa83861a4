/*
 * Seeds a fake other launcher's favorites with apps, a folder and hotseat items, then starts this
 * launcher and checks how the home screen was carried over. Positions are read both from the
 * launcher's shown items and from its own favorites content provider. The second test also drives
 * a move checker directly to see it refuse a layout that can't fit.
 */
package com.telbenex.launcher.move;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.OtherLauncher;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fixed screen qualifiers keep the launcher's grid the same on every run; the cell checks
 * below, such as column 4 not fitting, rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoveFromOtherLauncherTest {
    /**
     * These are container values in favorites rows; a folder's apps use the folder's row id as
     * their container instead.
     */
    private static final long DESKTOP = -100;
    private static final long HOTSEAT = -101;

    private static void installApps(String... packages) {
        for (String pkg : packages) {
            // The label is the last package segment, so com.example.mail gets "mail".
            Apps.install(pkg, pkg.substring(pkg.lastIndexOf('.') + 1));
        }
    }

    /** How many of the launcher's own favorites rows name the package. */
    private static int count(String pkg) {
        // Matches the package anywhere in the stored intent with LIKE %pkg%, so a package whose
        // name contains another's would count for both.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites"), new String[]{"_id"},
                "intent LIKE ?", new String[]{"%" + pkg + "%"}, null)) {
            return c.getCount();
        }
    }

    /** The launcher's own favorites row of the item, as "container screen cellX cellY", or null. */
    private static String row(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites"),
                new String[]{"container", "screen", "cellX", "cellY"}, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            // Returns null when no row has the id, so an item that wasn't moved fails the string
            // comparison instead of throwing.
            return c.moveToFirst() ? c.getLong(0) + " " + c.getLong(1) + " " + c.getInt(2) + " " + c.getInt(3) : null;
        }
    }

    @Test
    public void theOtherLaunchersHomeScreenIsMovedWithItsAppsInTheirPlaces() {
        installApps("com.example.phone", "com.example.camera", "com.example.mail", "com.example.notes", "com.example.maps");
        OtherLauncher.register("com.android.launcher2");
        // After the leading 0 for an app or 3 for the folder come container, screen, cellX and
        // cellY: mail added as DESKTOP, 1, 2, 1 reads back as "-100 1 2 1".
        OtherLauncher.add(0, HOTSEAT, 0, 0, 0, "com.example.phone");
        OtherLauncher.add(0, HOTSEAT, 3, 3, 0, "com.example.camera");
        OtherLauncher.add(0, DESKTOP, 1, 2, 1, "com.example.mail");
        // The returned row id serves as the container of the folder's app on the next line.
        long folder = OtherLauncher.add(3, DESKTOP, 1, 0, 4, "Tools");
        long notes = OtherLauncher.add(0, folder, 0, 0, 0, "com.example.notes");
        OtherLauncher.add(0, DESKTOP, 1, 3, 3, "com.example.uninstalled");

        Map<String, ItemInfo> shown = Apps.shownItems(Apps.startLauncher());

        ItemInfo mail = shown.get("com.example.mail");
        assertEquals(DESKTOP + " 1 2 1", mail.container + " " + mail.screenId + " " + mail.cellX + " " + mail.cellY);
        // The hotseat keeps its order and leaves the middle cell free.
        assertEquals(HOTSEAT + " 0", shown.get("com.example.phone").container + " " + shown.get("com.example.phone").cellX);
        assertEquals(HOTSEAT + " 2", shown.get("com.example.camera").container + " " + shown.get("com.example.camera").cellX);
        // The folder keeps its id, so its app still points at it; an app that isn't installed stays behind.
        assertEquals(DESKTOP + " 1 0 4", row(folder));
        assertEquals(folder + " 0 0 0", row(notes));
        assertEquals(0, count("com.example.uninstalled"));
        // Apps the other launcher didn't show are placed as on any first start.
        assertEquals(DESKTOP, shown.get("com.example.maps").container);
    }

    @Test
    public void onlyTheHotseatMovesWhenTheWorkspaceCannotAndNothingWhenTheHotseatCannotEither() {
        installApps("com.example.phone", "com.example.mail", "com.example.notes");
        OtherLauncher.register("com.android.launcher2");
        OtherLauncher.add(0, HOTSEAT, 1, 1, 0, "com.example.phone");
        // A cell beyond the launcher's four columns: the workspace doesn't fit.
        OtherLauncher.add(0, DESKTOP, 1, 4, 0, "com.example.mail");

        Map<String, ItemInfo> shown = Apps.shownItems(Apps.startLauncher());

        // The hotseat fits, so it moves, while the desktop app is placed as on a first start at
        // row 0; the recorded condition still reports the move as supported.
        assertEquals(HOTSEAT, shown.get("com.example.phone").container);
        assertEquals(DESKTOP + " 0", shown.get("com.example.mail").container + " " + shown.get("com.example.mail").cellY);
        assertEquals(MoveCondition.SUPPORT_MOVE, BaseMoveChecker.moveCondition);

        // Four hotseat apps don't fit the launcher's hotseat with its middle cell free.
        OtherLauncher.register("com.android.launcher2");
        for (int i = 0; i < 4; i++) {
            OtherLauncher.add(0, HOTSEAT, i, i, 0, "com.example.phone");
        }
        OtherLauncher.add(0, DESKTOP, 1, 4, 0, "com.example.mail");
        // The checker is built directly and pointed at the other launcher's provider, so only its
        // answer is asserted and nothing is moved.
        HtcOriginalDeskTop checker = new HtcOriginalDeskTop();
        checker.workspaceUri = "content://com.android.launcher2.settings/favorites";
        assertEquals(false, checker.isMoveSupported());
    }
}
