/*
 * Base activity for theme pages that load images per view; a subclass implements onBitmapLoaded to
 * receive the bitmap meant for the page itself.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme page whose images load by key: its image views (views), each tagged with an ImageTag,
 * get the bitmap of their key (ImageCallback); a view tagged mode 1 also hands it to the page.
 */
public abstract class ThemeImageHost extends Activity {

    final List<ImageView> views = new ArrayList<ImageView>();

    abstract void onBitmapLoaded(Bitmap bitmap);
}
