package com.telbenex.launcher.base;

import android.app.Activity;

/**
 * Base of the launcher's own screens (settings, feedback).
 */
public class BaseActivity extends Activity {
}
