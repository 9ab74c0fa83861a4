/*
 * Final class with an empty body, holding no constants or members.
 */
package com.telbenex.launcher;

public final class LauncherConstantsHolder {
}
