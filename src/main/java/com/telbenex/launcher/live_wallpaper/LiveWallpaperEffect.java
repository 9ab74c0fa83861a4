/*
 * Reads and writes one Effect element of a live wallpaper config and turns it into a particle
 * view. setupView loads the bitmap, picks the particle container for the style and wraps it in a
 * ParticleEffectView, which play, resume, pause and stop then switch on or off. destroy stops the
 * view, recycles the container's texture, removes the view from its parent and drops it. After
 * that, play and pause do nothing until setupView runs again.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.launcher.Halloween.phone.os.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.IOException;

/**
 * A live wallpaper's particle effect (the config's Effect element): falling snow ("snow"),
 * twinkling stars ("star", "halo_star") or twin particles ("twin"), count particles at most,
 * each living duration milliseconds (the twins' round takes that long). Its particles use the
 * image named beside the config, else the style's own.
 */
public class LiveWallpaperEffect extends LiveWallpaperItem {
    public static final String STYLE_SNOW = "snow";
    public static final String STYLE_STAR = "star";
    public static final String STYLE_HALO_STAR = "halo_star";
    public static final String STYLE_TWIN = "twin";

    /**
     * Null for effects built in code, which then always take the style's bundled image.
     */
    private final File folder;
    /**
     * These defaults stay when the config omits an attribute or gives a count or duration that
     * isn't a number.
     */
    String style = STYLE_SNOW;
    int count = 30;
    long duration = 3000;
    String image;
    private ParticleEffectView view;

    /** An effect read from a config in folder (where its image lies). */
    public LiveWallpaperEffect(File folder) {
        super(ITEM_NODE_EFFECT);
        this.folder = folder;
    }

    /**
     * Builds an effect in code with no folder, so loadBitmap always falls back to resources for
     * it.
     */
    public LiveWallpaperEffect(String style, int count, long duration) {
        this((File) null);
        this.style = style;
        this.count = count;
        this.duration = duration;
    }

    public String getStyle() {
        return style;
    }

    @Override
    public void readObject(XmlPullParser in) {
        // A missing style attribute keeps the current one; an unknown value is kept as it is, and
        // setupView later treats it as snow.
        String value = in.getAttributeValue(null, "style");
        if (value != null) {
            style = value;
        }
        count = parseInt(in.getAttributeValue(null, "count"), count);
        // duration goes through the int parser: " 4000 " is trimmed to 4000, while "4s" keeps the
        // previous value.
        duration = parseInt(in.getAttributeValue(null, "duration"), (int) duration);
        image = in.getAttributeValue(null, "image");
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void writeObject(XmlSerializer out) {
        try {
            out.startTag(null, ITEM_NODE_EFFECT);
            out.attribute(null, "style", style);
            out.attribute(null, "count", String.valueOf(count));
            out.attribute(null, "duration", String.valueOf(duration));
            // image is written only when set, so an effect built in code writes no image attribute
            // and reads back with the style's own picture.
            if (image != null) {
                out.attribute(null, "image", image);
            }
            out.endTag(null, ITEM_NODE_EFFECT);
        } catch (IOException e) {
            // The serializer's IOException is rethrown unchecked, because this method declares no
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public GLView setupView(GLViewGroup parent) {
        Context context = parent.getContext();
        Bitmap bitmap = loadBitmap(context);
        // Without a usable image there is no view: the caller gets null and view keeps its old
        // value.
        if (bitmap == null) {
            return null;
        }
        ParticleContainer container;
        // Both star styles share the star container, which gets the style to tell them apart;
        // anything other than star, halo_star or twin falls through to snow.
        if (STYLE_STAR.equals(style) || STYLE_HALO_STAR.equals(style)) {
            container = new StarParticleContainer(bitmap, count, duration, style);
        } else if (STYLE_TWIN.equals(style)) {
            container = new TwinParticleContainer(bitmap, count, duration);
        } else {
            container = new SnowParticleContainer(bitmap, count, duration, style);
        }
        view = new ParticleEffectView(context, container);
        return view;
    }

    private Bitmap loadBitmap(Context context) {
        // A file image needs both a name and a folder. A file that can't be read or decoded falls
        // back to the bundled drawable.
        if (image != null && folder != null) {
            try {
                byte[] data = java.nio.file.Files.readAllBytes(new File(folder, image).toPath());
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IOException e) {
                // The style's own image then.
            }
        }
        // Snow and twin have their own drawables; star, halo_star and any other style use the star
        // drawable.
        int res = STYLE_TWIN.equals(style) ? R.drawable.live_wallpaper_twin
                : STYLE_SNOW.equals(style) ? R.drawable.live_wallpaper_snow : R.drawable.live_wallpaper_star;
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    /** The view showing the particles, once set up. */
    public GLView getView() {
        return view;
    }

    @Override
    public void play() {
        if (view != null) {
            view.setPlaying(true);
        }
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void pause() {
        if (view != null) {
            view.setPlaying(false);
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void destroy() {
        // Playing stops first, so onDraw no longer runs the container's frame. view is then
        // nulled, which turns play and pause into no-ops.
        if (view != null) {
            view.setPlaying(false);
            view.getContainer().recycleTexture();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }
}
