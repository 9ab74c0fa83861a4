/*
 * Places a boost shortcut through the widget picker, then checks the memory figure it computes
 * from the activity manager shadow and the colour its icon texture draws. memory sets the total
 * and free memory in megabytes. drawsColour renders the whole window once, then scans the icon
 * texture held by BitmapTaskRegistry for a pixel close to a given colour. A click kills the cached
 * background process and updates both the figure and the texture.
 */
package com.telbenex.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BitmapTaskRegistry;
import com.telbenex.launcher.CellLayout2;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ShortcutItem;
import com.telbenex.launcher.WidgetItem;
import com.launcher.Halloween.phone.os.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

/** The boost shortcut shows the memory in use; a tap boosts and shows the new figure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoostShortcutTest {

    private static void memory(ShadowActivityManager am, long freeMb) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes, giving 4096 MB in all.
        mi.totalMem = 4096L << 20;
        // With 1024 MB free of 4096, 3072 MB, or 75%, is in use. With 2048 MB free, 50% is in use.
        mi.availMem = freeMb << 20;
        am.setMemoryInfo(mi);
    }

    /** Whether the icon's texture, after the window draws a frame, holds a pixel near the colour. */
    private static boolean drawsColour(View view, int colour) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        // Draws the window into a throwaway bitmap, so the icon's texture is rendered before it is
        // read.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // The texture is looked up by the shortcut built from the view's tag.
        Bitmap icon = BitmapTaskRegistry.get(ShortcutItem.create((ItemInfo) view.getTag())).getTexture().getBitmap();
        for (int y = 0; y < icon.getHeight(); y++) {
            for (int x = 0; x < icon.getWidth(); x++) {
                int c = icon.getPixel(x, y);
                // A pixel matches if its red, green and blue values are each within 40 of the
                // colour's.
                if (Math.abs(Color.red(c) - Color.red(colour)) < 40 && Math.abs(Color.green(c) - Color.green(colour)) < 40
                        && Math.abs(Color.blue(c) - Color.blue(colour)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void boostIconShowsMemoryInUseAndATapFreesAndShowsTheNewFigure() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        memory(am, 1024);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 11, null);
        // The process is marked cached, and the assert after the click checks that its package was
        // killed.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        am.setProcesses(Arrays.asList(game));
        Launcher launcher = Apps.startLauncher();

        // Added from the widget picker.
        launcher.getWorkspace().getPageAt(0).performLongClick();
        // The long press opens the widget picker, whose list holds the Boost row.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Uses contentEquals because the title is a CharSequence.
            if ("Boost".contentEquals(((WidgetItem) rows.getItem(i)).title)) {
                rows.getView(i, null, list).performClick();
            }
        }
        CellLayout2 page = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        View boost = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            // The boost view is the one tagged with CleanMemoryShortcutInfo.
            if (page.getChildAt(i).getTag() instanceof CleanMemoryShortcutInfo) {
                boost = page.getChildAt(i);
            }
        }
        assertNotNull(boost);
        CleanMemoryShortcutInfo item = (CleanMemoryShortcutInfo) boost.getTag();
        assertEquals(75, item.getMemoryPercent());
        // The ring's colour depends on the percent, so the colour for 75% should show in the
        // texture.
        assertTrue(drawsColour(boost, CleanMemoryShortcutInfo.colorFor(75)));

        // Frees another gigabyte before the tap, so 2048 MB free gives 50%.
        memory(am, 2048);
        boost.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cached game's package was killed as a background process.
        assertEquals("com.example.game", am.getBackgroundPackage());
        assertEquals(50, item.getMemoryPercent());
        assertTrue(item.getIconBitmap() != null);
        // The home screen draws the new ring, not the one it was bound with.
        assertTrue(drawsColour(boost, CleanMemoryShortcutInfo.colorFor(50)));
        // The colour for 75% must be gone, which shows the texture was redrawn.
        assertFalse(drawsColour(boost, CleanMemoryShortcutInfo.colorFor(75)));
    }
}
