/*
 * Paints the whole badge in one pass onto the canvas as it is, with no save or translate, so the
 * caller positions it. It draws the disc first and then the text over it. Every size is taken from
 * the bubble_width dimension.
 */
package com.telbenex.launcher.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.launcher.Halloween.phone.os.R;

/**
 * Draws an icon's badge at the canvas origin: a red disc R.dimen.bubble_width across with the
 * unread count in white (99+ above 99), or "!" for TYPE_ALERT.
 */
public final class BadgeDrawer {
    /**
     * This is a sentinel rather than a count. A count of 0, or any other negative number, is drawn
     * as its plain number.
     */
    public static final int TYPE_ALERT = -1;

    private BadgeDrawer() {
    }

    public static void drawBadge(Context context, Canvas canvas, int type) {
        float size = context.getResources().getDimension(R.dimen.bubble_width);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        // Only counts above 99 are shortened, so 100 becomes "99+". That three-character text then
        // takes the smaller size below, while "7" or "42" keep 0.55 of the disc.
        String text = type == TYPE_ALERT ? "!" : type > 99 ? "99+" : String.valueOf(type);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * (text.length() > 2 ? 0.4f : 0.55f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting their mean moves the glyphs'
        // vertical middle, not their baseline, onto the disc's centre.
        canvas.drawText(text, size / 2, size / 2 - (fm.ascent + fm.descent) / 2, paint);
    }
}
