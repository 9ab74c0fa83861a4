/*
 * Loads the bundled asset font through FontCache from the app's assets and sets it on a TextView.
 */
package font.typeface.text.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.pelvinex.ad.config.FontCache;

/**
 * Gives text views the launcher's own font, the one its icon labels use.
 */
public class FontUtils {

    /**
     * A path inside the assets folder, passed to FontCache unchanged.
     */
    public static final String FONT = "fonts/OpenSans-Light-bold.ttf";

    /**
     * Keeps the view's font when the font file can't be read.
     */
    public static void applyFont(Context context, TextView view) {
        Typeface typeface = FontCache.loadTypeface(context.getAssets(), FONT);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
