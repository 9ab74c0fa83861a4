/*
 * An empty final class that declares no members.
 */
package com.telbenex.launcher.externals.battery;

public final class Constants {
}
