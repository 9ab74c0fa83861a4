package com.telbenex.launcher.clock3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cmcm.gl.debug.GLLog;
import com.cmcm.gl.engine.c3dengine.util.BitmapLoader;
import com.cmcm.gl.engine.common.TextureConfig;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureUploader;
import com.telbenex.launcher.theme.ThemeManager2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Texture shared per resource id through a static pool of weak references. An instance stays
 * pooled only while something else holds it strongly.
 */
public class PooledTexture extends Texture {
    // The Context instance used to open resources
    private final Context context;
    // The resource id of the texture to draw
    private final int resourceId;
    // The theme key
    private final String themeKey;
    // The resource name inside the theme
    private final String resourceName;
    private boolean mirrored = false;
    // the source of the texture loaded last
    private TextureSource textureSource = TextureSource.FROM_UNKNOW;
    // the texture is dirty -- need to reload it
    private boolean dirty;

    /**
     * Keyed by resource id alone. A live entry is returned whatever theme key, resource name or
     * measuring flag the later request passes.
     */
    private static HashMap<Integer, WeakReference<PooledTexture>> pool = new HashMap<Integer, WeakReference<PooledTexture>>();
    /**
     * Receives the pool's weak references once their textures are collected. obtain() drains it so
     * the map does not keep dead entries.
     */
    private static ReferenceQueue<PooledTexture> recycleQueue = new ReferenceQueue<PooledTexture>();

    /**
     * Construct a new instance of PooledTexture
     * 
     * @param context
     *            The Context instance used to get the context resources
     * @param resId
     *            The resource id of the texture in the context resources
     * @param key
     *            The theme key
     * @param resName
     *            The resource name inside the theme
     * @param noMeasure
     *            If true the texture size is not read from the resource
     */
    public PooledTexture(Context context, int resId, String key,
            String resName, boolean noMeasure) {
        super(2, new TextureConfig(0, true));
        this.themeKey = key;
        this.resourceName = resName;
        this.resourceId = resId;
        this.context = context;
        // With resource id 0 nothing is decoded and the size stays unset until load().
        if (resId != 0) {
            if (noMeasure) {
                skipMeasure();
            } else {
                // Only outWidth and outHeight are used, so the size is known before any upload.
                BitmapFactory.Options resOptions = BitmapLoader.decodeBounds(context, resId);
                setHeight(resOptions.outHeight);
                setWidth(resOptions.outWidth);
            }
        }
    }

    /**
     * Obtain a PooledTexture that measures the texture width and height
     * 
     * @param context
     *            The Context instance used to get the context resources
     * @param resId
     *            The resource id of the texture in the context resources
     * @param themeKey
     *            The theme key
     * @param resName
     *            The resource name inside the theme
     * @return The PooledTexture instance obtained
     */
    public static PooledTexture obtain(Context context, int resId,
            String themeKey, String resName) {
        return obtain(context, resId, themeKey, resName, false);
    }

    /**
     * Obtain a PooledTexture, reusing a pooled instance for the same resource
     * id when one is still alive.
     * 
     * @param context
     *            The Context instance used to get the context resources
     * @param resId
     *            The resource id of the texture in the context resources
     * @param themeKey
     *            The theme key
     * @param resName
     *            The resource name inside the theme
     * @param noMeasure
     *            If true a newly created instance won't measure the texture
     * @return The PooledTexture instance obtained
     */
    public static PooledTexture obtain(Context context, int resId,
            String themeKey, String resName, boolean noMeasure) {
        // A missing entry and a cleared reference are both treated as a miss.
        WeakReference<PooledTexture> weakRef = pool.get(resId);
        PooledTexture tex = null;
        if (weakRef != null) {
            tex = weakRef.get();
        }
        if (tex == null) {
            tex = new PooledTexture(context, resId, themeKey, resName,
                    noMeasure);
            // Replaces any cleared reference stored under the same id.
            pool.put(resId, new WeakReference<PooledTexture>(tex, recycleQueue));
        } else {
            GLLog.debug("ThemeTexture",
                    "ResourceTexturePool use pool  "+tex+ "   size:"+pool.size());
        }
        // drop the pool entries whose textures were collected
        Reference<? extends PooledTexture> recycled;
        // Runs on every obtain(), so collected entries linger until the next call. WeakReference
        // equality is identity, so this removes only the entry still holding that exact reference,
        // never a newer one put under the same id.
        while ((recycled = recycleQueue.poll()) != null) {
            pool.values().remove(recycled);
            GLLog.info("ThemeTexture",
                    "ResourceTexturePool remove recycle:"+recycled+ "   size:"+pool.size());
        }
        return tex;
    }

    /**
     * Invalidate all the PooledTexture instances that are using this key
     * 
     * @param themKey
     *            The given theme key
     */
    public static void invalidateByKey(String themKey) {
        // Cleared references are skipped. The texture is only marked dirty; the reload happens on
        // its next load().
        for (WeakReference<PooledTexture> ref : pool.values()) {
            PooledTexture texture = ref.get();
            if (texture != null && texture.getKey().equals(themKey)) {
                texture.invalidate();
            }
        }
    }

    /**
     * Load the texture from the theme, or from the resources when the theme
     * has no bitmap for it
     */
    @Override
    public void load() {
        // An uploaded texture that was not invalidated keeps its current GL data.
        if (glTexture.isUploaded() && !dirty) {
            return;
        }
        TextureSource curSource;
        // A theme bitmap takes precedence. Null means the bundled resource is used.
        Bitmap bitmap = ThemeManager2.getInstance().getBitmap(themeKey, resourceName);
        if (bitmap != null) {
            curSource = TextureSource.FROM_THEME;
        } else {
            curSource = TextureSource.FROM_RESOURCE;
        }
        // An invalidated resource texture that is already uploaded from the resource is not
        // decoded again. A theme bitmap is uploaded every time this point is reached.
        if (curSource != textureSource || !glTexture.isUploaded()
                || curSource == TextureSource.FROM_THEME) {
            if (curSource == TextureSource.FROM_THEME) {
                TextureUploader.upload(glTexture, bitmap, false, mirrored);
                // Recycled right after upload, so the GL copy is the only one kept.
                bitmap.recycle();
            } else if (curSource == TextureSource.FROM_RESOURCE) {
                Bitmap local = BitmapLoader.decode(context, resourceId);
                TextureUploader.upload(glTexture, local, false, mirrored);
                local.recycle();
            }
        }
        textureSource = curSource;
        // The size comes from the uploaded texture and overrides any size measured in the
        // constructor.
        setHeight(glTexture.getHeight());
        setWidth(glTexture.getWidth());
        // Cleared even when nothing was uploaded again.
        dirty = false;
    }

    /**
     * Mark the texture is dirty and need to be reloaded
     */
    public void invalidate() {
        // Sets a flag only; no GL work happens until the next load().
        dirty = true;
    }

    /**
     * @return The theme key of this PooledTexture instance
     */
    public String getKey() {
        return themeKey;
    }

}
