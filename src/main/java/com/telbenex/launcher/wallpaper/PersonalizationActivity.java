package com.telbenex.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The theme center. Started on a tab ("1" themes, "2" lock-screen themes) from an entry point;
 * it shows the tab's title.
 */
public class PersonalizationActivity extends Activity {
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, String tab, String from) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_FROM, from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the theme center on the theme named by pkg, from the entry point theme. */
    public static void start(Context context, String theme, String pkg, String tab, boolean newTask) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab == null ? "1" : tab).putExtra(EXTRA_FROM, theme).putExtra("pkg", pkg);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("2".equals(getIntent().getStringExtra(EXTRA_TAB)) ? R.string.locker_tab : R.string.theme);
        setContentView(title);
    }

    /** The broadcast that puts the theme center's shortcut on the home screen. */
    public static Intent createShortcutIntent(Context context) {
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.theme))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class));
    }

    /** The broadcast that puts the theme center's wallpaper tab on the home screen. */
    public static Intent createWallpaperIntent(Context context) {
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.menu_set_wallpaper))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class)
                        .putExtra(EXTRA_TAB, "3"));
    }
}
