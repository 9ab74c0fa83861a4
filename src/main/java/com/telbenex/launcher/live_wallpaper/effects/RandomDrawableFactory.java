/*
 * Picks one of ten preset wallpaper effects at random and builds the matching animated drawable
 * for a bitmap. A static list pairs a kind (0 for zoom, 1 for slide) with an effect code.
 * createRandom draws an index uniformly, and the kind decides whether the code goes to a slide or
 * a zoom drawable. Zoom codes are 8 and 9 and slide codes are 0 to 7, so each drawable in the list
 * only receives codes its own draw method handles.
 */
package com.telbenex.launcher.live_wallpaper.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Random;

public class RandomDrawableFactory {

    // type 0: zoom, type 1: slide
    static ArrayList<EffectConfig> configs = new ArrayList<EffectConfig>();

    static {
        configs.add(new EffectConfig().setType(0).setEffect(
                ZoomBitmapDrawable.ZOOM_IN));
        configs.add(new EffectConfig().setType(0).setEffect(
                ZoomBitmapDrawable.ZOOM_OUT));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_LEFT));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_RIGHT));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_TOP));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_BOTTOM));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_LEFT_TOP));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_RIGHT_TOP));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_LEFT_BOTTOM));
        configs.add(new EffectConfig().setType(1).setEffect(
                SlideBitmapDrawable.SLIDE_FROM_RIGHT_BOTTOM));
    }

    public static Drawable createRandom(Resources res, Bitmap bitmap) {
        Random random = new Random();
        // The nextInt bound equals the list size, so position is always a valid index; with the
        // ten entries above, each effect has a one-in-ten chance.
        int position = random.nextInt(configs.size());
        EffectConfig config = configs.get(position);
        int effect = config.getEffect();
        // Any type other than 1 falls through to the zoom drawable.
        if (config.getType() == 1) {
            return new SlideBitmapDrawable(res, bitmap, effect);
        } else {
            return new ZoomBitmapDrawable(res, bitmap, effect);
        }
    }
}
