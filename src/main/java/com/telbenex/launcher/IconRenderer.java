/*
 * Draws launcher icons with their titles into bitmaps, and builds the region layouts that place
 * icon and title on screen. render() picks a drawing path by item type. Every path draws through
 * one shared Canvas into a bitmap reused through a soft reference, so the next render overwrites
 * the returned bitmap, and calls must not run concurrently. Sizes such as cell width, text size
 * and line height are computed once and cached in statics until resetCache(). Each of the five
 * layout getters builds its LayoutLayer once, until a reset clears its built flag.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.alterel.common.Commons;
import com.telbenex.launcher.externals.battery.util.DimenUtils;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.pelvinex.ad.config.FontCache;

import java.lang.ref.SoftReference;

public class IconRenderer {

    /**
     * In these size fields, -1 (or -1.0F) means not yet computed; resetCache() sets them back to
     * that value.
     */
    private static int workspaceCellWidth = -1;
    private static int iconWidth = -1;
    private static float textSizePx = -1.0F;
    private static float textLineHeight = -1.0F;
    private static Typeface typeface = null;
    /**
     * The soft reference lets the reused bitmap be reclaimed under memory pressure, after which
     * obtainBitmap allocates a new one.
     */
    private static SoftReference cachedBitmap = null;
    private static float iconGap = -1.0F;
    /**
     * Every render path rebinds this canvas to its target bitmap with setBitmap before drawing.
     */
    private static Canvas sharedCanvas = new Canvas();
    /**
     * Each built flag guards the layout that follows it. The layout objects themselves are kept,
     * and a rebuild only rewrites their size and regions.
     */
    private static boolean normalBuilt = false;
    private static LayoutLayer normalLayout = new LayoutLayer(true);
    private static boolean hoverBuilt = false;
    private static LayoutLayer hoverLayout = new LayoutLayer(true);
    private static boolean pressedBuilt = false;
    private static LayoutLayer pressedLayout = new LayoutLayer(true);
    private static boolean dotBuilt = false;
    /**
     * Constructed with false, so it holds one region (the icon) and its update() never touches the
     * title region.
     */
    private static LayoutLayer dotLayout = new LayoutLayer(false);
    private static boolean largeBuilt = false;
    private static LayoutLayer largeLayout = new LayoutLayer(true);
    private static SoftReference spareBitmap = null;

    /**
     * Returns null for TYPE_UNKNOWN.
     */
    public static Bitmap render(ShortcutItem paramShortcutItem) {
        return paramShortcutItem.getType() == ShortcutType.TYPE_FOLDER ? renderFolder(paramShortcutItem) : paramShortcutItem.getType() == ShortcutType.TYPE_SHORTCUT ? renderShortcut(paramShortcutItem) : paramShortcutItem.getType() == ShortcutType.TYPE_CUSTOM_SHORTCUT ? renderCustomShortcut(paramShortcutItem) : null;
    }

    public static Bitmap renderShortcut(ShortcutItem paramShortcutItem) {
        Object localObject1 = null;
        Bitmap localBitmap;
        // An item with no intent, or with no cached icon for its intent, yields null instead of a
        // blank bitmap.
        if (paramShortcutItem.getIntent() != null) {
            localBitmap = LauncherApplication.getInstance().getIconCache().getIcon(paramShortcutItem.getIntent());
        } else {
            localBitmap = null;
        }
        if (localBitmap != null) {
            localObject1 = obtainBitmap();
            Canvas localCanvas = sharedCanvas;
            localCanvas.setBitmap((Bitmap) localObject1);
            clearCanvas(localCanvas);
            drawIconCentered(localCanvas, BitmapUtils.toDrawable(localBitmap), 0.0F, 0.0F);
            // The title starts at y equal to the icon size, just below the icon.
            drawTitle(localCanvas, paramShortcutItem.getTitle(), 0.0F, getIconPadding(), paramShortcutItem.highlighted);
        }
        return (Bitmap) localObject1;
    }

    /**
     * Unlike the other paths, a folder always gets a bitmap and its icon is drawn without a null
     * check. The item must therefore be an AppItemInfo with an icon already set.
     */
    private static Bitmap renderFolder(ShortcutItem paramShortcutItem) {
        AppItemInfo localAppItemInfo = (AppItemInfo) paramShortcutItem.getItem();
        new Paint().setAntiAlias(true);
        Bitmap localBitmap = obtainBitmap();
        Canvas localCanvas = sharedCanvas;
        localCanvas.setBitmap(localBitmap);
        clearCanvas(localCanvas);
        drawIconCenteredUnchecked(localCanvas, paramShortcutItem.getIcon(), 0.0F, 0.0F);

        drawTitle(localCanvas, localAppItemInfo.title, 0.0F, getIconPadding(), paramShortcutItem.highlighted);
        return localBitmap;
    }

    private static void clearCanvas(Canvas paramCanvas) {
        // CLEAR mode sets every pixel to transparent whatever the color argument, so nothing from
        // the previous render in the reused bitmap shows through.
        paramCanvas.drawColor(-1, PorterDuff.Mode.CLEAR);
    }

    /**
     * Returns null when no icon has been set on the item.
     */
    private static Bitmap renderCustomShortcut(ShortcutItem paramShortcutItem) {
        Object localObject = null;
        if (paramShortcutItem.getIcon() == null) {
            localObject = null;
        } else {
            localObject = obtainBitmap();
            Canvas localCanvas = sharedCanvas;
            localCanvas.setBitmap((Bitmap) localObject);
            clearCanvas(localCanvas);
            drawIconCentered(localCanvas, paramShortcutItem.getIcon(), 0.0F, 0.0F);
            drawTitle(localCanvas, paramShortcutItem.getTitle(), 0.0F, getIconPadding(), paramShortcutItem.highlighted);
        }

        return (Bitmap) localObject;
    }

    public static int getWorkspaceCellWidth() {
        if (workspaceCellWidth == -1) {
            Launcher localLauncher = LauncherApplication.getInstance().getLauncher();
            Workspace localWorkspace = null;
            if (localLauncher == null) {
                localWorkspace = null;
            } else {
                localWorkspace = localLauncher.getWorkspace();
            }

            // Uses the first page's cell width minus 24 px. If there is no launcher or page yet,
            // it falls back to 80 dp. The first result is kept until resetCache, so a fallback
            // computed early stays in use.
            if ((localWorkspace != null) && (localWorkspace.getChildAt(0) != null)) {
                workspaceCellWidth = (((CellLayout) localWorkspace.getChildAt(0)).getCellWidth() - 24);
            } else {
                workspaceCellWidth = Commons.dip2px(LauncherApplication.getInstance().getContext(), 80.0F);
            }
        }
        return workspaceCellWidth;
    }

    public static int getBitmapHeight() {
        // Icon size plus two text lines plus the shadow radius on both sides. For instance, 48 + 2
        // × 20 + 2 × 3 = 94 px.
        return Math.round(getIconPadding() + getTextLineHeight() * 2.0F + WallpaperHelper.shadowSmall.radius * 2.0F);
    }

    /**
     * Returns the current icon size, which callers use as the y offset where the title begins.
     */
    public static float getIconPadding() {
        return IconSizeManager.getInstance().getIconSize();
    }

    private static float getIconWidthPx() {
        if (iconWidth == -1) {
            iconWidth = getWorkspaceCellWidth();
        }
        return iconWidth;
    }

    static float getTextSizePx() {
        if (textSizePx == -1.0F) {
            LauncherApplication localLauncherApp = LauncherApplication.getInstance();
            // In sp, so the size follows the user's font scale.
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, localLauncherApp.getProfileProvider().getDeviceProfile().iconTextSize, localLauncherApp.getContext().getResources().getDisplayMetrics());
        }
        return textSizePx;
    }

    static float getTextLineHeight() {
        // Descent minus ascent, where ascent is negative; for example, ascent -15 and descent 4
        // give a line height of 19.
        if (textLineHeight == -1.0F) {
            Paint localPaint = new Paint();
            localPaint.setTextSize(getTextSizePx());
            Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
            textLineHeight = (localFontMetrics.descent - localFontMetrics.ascent);
        }
        return textLineHeight;
    }

    private static void drawIconCentered(Canvas paramCanvas, Drawable paramDrawable, float paramFloat1, float paramFloat2) {
        if (paramDrawable != null) {
            paramCanvas.save();
            // Centring relies on the drawable's bounds already being set. For example, a cell of
            // 100 and a bounds width of 60 shift the icon by 20; integer division drops a half
            // pixel.
            paramCanvas.translate(paramFloat1 + (getWorkspaceCellWidth() - paramDrawable.getBounds().width()) / 2, paramFloat2);
            paramDrawable.draw(paramCanvas);
            paramCanvas.restore();
        }
    }

    /**
     * Same as drawIconCentered without the null check.
     */
    private static void drawIconCenteredUnchecked(Canvas paramCanvas, Drawable paramDrawable, float paramFloat1, float paramFloat2) {
        paramCanvas.save();
        paramCanvas.translate(paramFloat1 + (getWorkspaceCellWidth() - paramDrawable.getBounds().width()) / 2, paramFloat2);
        paramDrawable.draw(paramCanvas);
        paramCanvas.restore();
    }

    private static void drawTitle(Canvas paramCanvas, CharSequence paramCharSequence, float paramFloat1, float paramFloat2, boolean paramBoolean) {
        if (typeface == null) {
            typeface = FontCache.loadTypeface(LauncherApplication.getInstance().getContext().getAssets(), "fonts/OpenSans-Light-bold.ttf");
        }
        ThemeConfigHolder localThemeConfigHolder = ThemeManager2.getInstance().getConfigHolder();
        // i is the first pass color, white by default. j is the second pass color: the wallpaper's
        // primary color, or white when highlighted. A theme text color other than white replaces
        // both.
        int i = -1;
        int j = WallpaperHelper.primaryColor;
        if (paramBoolean) {
            j = -1;
        }
        boolean bool1 = false;
        // The flag passed to the second draw is on for light wallpapers, and always on once a
        // theme config exists.
        boolean bool2 = !WallpaperHelper.darkMode;
        if (localThemeConfigHolder != null) {
            if (localThemeConfigHolder.getTextColor() != -1) {
                i = localThemeConfigHolder.getTextColor();
                j = localThemeConfigHolder.getTextColor();
            }
            // A theme can ask for the default typeface, in which case the bundled font is not
            // applied.
            bool1 = localThemeConfigHolder.useDefaultTypeface();
            bool2 = true;
        }

        paramCanvas.save();
        paramCanvas.translate(paramFloat1, paramFloat2);
        TextPainter localTextPainter = new TextPainter();
        localTextPainter.setAntiAlias(true);
        localTextPainter.setCentered(true);
        localTextPainter.setTextSize(getTextSizePx());
        localTextPainter.setColor(i);
        localTextPainter.setMultiLine(false);

        if (!bool1) {
            localTextPainter.setTypeface(typeface);
        }
        localTextPainter.setMaxWidth(getWorkspaceCellWidth());
        localTextPainter.setLineHeight(Math.round(getTextLineHeight()));
        // The title is drawn twice: once plain, then one line lower in the final color.
        localTextPainter.draw(paramCanvas, false, paramCharSequence == null ? "NULL" : paramCharSequence.toString());
        // The second pass sits one line height lower, which uses the second text line reserved in
        // getBitmapHeight.
        paramCanvas.translate(0.0F, getTextLineHeight());
        localTextPainter.setColor(j);
        localTextPainter.draw(paramCanvas, bool2, paramCharSequence == null ? "NULL" : paramCharSequence.toString());
        paramCanvas.restore();
    }

    /**
     * Reuses the cached bitmap only if it is alive and matches the current cell width and bitmap
     * height. Otherwise it allocates a new ARGB_8888 bitmap and holds it through a fresh soft
     * reference.
     */
    private static Bitmap obtainBitmap() {
        Bitmap localBitmap = getCachedBitmap();
        int i = getBitmapHeight();
        int j = getWorkspaceCellWidth();
        if ((localBitmap == null) || (localBitmap.isRecycled()) || (i != localBitmap.getHeight()) || (j != localBitmap.getWidth())) {
            localBitmap = Bitmap.createBitmap(j, i, Bitmap.Config.ARGB_8888);
            cachedBitmap = new SoftReference(localBitmap);
        }
        return localBitmap;
    }

    private static Bitmap getCachedBitmap() {
        if (cachedBitmap != null) {
            Bitmap localBitmap = (Bitmap) cachedBitmap.get();
            if ((localBitmap != null) && (!localBitmap.isRecycled())) {
                return localBitmap;
            }
        }
        return null;
    }

    /**
     * Clears the cached sizes and all five built flags, so the next getters and renders measure
     * again from the current workspace and theme. The cached bitmap stays, but obtainBitmap
     * replaces it if the new size differs.
     */
    public static void resetCache() {
        normalBuilt = false;
        hoverBuilt = false;
        pressedBuilt = false;
        dotBuilt = false;
        largeBuilt = false;
        iconWidth = -1;
        workspaceCellWidth = -1;
        textSizePx = -1.0F;
        textLineHeight = -1.0F;
        iconGap = -1.0F;
    }

    /**
     * Switches region 0 (the icon) of the given layout; a null layout is ignored.
     */
    public static void setLayoutEnabled(LayoutLayer layout, boolean enable) {
        if (layout != null) {
            layout.setLayerEnabled(0, enable);
        }

    }

    public static void setAllLayoutsEnabled(boolean enable) {
        setLayoutEnabled(normalLayout, enable);
        setLayoutEnabled(hoverLayout, enable);
        setLayoutEnabled(pressedLayout, enable);
        setLayoutEnabled(dotLayout, enable);
        setLayoutEnabled(largeLayout, enable);
    }


    public static LayoutLayer getNormalLayout() {
        if (!normalBuilt) {
            normalBuilt = true;
            int width = getWorkspaceCellWidth();
            int height = getBitmapHeight();
            float iconHeight = getIconPadding();
            float offsetY = getIconPadding() + (DisplayUtils.getScreenWidth() <= 480 ? 0 : 2);
            // Region 0 is sized from the icon and centred horizontally: a cell of 100 with an icon
            // of 48 gives offsetX 26. Region 1 is sized from the cell width and one text line, 5
            // dp below the icon. Screens wider than 480 px add 2 px to the vertical offset.
            float offsetX = (width - iconHeight) / 2;
            float iconWidth = getIconWidthPx();
            float textHeight = getTextLineHeight();
            LauncherApplication app = LauncherApplication.getInstance();
            normalLayout.setSize(width, height);
            normalLayout.setRegion(0, iconHeight, offsetY, offsetX, 0.0f, 0.0f, offsetX, 0.0f, offsetX + iconHeight, offsetY);
            normalLayout.setRegion(1, iconWidth, textHeight, 0.0f, offsetY + Commons.dip2px(app.getContext(), 5.0f), 0.0f, 0.0f, offsetY, iconWidth, offsetY + textHeight);
            // When the theme hides icon layers, the icon region is disabled at build time and
            // stays so until a reset and rebuild.
            if (ThemeManager2.getInstance().isIconLayerHidden()) {
                setLayoutEnabled(normalLayout, false);
            }
        }
        return normalLayout;
    }

    public static LayoutLayer getHoverLayout() {
        if (!hoverBuilt) {
            hoverBuilt = true;
            int width = getWorkspaceCellWidth();
            int height = getBitmapHeight();
            float iconSize = getIconPadding();
            float offsetY = getIconPadding() + (DisplayUtils.getScreenWidth() <= 480 ? 0 : 2);
            float iconLeftX = (width - iconSize) / 2;
            float iconWidth = getIconWidthPx();
            float textHeight = getTextLineHeight();
            // Unlike the normal layout, the title starts one pixel lower and its height includes
            // the shadow radius.
            float titleTop = offsetY + 1.0f;
            hoverLayout.setSize(width, height);
            hoverLayout.setRegion(0, iconSize, offsetY, iconLeftX, 0.0f, 0.0f, iconLeftX, 0.0f, iconLeftX + iconSize, offsetY);
            hoverLayout.setRegion(1, iconWidth, textHeight + WallpaperHelper.shadowSmall.radius, 0.0f, titleTop + DimenUtils.dpToPx(5.0f), 0.0f, 0.0f,
                    titleTop + textHeight, iconWidth, textHeight * 2.0f + titleTop + WallpaperHelper.shadowSmall.radius);

            if (ThemeManager2.getInstance().isIconLayerHidden()) {
                setLayoutEnabled(hoverLayout, false);
            }
        }
        return hoverLayout;
    }

    public static LayoutLayer getPressedLayout() {
        if (!pressedBuilt) {
            pressedBuilt = true;
            int width = getWorkspaceCellWidth();
            int height = getBitmapHeight();
            float iconSize = getIconPadding();
            float offsetY = getIconPadding() + (DisplayUtils.getScreenWidth() <= 480 ? 0 : 2);
            float offsetX = (width - iconSize) / 2;
            float iconWidth = getIconWidthPx();
            float textHeight = getTextLineHeight();
            float titleTop = offsetY + 1.0f;
            // x (negative) and titleRight widen the title region by 5 dp on each side of the cell.
            float x = -DimenUtils.dpToPx(5.0f);
            float titleRight = iconWidth + DimenUtils.dpToPx(5.0f);
            // Text height scaled by the same factor as the widened title.
            float scaledTextHeight = (DimenUtils.dpToPx(5.0f) + iconWidth) * textHeight / iconWidth;
            // For example, iconWidth 100, 5 dp as 10 px and textHeight 20 give a scaled height of
            // 22, so the bottom is 22 + titleTop + 22 + the shadow radius.
            float titleBottom = scaledTextHeight + (titleTop + scaledTextHeight) + WallpaperHelper.shadowSmall.radius;
            pressedLayout.setSize(width, height);
            pressedLayout.setRegion(0, iconSize, offsetY, offsetX, 0.0f, 0.0f, offsetX, 0.0f, offsetX + iconSize, offsetY);
            pressedLayout.setRegion(1, iconWidth, textHeight + WallpaperHelper.shadowSmall.radius, 0.0f, titleTop + DimenUtils.dpToPx(3.0f), 0.0f, x, titleTop + textHeight,
                    titleRight, titleBottom);

            if (ThemeManager2.getInstance().isIconLayerHidden()) {
                setLayoutEnabled(pressedLayout, false);
            }

        }
        return pressedLayout;
    }


    /**
     * Clears only the built flags. The cached sizes stay, so rebuilt layouts reuse the old
     * measurements.
     */
    public static void resetLayoutFlags() {
        normalBuilt = false;
        hoverBuilt = false;
        pressedBuilt = false;
        dotBuilt = false;
        largeBuilt = false;
    }

    public static void resetAll() {
        resetCache();
    }

    /**
     * Only the dot and large layouts are rebuilt on their next access.
     */
    public static void resetDotAndLargeFlags() {
        dotBuilt = false;
        largeBuilt = false;
    }

    /**
     * For example, a 100 px cell with 3.33 dp converting to 10 px gives a scale of 0.9.
     */
    public static float getFolderScale() {
        int width = getWorkspaceCellWidth();
        return (float) (width - DimenUtils.dpToPx(3.33F)) / width;
    }


    public static LayoutLayer getDotLayout() {
        if (!dotBuilt) {
            dotBuilt = true;
            // A single icon region. Unlike the other layouts, the offset gets no extra 2 px on
            // wide screens.
            int width = getWorkspaceCellWidth();
            int height = getBitmapHeight();
            float iconSize = getIconPadding();
            float offsetY = getIconPadding();
            float iconLeftX = (width - iconSize) / 2;
            dotLayout.setSize(width, height);
            dotLayout.setRegion(0, iconSize, offsetY, 0.0f, 0.0f, 0.0f, iconLeftX, 0.0f, iconLeftX + iconSize, offsetY);

            if (ThemeManager2.getInstance().isIconLayerHidden()) {
                setLayoutEnabled(dotLayout, false);
            }

        }
        return dotLayout;
    }


    public static LayoutLayer getLargeLayout() {
        if (!largeBuilt) {
            largeBuilt = true;
            int width = getWorkspaceCellWidth();
            int height = getBitmapHeight();
            // Every size shrinks by the folder scale. For example, width 100 with a shrink of 10
            // gives 90 and a scale of 0.9, and a height of 94 becomes 84 through integer division.
            int scaledWidth = width - DimenUtils.dpToPx(3.33F);
            int scaledHeight = height * scaledWidth / width;
            float scale = (float) scaledWidth / width;
            float iconSize = getIconPadding();
            float iconHeight = getIconPadding();
            int extraTop = DisplayUtils.getScreenWidth() <= 480 ? 0 : 2;
            float scaledIconSize = iconSize * scale;
            // The scaled offset is pulled up 1 px, and titleTop adds that pixel back.
            float offsetY = (extraTop + iconHeight) * scale - 1.0f;
            float offsetX = (scaledWidth - scaledIconSize) / 2.0f;
            float iconWidth = getIconWidthPx();
            float textHeight = getTextLineHeight();
            float titleTop = offsetY + 1.0f;
            float scaledIconWidth = iconWidth * scale;
            float scaledTextHeight = textHeight * scale;
            largeLayout.setSize(scaledWidth, scaledHeight);
            largeLayout.setRegion(0, scaledIconSize, offsetY, offsetX, 0.0f, 0.0f, offsetX, 0.0f, offsetX + scaledIconSize, offsetY);
            largeLayout.setRegion(1, scaledIconWidth, scaledTextHeight + WallpaperHelper.shadowSmall.radius, 0.0f, titleTop + DimenUtils.dpToPx(5.0f), 0.0f, 0.0f,
                    titleTop + scaledTextHeight, scaledIconWidth, 2.0f * scaledTextHeight + titleTop + WallpaperHelper.shadowSmall.radius);

            if (ThemeManager2.getInstance().isIconLayerHidden()) {
                setLayoutEnabled(largeLayout, false);
            }
        }
        return largeLayout;
    }
}
