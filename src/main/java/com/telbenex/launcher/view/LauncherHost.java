package com.telbenex.launcher.view;

import android.app.Activity;

/**
 * The activity that hosts the launcher's content pages (the theme center, its wallpapers and
 * lock-screen themes): a page closes it, asks it for the package manager, or makes its views in
 * it (it is their context).
 */
public abstract class LauncherHost extends Activity {
}
