package com.telbenex.launcher.theme;

/**
 * An adapter whose rows a ThemeItemHolder holds the views of.
 */
interface ThemeRowHolder {
}
