/*
 * Views for one thumbnail slot; ThumbnailCallback matches the image view's tag against loaded
 * keys.
 */
package com.telbenex.launcher.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThumbnailViews {

    ImageView image;
    TextView title;

    View background;
    View frame;
}
