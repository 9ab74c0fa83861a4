package com.telbenex.launcher.folder;

/**
 * The hidden apps' folder, which HideFolderCallback serves; this build has no hidden apps, so
 * nothing makes one.
 */
abstract class HideFolderLayout {
}
