/*
 * Checks the rules behind launcher icons: how ShortcutItem keys compare, when an IconLoadTask
 * renders its texture again, a BubbleTextView's press outline, how CellLayout pads views to their
 * cells, the new-app mark, and the overview's page row. Most tests start the launcher through Apps
 * and work on icons from the first workspace page, found by child index or by package. The cell
 * and overview tests build their views directly and measure them with exact specs.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPipelineRulesTest {

    private static BubbleTextView icon(Launcher launcher, int index) {
        // Casts whatever view sits at the index; with one installed app, index 0 is taken as its
        // icon.
        return (BubbleTextView) launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets().getChildAt(index);
    }

    /**
     * The title is the package name, so two calls with the same package give apps with equal
     * components and titles.
     */
    private static AppInfo app(String pkg) {
        return new AppInfo(new ComponentName(pkg, pkg + ".MainActivity"), pkg);
    }

    @Test
    public void shortcutKeysMatchByComponentOrFolderIdAndHighlight() {
        AppInfo mail = app("com.example.mail");
        AppInfo sameMail = app("com.example.mail");
        assertEquals(ShortcutType.TYPE_SHORTCUT, ShortcutItem.create(mail).getType());
        // Two separate AppInfo objects for one component give equal keys and equal hash codes, so
        // the key follows the component, not object identity.
        assertEquals(ShortcutItem.create(mail), ShortcutItem.create(sameMail));
        assertEquals(ShortcutItem.create(mail).hashCode(), ShortcutItem.create(sameMail).hashCode());
        // The second argument changes the key, so the same app with and without it never compares
        // equal.
        assertNotEquals(ShortcutItem.create(mail), ShortcutItem.create(mail, true));
        assertNotEquals(ShortcutItem.create(mail), ShortcutItem.create(app("com.example.maps")));

        AppItemInfo folder = new AppItemInfo();
        folder.id = 5;
        AppItemInfo sameFolder = new AppItemInfo();
        sameFolder.id = 5;
        ShortcutItem folderKey = ShortcutItem.create(folder);
        assertEquals(ShortcutType.TYPE_FOLDER, folderKey.getType());
        assertEquals(folderKey, ShortcutItem.create(sameFolder));
        // A folder key's hash code is the folder's id, here 5.
        assertEquals(5, folderKey.hashCode());

        // An app item of type 1 (a shortcut) is keyed as a custom shortcut, by its toString.
        mail.itemType = 1;
        assertEquals(ShortcutType.TYPE_CUSTOM_SHORTCUT, ShortcutItem.create(mail).getType());
        // After the change, mail's key is a custom-shortcut key while sameMail's is still a plain
        // shortcut key, so the two differ.
        assertNotEquals(ShortcutItem.create(mail), ShortcutItem.create(sameMail));
    }

    @Test
    public void iconTextureIsRenderedAgainOnlyOnceLoadedAndMarked() {
        Apps.install("com.example.mail", "Mail", 0);
        Launcher launcher = Apps.startLauncher();
        BubbleTextView mail = icon(launcher, 0);
        // The task is looked up in the registry by a key built from the icon's tag, so it is the
        // same task that drew this icon.
        IconLoadTask task = BitmapTaskRegistry.get(ShortcutItem.create((ItemInfo) mail.getTag()));

        // Not loaded yet: a refresh leaves it to its first load.
        BitmapTaskRegistry.refreshAll();
        assertFalse(task.isLoaded());
        task.load();
        assertTrue(task.isLoaded());
        Bitmap first = task.getTexture().getBitmap();

        // Loading again without a change keeps the texture; a new title marks it and renders it.
        task.load();
        // sameAs compares pixels, so this shows the content is unchanged whether or not the bitmap
        // object was replaced.
        assertTrue(first.sameAs(task.getTexture().getBitmap()));
        mail.updateTitle("A much longer title");
        ShortcutItem renamed = ShortcutItem.create((ItemInfo) mail.getTag());
        // The new title goes on the key as well, since the task renders from the item it is
        // handed.
        renamed.setTitle("A much longer title");
        task.setItem(renamed);
        task.load();
        assertFalse(first.sameAs(task.getTexture().getBitmap()));
    }

    @Test
    public void pressOutlineIsMadeOnPressAndDroppedOnRelease() {
        Apps.install("com.example.mail", "Mail", 0);
        Launcher launcher = Apps.startLauncher();
        BubbleTextView mail = icon(launcher, 0);
        long t = SystemClock.uptimeMillis();
        mail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Bitmap outline = mail.getPressOverlay();
        assertNotNull(outline);
        // The outline is wider than the view by the press offset on each side; for example, a 100
        // px view with a 4 px offset gives 108.
        assertEquals(mail.getWidth() + 2 * mail.getPressOffset(), outline.getWidth());
        mail.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(mail.getPressOverlay());

        // Outside a page's CellLayout2 an icon gets no outline.
        BubbleTextView loose = new BubbleTextView(launcher);
        loose.setTag(mail.getTag());
        // Laid out by hand with no page around it, so the view has a size but no CellLayout2
        // parent.
        loose.layout(0, 0, 100, 100);
        loose.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(loose.getPressOverlay());
    }

    @Test
    public void iconsArePaddedToTheirCellUnlessTheyPadThemselves() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceProfile grid = LauncherApplication.getInstance().getDeviceProfile();
        CellLayout page = new CellLayout(context);
        GLView icon = new GLView(context);
        GLView tall = new GLView(context);
        SelfPadded selfPadded = new SelfPadded(context);
        selfPadded.setPadding(1, 2, 3, 4);
        assertTrue(page.addViewToCell(icon, new CellLayoutParams2(0, 0, 1, 1)));
        // Two rows high: taller than a cell, so half the overflow goes above the icon.
        assertTrue(page.addViewToCell(tall, new CellLayoutParams2(1, 0, 1, 2)));
        assertTrue(page.addViewToCell(selfPadded, new CellLayoutParams2(2, 0, 1, 2)));
        // Exact width of the available area, and an exact height of five cell heights.
        page.measure(View.MeasureSpec.makeMeasureSpec(grid.availableWidthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.cellHeightPx * 5, View.MeasureSpec.EXACTLY));

        assertEquals(page.getCellWidth(), icon.getMeasuredWidth());
        // A one-cell icon gets half the icon padding on its left and nothing on top.
        assertEquals(grid.iconPaddingPx / 2, icon.getPaddingLeft());
        assertEquals(0, icon.getPaddingTop());
        assertEquals(page.getCellHeight() / 2, tall.getPaddingTop());
        // A SelfPaddedView keeps the top padding of 2 it was given.
        assertEquals(2, selfPadded.getPaddingTop());
    }

    @Test
    public void anAppInstalledAfterTheFirstStartIsNewUntilOpened() {
        Apps.install("com.example.mail", "Mail", 0);
        Launcher launcher = Apps.startLauncher();
        NewAppTracker tracker = LauncherApplication.getInstance().getNewAppTracker();
        assertFalse(tracker.isNewApp((AppInfo) icon(launcher, 0).getTag()));

        // The third argument is set to one hour past the current time; the test expects this app
        // to be marked new.
        Apps.install("com.example.maps", "Maps", System.currentTimeMillis() + 3600000L);
        launcher = Apps.startLauncher();
        BubbleTextView maps = find(launcher, "com.example.maps");
        assertTrue(tracker.isNewApp((AppInfo) maps.getTag()));
        // Opening the app by click clears its new mark.
        maps.performClick();
        assertFalse(tracker.isNewApp((AppInfo) maps.getTag()));
    }

    @Test
    public void overviewLaysPagesInARowAndDimsSlotsPastTheLastPage() {
        Launcher launcher = Apps.startLauncher();
        WorkspaceView overview = new WorkspaceView(launcher, launcher.getWorkspace());
        for (int i = 0; i < 3; i++) {
            // Three 100 by 200 views in an overview 300 px wide.
            overview.pageContainer.addView(new View(launcher), 100, 200);
        }
        overview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        overview.layout(0, 0, 300, 200);
        // Runs the pre-draw pass directly, which places the children and sets their alpha without
        // a frame being drawn.
        overview.pageContainer.onPreDraw();

        assertEquals(1, launcher.getWorkspace().getPageCount());
        // Side by side with no gap: the third child starts at 2 × 100 = 200.
        assertEquals(200, overview.pageContainer.getChildAt(2).getLeft());
        assertEquals(1f, overview.pageContainer.getChildAt(0).getAlpha(), 0f);
        // The workspace has one page, so only the first child is at full alpha; the second lies
        // past the last page and is dimmed to 0.1.
        assertEquals(0.1f, overview.pageContainer.getChildAt(1).getAlpha(), 0f);
    }

    /**
     * Every child's tag is cast to ItemInfo, and the first whose intent names a component in pkg
     * is returned, or null when none does.
     */
    private static BubbleTextView find(Launcher launcher, String pkg) {
        CellLayout2 page = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            ItemInfo item = (ItemInfo) page.getChildAt(i).getTag();
            if (item.getIntent() != null && item.getIntent().getComponent() != null
                    && pkg.equals(item.getIntent().getComponent().getPackageName())) {
                return (BubbleTextView) page.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * An empty GLView that carries the SelfPaddedView marker, so the layout leaves its padding
     * alone.
     */
    private static class SelfPadded extends GLView implements SelfPaddedView {
        SelfPadded(Context context) {
            super(context);
        }
    }
}
