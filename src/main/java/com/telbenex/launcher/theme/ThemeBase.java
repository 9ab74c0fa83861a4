/*
 * Subclass of LoadResult that adds no members of its own.
 */
package com.telbenex.launcher.theme;

public class ThemeBase extends com.telbenex.launcher.request.LoadResult {
}
