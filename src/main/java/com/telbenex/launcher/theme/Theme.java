package com.telbenex.launcher.theme;

/**
 * An installed theme that effects may draw with. The built-in effects are made without one
 * (null): they draw the pages alone.
 */
public class Theme {
}
