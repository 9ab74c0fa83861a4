/*
 * Defines the base of a live wallpaper element. Each item has a type string and a sequence id, and
 * subclasses supply lifecycle, XML persistence and view setup. invoke runs one of these methods by
 * name, which is how LiveWallpaperManager forwards resume, pause, play and stop.
 */
package com.telbenex.launcher.live_wallpaper;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;

import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class LiveWallpaperItem {

    public static final String ITEM_NODE_EFFECT = "Effect";

    public static final String ITEM_NODE_STICKERS = "Sticker";

    public static final String ITEM_NODE_IMAGE = "Image";

    protected String mType;

    /**
     * Static counter shared by every item of every subclass; genId bumps it, so ids run 1, 2, 3
     * across all of them.
     */
    protected static int mId;

    private int mItemId;

    public LiveWallpaperItem(String type) {
        mType = type;
        genId();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getType() {
        return mType;
    }

    public int getId() {
        return mItemId;
    }

    /**
     * The constructor calls this too, and calling it again gives the item a new, higher id.
     */
    public void genId() {
        mId++;
        mItemId = mId;
    }

    public abstract void pause();

    public abstract void play();

    public abstract void resume();

    public abstract void readObject(XmlPullParser in);

    public abstract void writeObject(XmlSerializer out);

    public abstract GLView setupView(GLViewGroup parent);

    public abstract void stop();

    public abstract void destroy();

    /**
     * The method is looked up on LiveWallpaperItem rather than the subclass, so action must name a
     * public method declared here, though the call still runs the subclass override. A null params
     * array finds the no-argument method. Reflection exceptions are printed and the call returns
     * normally.
     */
    public void invoke(String action, Class[] params, Object invokable, Object... args) {
        try {
            LiveWallpaperItem.class.getMethod(action, params).invoke(invokable, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
