/*
 * Holds the content URI of the workspace screens table, with notify set to true.
 */
package com.telbenex.launcher;

import android.net.Uri;

public final class WorkspaceScreensUris implements LauncherColumns {
	static final Uri workspaceScreensUri = Uri.parse("content://com.launcher.Halloween.phone.os.settings/workspaceScreens?notify=true");
}
