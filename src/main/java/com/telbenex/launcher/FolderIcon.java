/*
 * Builds and redraws a folder's home-screen icon. fromXml inflates it, links it and the Folder
 * both ways, and draws it. From then on each add, remove or rename on the folder calls refresh.
 * refresh paints a new preview and sets it as the icon's top drawable: a rounded plate with up to
 * four app icons from the icon cache in a two-by-two grid. getIconLocation gives the plate's
 * corner in drag-layer coordinates.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.launcher.Halloween.phone.os.R;

/**
 * A folder's icon on the home screen: a plate with the icons of its first four apps, and its
 * name below, drawn as a home-screen icon (BubbleTextView) tagged with the folder's item.
 */
public class FolderIcon extends BubbleTextView {
    private static final int PREVIEW_COUNT = 4;

    private Folder folder;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon of the folder, tapped and long pressed as the launcher's other icons are. */
    public static FolderIcon fromXml(Launcher launcher, ViewGroup parent, Folder folder) {
        FolderIcon icon = launcher.getGLLayoutInflater().inflate(R.layout.folder_icon, parent, false);
        // The folder must be set before refresh below, since renderPreview reads its contents.
        icon.folder = folder;
        folder.setIcon(icon);
        // The tag is the folder's item, so the launcher's click handlers can tell which folder was
        // touched.
        icon.setTag(folder.getInfo());
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        icon.refresh();
        return icon;
    }

    public Folder getFolder() {
        return folder;
    }

    public AppItemInfo getItemInfo() {
        return folder.getInfo();
    }

    /** Draws the preview and the name again, after the folder's apps or name changed. */
    public void refresh() {
        setBadgeDrawables(null, BitmapUtils.createIconDrawable(renderPreview()), null, null);
        invalidate();
    }

    private Bitmap renderPreview() {
        int size = getIconSize();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(getResources().getColor(R.color.folder_icon_plate));
        // Corner radius is a fifth of the side: 96 gives 19.2.
        float radius = size / 5f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        // Two by two, each a little under half the plate.
        int gap = size / 12;
        // For size 96: gap 8, cell (96 − 24) / 2 = 36. The cells start at 8 and 52, so the last
        // one ends at 88 and leaves an 8 margin.
        int cell = (size - 3 * gap) / 2;
        IconCache cache = LauncherApplication.getInstance().getIconCache();
        // An empty folder draws the plate alone.
        int n = Math.min(PREVIEW_COUNT, folder.getInfo().contents.size());
        for (int i = 0; i < n; i++) {
            ItemInfo item = folder.getInfo().contents.get(i);
            Bitmap appIcon = item instanceof AppInfo ? ((AppInfo) item).getIcon(cache) : null;
            // An item that is not an AppInfo, or has no icon, leaves its cell empty; later items
            // keep their own positions.
            if (appIcon != null) {
                int left = gap + (i % 2) * (cell + gap);
                int top = gap + (i / 2) * (cell + gap);
                canvas.drawBitmap(appIcon, null, new Rect(left, top, left + cell, top + cell), paint);
            }
        }
        return bitmap;
    }

    public int getIconSize() {
        return IconSizeManager.getInstance().getIconSize();
    }

    /** Where the top-left corner of the icon's plate is in the drag layer. */
    public void getIconLocation(int[] location) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        launcher.getDragLayer().getLocationInDragLayer(this, location);
        // Centres the plate horizontally: a width of 120 with a 96 icon adds 12.
        location[0] += (getWidth() - getIconSize()) / 2;
        location[1] += getPaddingTop();
    }
}
