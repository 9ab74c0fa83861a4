package com.telbenex.launcher.theme;

/**
 * An installed theme package (or the built-in theme): applied on the spot, its previews read from
 * its own files by number.
 */
public class InstalledThemeItem extends ThemeItem {
}
