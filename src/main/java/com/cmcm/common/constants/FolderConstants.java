/*
 * Three string keys for folder item classes, held in a class that cannot be instantiated because
 * its only constructor is private.
 */
package com.cmcm.common.constants;

/**
 * The classes of the launcher's own folders (a folder's itemClass), which the reports tell apart
 * from the classes the folder service gives.
 */
public final class FolderConstants {
    public static final String FOLDER_WALLPAPER = "wallpaper";
    public static final String FOLDER_THEME = "theme";
    public static final String FOLDER_WIDGET = "widget";

    private FolderConstants() {
    }
}
