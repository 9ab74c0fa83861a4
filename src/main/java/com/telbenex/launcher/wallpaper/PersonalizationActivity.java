package com.telbenex.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telbenex.launcher.view.LauncherHost;
import com.launcher.Halloween.phone.os.R;

/**
 * The personalization center, started on a tab from an entry point. Its wallpaper tab ("1") is
 * the wallpaper picker, a content page that this activity hosts.
 */
public class PersonalizationActivity extends Activity implements LauncherHost {
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_FROM = "from";

    private WallpaperOnLinePager page;

    public static void start(Context context, String tab, String from) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the center on the theme named by pkg, from the entry point theme. */
    public static void start(Context context, String theme, String pkg, String tab, boolean newTask) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab == null ? "1" : tab).putExtra(EXTRA_FROM, theme).putExtra("pkg", pkg);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The broadcast that puts the center's shortcut on the home screen. */
    public static Intent createShortcutIntent(Context context) {
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.theme))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class));
    }

    /** The broadcast that puts the center's wallpaper tab on the home screen. */
    public static Intent createWallpaperIntent(Context context) {
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.menu_set_wallpaper))
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, PersonalizationActivity.class)
                        .putExtra(EXTRA_TAB, "1"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_online);
        page = (WallpaperOnLinePager) findViewById(R.id.wallpaper_online);
        page.attachHost(this);
        page.onEnter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!page.onBack()) {
            super.onBackPressed();
        }
    }

    /** The picker's page. */
    public WallpaperOnLinePager getPage() {
        return page;
    }
}
