/*
 * Adds theme resource loading to the base script renderer: shader source by name and bitmaps by
 * path, plus the package name a sprite reports.
 */
package com.app.theme.script;

import android.graphics.Bitmap;

/**
 * What a sprite runs in: beside the script engine and the hooks, the theme's files its textures
 * and shaders are read from, and the theme's name for errors.
 */
public interface Renderer extends com.app.script.Renderer {
    String loadShader(String name);

    Bitmap loadBitmap(String path);

    String getPackageName();
}
