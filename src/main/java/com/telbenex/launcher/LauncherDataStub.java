/*
 * Final class with no body beyond what LauncherColumns supplies.
 */
package com.telbenex.launcher;

public final class LauncherDataStub implements LauncherColumns {
}
