/*
 * Builds the layered change-wallpaper icon: a square frame the size of an icon, placed over the
 * shortcut's bubble view, holding a colour image with an arrow image on top. Each layer uses the
 * theme bitmap when ThemeManager2 supplies one and a bundled drawable otherwise, with index 0 for
 * the arrow, 1 for the background and 2 for the colour. When the icon is smaller than 55 dp, both
 * inner images are scaled down by the same ratio; otherwise they are centred at their own size.
 */
package com.telbenex.launcher.customitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLImageView;
import android.widget.ImageView.ScaleType;
import com.telbenex.launcher.IconSizeManager;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

@SuppressLint(value = {"ClickableViewAccessibility"})
class ChangeWallpaperView extends GLFrameLayout {
    GLImageView colorView;
    private float density;
    private int iconSize;
    final ChangeWallpaperShortcutInfo info;
    private LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private GLFrameLayout background;
    private GLImageView arrowView;

    public ChangeWallpaperView(ChangeWallpaperShortcutInfo info2, Context context, int[] offset) {
        super(context, null);
        this.info = info2;
        int[] offset2 = {0, 0};
        Bitmap[] bitmaps = ThemeManager2.getInstance().getChangeWallpaperBitmaps();
        this.density = context.getResources().getDisplayMetrics().density;
        this.iconSize = IconSizeManager.getInstance().getIconSize();
        this.layoutParams.gravity = Gravity.CENTER;
        // Centres the icon horizontally in the cell: a 120 px cell with a 96 px icon leaves 12 px
        // on each side.
        int padding = (info2.viewWidth - this.iconSize) / 2;
        Rect rect = new Rect();
        info2.bubbleView.getBadgeDrawables()[1].getPadding(rect);
        int top = offset2[1] + info2.bubbleView.getPaddingTop();
        // The frame starts at the bubble view's top padding plus the inner top padding of its
        // second badge drawable.
        int topmargin = top + rect.top;
        this.background = new GLFrameLayout(context);
        if (bitmaps == null || bitmaps[1] == null) {
            this.background.setBackgroundResource(R.drawable.change_wallpaper_bg);
        } else {
            this.background.setBackground(new BitmapDrawable(bitmaps[1]));
        }
        LayoutParams params = new LayoutParams(this.iconSize, this.iconSize);
        params.leftMargin = padding + offset2[0];
        params.topMargin = topmargin;
        addView(this.background, params);
        // The ratio compares the icon size to 55 dp: at density 2 an 88 px icon gives 88 / 110 =
        // 0.8, so the inner layers shrink to 80 %.
        float ratio = ((float) this.iconSize) / (this.density * 55.0f);
        // These dp defaults apply only to the bundled drawable; a theme bitmap replaces them with
        // its own pixel size.
        float colorWidth = 47.0f * this.density;
        float colorHeight = this.density * 47.0f;
        this.colorView = new GLImageView(context);
        if (bitmaps == null || bitmaps[2] == null) {
            this.colorView.setImageResource(R.drawable.change_wallpaper_color);
        } else {
            this.colorView.setImageBitmap(bitmaps[2]);
            colorWidth = (float) bitmaps[2].getWidth();
            colorHeight = (float) bitmaps[2].getHeight();
        }
        this.colorView.setScaleType(ScaleType.CENTER);
        if (ratio < 1.0f) {
            this.colorView.setScaleType(ScaleType.FIT_XY);
            // With ratio 0.8 at density 2, the 94 px default colour image becomes 75 px square,
            // since the int cast truncates 75.2.
            LayoutParams colorLayoutParams = new LayoutParams((int) (colorWidth * ratio), (int) (colorHeight * ratio));
            colorLayoutParams.gravity = Gravity.CENTER;
            this.background.addView(this.colorView, colorLayoutParams);
        } else {
            this.colorView.setScaleType(ScaleType.CENTER);
            this.background.addView(this.colorView, this.layoutParams);
        }
        float arrowWidth = 25.0f * this.density;
        float arrowHeight = 31.0f * this.density;
        this.arrowView = new GLImageView(context);
        if (bitmaps == null || bitmaps[0] == null) {
            this.arrowView.setImageResource(R.drawable.change_wallpaper_arrow);
        } else {
            this.arrowView.setImageBitmap(bitmaps[0]);
            arrowWidth = (float) bitmaps[0].getWidth();
            arrowHeight = (float) bitmaps[0].getHeight();
        }
        if (ratio < 1.0f) {
            this.arrowView.setScaleType(ScaleType.FIT_XY);
            // The arrow scales the same way: its 50 x 62 px defaults at density 2 become 40 x 49
            // px at ratio 0.8.
            LayoutParams arrowLayoutParams = new LayoutParams((int) (arrowWidth * ratio), (int) (arrowHeight * ratio));
            arrowLayoutParams.gravity = Gravity.CENTER;
            this.background.addView(this.arrowView, arrowLayoutParams);
            // Returning here keeps the scaled arrow from being added a second time by the unscaled
            // path below.
            return;
        }
        this.arrowView.setScaleType(ScaleType.CENTER);
        this.background.addView(this.arrowView, this.layoutParams);
    }
}
