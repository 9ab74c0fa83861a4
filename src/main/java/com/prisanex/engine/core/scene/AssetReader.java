/*
 * Static helpers for loading a scene. loadBitmap and readText both read the whole file into memory
 * through readBytes, which turns an IOException into null, and then decode the bytes.
 * getResourceId instead looks up a raw resource by the file's base name in the package of
 * EngineHost's context.
 */
package com.prisanex.engine.core.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a scene's files: bitmaps and shader texts from a theme's folder, models from the raw
 * resources of the engine's context.
 */
public class AssetReader {

    /**
     * The file's bitmap, or null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        byte[] data = readBytes(path);
        // decodeByteArray also returns null for bytes it can't decode, so a missing file and a bad
        // image look the same to the caller.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The file's text (UTF-8), or null when it can't be read.
     */
    public static String readText(String path) {
        byte[] data = readBytes(path);
        // The text is always decoded as UTF-8, whatever the device's default charset.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The raw resource named like the file, without folder or extension: "a/b/icon.obj" is
     * R.raw.icon. 0 when there is none.
     */
    public static int getResourceId(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot whole: ".hidden" stays ".hidden",
        // while "a.b.obj" becomes "a.b".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        Context context = EngineHost.getContext();
        // getIdentifier returns 0 when no raw resource has that name, and its name lookup is
        // slower than a direct R.raw reference.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    private static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            // A missing file also ends here, since NoSuchFileException is an IOException.
            return null;
        }
    }
}
