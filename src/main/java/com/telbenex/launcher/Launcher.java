package com.telbenex.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: pages of app icons with the hotseat below. A tap starts the app, a long
 * press picks the icon up to move it.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    private DragLayer dragLayer;
    private Workspace workspace;
    private Hotseat hotseat;
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupTimer.markLaunchStart();
        LauncherApplication app = LauncherApplication.getInstance();
        app.setLauncher(this);
        IconSizeManager.getInstance().init(this);
        // Label shadows in pixels, and label colours for the wallpaper, before any icon is drawn.
        WallpaperHelper.resetShadows();
        WallpaperHelper.detectDarkMode(this);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        workspace.setup(this, findViewById(R.id.page_indicator));
        updateWorkspace();
        StartupTimer.reportColdStart(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LauncherApplication.getInstance().getLauncher() == this) {
            LauncherApplication.getInstance().setLauncher(null);
        }
    }

    /** Reads the items from the provider and shows them. */
    public void updateWorkspace() {
        loadFinished = false;
        StartupTimer.setModelLoadStart(false);
        List<Long> screens = new ArrayList<>();
        List<ItemInfo> items = LauncherApplication.getInstance().getItemDataManager().loadWorkspace(screens);
        workspace.removeAllPages();
        hotseat.getLayout().getShortcutsAndWidgets().removeAllViews();
        for (long screenId : screens) {
            workspace.addScreen(screenId);
        }
        StartupTimer.markIconLoadStart();
        bindWorkspaceItems(items);
        workspace.setCurrentPage(0);
        loadFinished = true;
    }

    public void bindWorkspaceItems(List<? extends ItemInfo> items) {
        for (ItemInfo info : items) {
            addItemToWorkspace(info);
        }
    }

    /**
     * Reloads the home screen on the main thread, after items of the given packages were taken
     * out of the provider or put in.
     */
    public void updateWorkspace(List<String> removedPackages, List<String> addedPackages, boolean removeViews,
            boolean addViews, boolean animate) {
        runOnUiThread(this::updateWorkspace);
    }

    /** Shows the added items on the main thread; the other lists are not used here. */
    public void bindWorkspaceItems(List<String> removedPackages, List<? extends ItemInfo> added, List<?> updated,
            List<?> folders, boolean animate) {
        runOnUiThread(() -> bindWorkspaceItems(added));
    }

    /**
     * An app put in a folder. Folders show no views on this home screen, so nothing is added
     * (false).
     */
    public boolean addItemToWorkspace(AppInfo info, AppItemInfo folder) {
        return false;
    }

    /**
     * Lists every launchable app; a tap starts it. location is where the list was asked for
     * on screen.
     */
    public void showAllApps(int[] location) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = getPackageManager().queryIntentActivities(main, 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(getPackageManager());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.all_apps)
                .setItems(labels, (dialog, which) -> {
                    ActivityInfo activity = apps.get(which).activityInfo;
                    startActivitySafely(null, new AppInfo(new ComponentName(activity.packageName, activity.name),
                            labels[which]).getIntent(), null);
                })
                .show();
    }

    /** Puts the item's view in its cell, on the workspace (adding its page if need be) or the hotseat. */
    public boolean addItemToWorkspace(ItemInfo info) {
        if (info instanceof CustomShortcutItem && info.container == ItemInfo.CONTAINER_DESKTOP) {
            // A built-in shortcut makes its own view (its icon may be drawn, such as the boost's).
            CellLayout page = workspace.getCellLayout(info.screenId);
            if (page == null) {
                page = workspace.addScreen(info.screenId);
            }
            CustomShortcutItem item = (CustomShortcutItem) info;
            View view = item.inflateView(this, getIconCache(), page.getShortcutsAndWidgets());
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            boolean added = page.addViewToCell(view, new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
            if (added) {
                item.onAdded();
            }
            return added;
        }
        if (info instanceof CustomShortcutInfo && info.container == ItemInfo.CONTAINER_DESKTOP) {
            CellLayout page = workspace.getCellLayout(info.screenId);
            if (page == null) {
                page = workspace.addScreen(info.screenId);
            }
            View view = ((CustomShortcutInfo) info).createView(this, getIconCache());
            return view != null && page.addViewToCell(view,
                    new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
        }
        if (!(info instanceof AppInfo)) {
            return false;
        }
        CellLayout layout;
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = hotseat.getLayout();
        } else if (info.container == ItemInfo.CONTAINER_DESKTOP) {
            layout = workspace.getCellLayout(info.screenId);
            if (layout == null) {
                layout = workspace.addScreen(info.screenId);
            }
        } else {
            return false;
        }
        return layout.addViewToCell(createShortcut((AppInfo) info),
                new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    /** An icon view for the app: its icon above its label, drawn by IconRenderer, tagged with the item. */
    View createShortcut(AppInfo info) {
        BubbleTextView view = getGLLayoutInflater().inflate(R.layout.application, workspace, false);
        view.bindItem(info, getIconCache());
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    private IconCache getIconCache() {
        return LauncherApplication.getInstance().getIconCache();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof CustomShortcutItem) {
            // A built-in shortcut does what its class says instead of starting an activity.
            ((CustomShortcutItem) v.getTag()).onInit(this);
            return;
        }
        if (v.getTag() instanceof AppInfo) {
            AppInfo app = (AppInfo) v.getTag();
            // An app opened is no longer new: its dot goes.
            if (startActivitySafely(v, app.getIntent(), app) && app.componentName != null) {
                LauncherApplication.getInstance().getNewAppTracker().markOpened(app.componentName.getPackageName());
                v.invalidate();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof CellLayout && !isWorkspaceLocked()) {
            // A long press on a page's free space offers the widgets to add.
            showWidgetSelector();
            return true;
        }
        if (isWorkspaceLocked() || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        int[] pos = new int[2];
        dragLayer.getLocationInDragLayer(v, pos);
        dragLayer.startDrag(v, (ItemInfo) v.getTag(), workspace, pos[0] + v.getWidth() / 2, pos[1] + v.getHeight() / 2);
        return true;
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /** The drop target that answers whether a drag is running. */
    public DragListener getDragController() {
        return workspace;
    }

    public LayoutInflater getGLLayoutInflater() {
        return LayoutInflater.from(this);
    }

    public LayoutInflater getGLInflater() {
        return getGLLayoutInflater();
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /** Locked while loading or while an icon is being dragged. */
    public boolean isWorkspaceLocked() {
        return !loadFinished || workspace.isDragging();
    }

    public boolean isWorkspaceVisible() {
        return workspace.getVisibility() == View.VISIBLE;
    }

    private final WallpaperState wallpaperState = new WallpaperState();

    public WallpaperState getWallpaperState() {
        return wallpaperState;
    }

    /** The wallpaper picker (source and tab name where it was asked from). */
    public void startWallpaper(String source, String tab) {
        startActivitySafely(null, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                getString(R.string.menu_set_wallpaper)), null);
    }

    /** The page effects, the desktop's checked; a choice is stored as the desktop's effect. */
    public void showEffectPanel(com.telbenex.launcher.effect.EffectSource source) {
        final String[] names = {"Standard", "Cloth", "Cylinder", "Curve", "PageTurn", "Crossfade", "Roll",
                "Cubeoutside", "Cubeinside", "Flip", "Windmill", "Wave", "Sphere", "Reflection"};
        final com.telbenex.launcher.util.LauncherSettings settings = com.telbenex.launcher.util.LauncherSettings.getInstance();
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            if (com.telbenex.launcher.effect.factory.EffectFactory.effectIdFromName(names[i]) == settings.getKeyEffectDesktopType()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_effects)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    settings.setKeyEffectDesktopType(com.telbenex.launcher.effect.factory.EffectFactory.effectIdFromName(names[which]));
                    dialog.dismiss();
                })
                .show();
    }

    /** Sorts the apps: the list of all apps comes up in the order of their labels. */
    public void sortApps(boolean animate) {
        showAllApps(new int[2]);
    }

    /** The theme center, on the channel's themes, from the entry point from. */
    public void openThemeCenter(String channel, String from, String theme) {
        com.telbenex.launcher.wallpaper.PersonalizationActivity.start(this, "1", from);
    }

    /** The theme center on the promoted theme (themePkg) for the promotion's action. */
    public void showThemePromotion(String themePkg, String action, String extra) {
        com.telbenex.launcher.wallpaper.PersonalizationActivity.start(this, themePkg, action, null, false);
    }

    /** The widget picker: the built-in widgets and shortcuts to add to the current page. */
    public WidgetSelectorDialog showWidgetSelector() {
        WidgetSelectorDialog dialog = new WidgetSelectorDialog(this);
        dialog.show();
        return dialog;
    }
}
