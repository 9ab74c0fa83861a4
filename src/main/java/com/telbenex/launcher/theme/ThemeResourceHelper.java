/*
 * Static shortcuts into ThemeManager2: a ball reset limited to two actions, and lookups of the
 * search images under the "search" group, as either a Bitmap or a Drawable.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ThemeResourceHelper {

    private static ThemeResourceHelper instance = new ThemeResourceHelper();


    public static void resetBall(Context context, BallAction clickType) {
        // Only CLICK_BALL and PULL_ROPE reset the ball; null and any other action do nothing.
        if (clickType != null && (BallAction.CLICK_BALL.equals(clickType) || BallAction.PULL_ROPE.equals(clickType))) {
            ThemeManager2.getInstance().resetBall(context);
        }
    }

    public static Bitmap getSearchBitmap(SearchResource resource) {
        Bitmap bitmap = null;
        // Each SearchResource maps to one key in the search group; because the constant is the
        // receiver of equals, a null or unlisted resource returns null instead of throwing.
        if (SearchResource.SEARCH_BACKGROUND.equals(resource)) {
            bitmap = ThemeManager2.getInstance().getBitmap("search", "background");
        } else if (SearchResource.SEARCH_BUTTON.equals(resource)) {
            bitmap = ThemeManager2.getInstance().getBitmap("search", "button");
        } else if (SearchResource.BALLOON_BACKGROUND.equals(resource)) {
            bitmap = ThemeManager2.getInstance().getBitmap("search", "balloon_background");
        }
        return bitmap;
    }

    public static Drawable getSearchDrawable(SearchResource resource) {
        Drawable drawable = null;
        // Same mapping as getSearchBitmap, but asks for a Drawable.
        if (SearchResource.SEARCH_BACKGROUND.equals(resource)) {
            drawable = ThemeManager2.getInstance().getDrawable("search", "background");
        } else if (SearchResource.SEARCH_BUTTON.equals(resource)) {
            drawable = ThemeManager2.getInstance().getDrawable("search", "button");
        } else if (SearchResource.BALLOON_BACKGROUND.equals(resource)) {
            drawable = ThemeManager2.getInstance().getDrawable("search", "balloon_background");
        }
        return drawable;
    }
}
