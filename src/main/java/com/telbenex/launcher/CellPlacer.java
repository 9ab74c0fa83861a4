/*
 * Places launcher items and caches bitmaps. applyIcon hands an icon update to ItemDataManager's
 * queue once the launcher has finished loading and its workspace is unlocked, and otherwise checks
 * again every three seconds. findFreeCell writes x, y and a screen id into its array, choosing a
 * fixed cell, then the first page with room, then a newly added screen. A lazily created,
 * process-wide instance holds an LruCache of up to 32 bitmaps keyed by url.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;

import com.telbenex.business.sdk.utils.TaskScheduler;
import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.upgrade.AppUpgradeManager;

public class CellPlacer {

    public void applyIcon(final CustomItemState item, final Bitmap defaultIcon){

        // All three conditions must hold, and a null launcher fails the first one. If any fails,
        // the method reposts itself with no retry limit, so it keeps checking every 3000 ms until
        // the launcher is ready.
        if (LauncherApplication.getInstance().getLauncher() != null
                && LauncherApplication.getInstance().getLauncher().isLoadFinished()
                && !LauncherApplication.getInstance().getLauncher().isWorkspaceLocked()){
            ItemDataManager.enqueue(new Runnable() {
                @Override
                public void run() {
                    item.updateIcon(defaultIcon);
                }
            });
        } else {
            // launcher not ready yet, try again later
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyIcon(item, defaultIcon);
                }
            }, 3000L);
        }
    }

    /**
     * cellXY needs at least three slots: column, row and screen id cast to int. The result is
     * false only when there is no launcher, it is destroyed, or it has no workspace. Otherwise a
     * cell is always chosen, if need be on a new screen.
     */
    final boolean findFreeCell(int [] cellXY, int cellXSpan, int cellYSpan) {

        final Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher == null || launcher.isDestroyed()){
            return false;
        }
        if (launcher.getWorkspace() == null){
            return false;
        }


        int screen = launcher.getWorkspace().getCurrentPage();
        // On a run that is not the first, cell (3,1) on the current page is tried first. Only that
        // single cell is checked for occupancy, not the whole requested span.
        boolean desktopExist = !AppUpgradeManager.getInstance().isFirstRun();
        if (desktopExist) {
            cellXY[0] = 3;
            cellXY[1] = 1;
            cellXY[2] = (int) launcher.getWorkspace().getCurrentScreenId();

            CellLayout bottomCellLayout = (CellLayout)launcher.getWorkspace().getPageAt(screen);
            if (bottomCellLayout != null){
                boolean occupied = bottomCellLayout.isOccupied(cellXY[0], cellXY[1]);
                if (!occupied){
                    return true;
                }
            }
        }

        // Pages before the current one are never searched. For example, from page 2 of 4, only
        // pages 2 and 3 are tried.
        while (screen < launcher.getWorkspace().getPageCount()) {
            if (isCellFree(LauncherApplication.getInstance().getLauncher(), screen, cellXY, cellXSpan, cellYSpan)) {
                cellXY[2] = (int) launcher.getWorkspace().getScreenIdForPage(screen);
                return true;
            }
            screen++;
        }
        // When no page has room, a new screen is added and the item goes at its top-left cell
        // (0,0).
        long screenId = LauncherApplication.getScreenIdProvider().generateNewScreenId();
        launcher.getWorkspace().addScreen(screenId);
        cellXY[0] = 0;
        cellXY[1] = 0;
        cellXY[2] = (int) screenId;
        return true;
    }

    /**
     * A page index outside 0 to pageCount-1, or a page that is not there, counts as no room.
     */
    private boolean isCellFree(Launcher launcher, int screen, int[] xy, int spanX, int spanY) {
        if (screen >= 0 && screen < launcher.getWorkspace().getPageCount()){

            CellLayout layout = (CellLayout)launcher.getWorkspace().getPageAt(screen);
            if (layout != null){
                return layout.findCellForSpan(xy, spanX, spanY);
            }
        }
        return false;
    }


    private static CellPlacer instance;
    private final android.util.LruCache<String, Bitmap> bitmaps = new android.util.LruCache<String, Bitmap>(32);

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CellPlacer getInstance() {
        if (instance == null) {
            instance = new CellPlacer();
        }
        return instance;
    }

    /** The bitmap kept for the url, at the given size when one is given; null when none is kept. */
    public Bitmap getBitmap(String url, int width, int height) {
        Bitmap bitmap = bitmaps.get(url);
        // A scaled copy is made only when both sizes are positive and differ from the cached
        // bitmap. The copy is not cached, so the same request scales again each time. For example,
        // a cached 96x96 bitmap with a 48x48 request gives a new bitmap, while 0x0 gives the
        // cached one.
        if (bitmap != null && width > 0 && height > 0
                && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
