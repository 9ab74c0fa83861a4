/*
 * Runs the home screen as an activity. onCreate builds the views, controllers and receivers, then
 * updateWorkspace reads the stored items and binds them into the workspace pages, the hotseat and
 * folders, with loadFinished false while it rebuilds. Taps and long presses on item views come
 * back to onClick and onLongClick, which launch apps, open folders or start drags. Each overlay
 * (overview, effect panel, menu, splash, all apps, sort page, search mask) is tracked by a field
 * or by its visibility, and isGestureBlocked and onBackPressed read those, so every show and hide
 * must keep them in step. Package broadcasts keep allApps and the home screen current, and the
 * instance registers itself with LauncherApplication, which the theme listener and onDestroy check
 * against.
 */
package com.telbenex.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.script.WallpaperEngine;
import com.telbenex.launcher.defaultlauncher.DefaultLauncherNotifier;
import com.telbenex.launcher.defaultlauncher.LauncherTrigger;
import com.telbenex.launcher.wizard.WizardHelper;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.GLViewStub;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.balloon.BalloonController;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.balloon.RecommendBalloonController;
import com.telbenex.launcher.config.RemoteConfigApplier;
import com.telbenex.launcher.config.RemoteConfigLoader;
import com.telbenex.launcher.customitem.view.AllAppsView;
import com.telbenex.launcher.effect.EffectManager;
import com.telbenex.launcher.effect.EffectPanel;
import com.telbenex.launcher.effect.EffectSource;
import com.telbenex.launcher.folder.FolderController;
import com.telbenex.launcher.folder.FolderFrameLayout;
import com.telbenex.launcher.guide.GuideManager;
import com.telbenex.launcher.menu.CoverFlowAdapter;
import com.telbenex.launcher.menu.CoverFlowView;
import com.telbenex.launcher.menu.setting.SettingSubActivity;
import com.telbenex.launcher.notification.push.PushManager;
import com.telbenex.launcher.promotion.PromotionManager;
import com.telbenex.launcher.ranking.ItemRankManager;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.telbenex.launcher.search.LauncherSearch;
import com.telbenex.launcher.search.view.GLSearchBar;
import com.telbenex.launcher.search.view.GLSearchMaskView;
import com.telbenex.launcher.sortapps.SortAppsLayout;
import com.telbenex.launcher.stats.LauncherReporter;
import com.telbenex.launcher.upgradepush.UpgradeNotifier;
import com.telbenex.launcher.theme.ThemeChangeListener;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.view.SplashCallback;
import com.telbenex.launcher.view.SplashEvent;
import com.telbenex.launcher.view.SplashListener;
import com.telbenex.launcher.view.SplashSurfaceView;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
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
    private UpgradeNotifier upgradeNotifier;
    private Workspace workspace;
    private Hotseat hotseat;
    private GLSearchBar searchBar;
    private GLSearchMaskView searchMask;
    /**
     * False while updateWorkspace rebuilds the pages. isWorkspaceLocked turns this into no drags,
     * no widget picker and no gestures, and showSplash reads it to tell a new splash that the
     * launcher is ready.
     */
    private boolean loadFinished;
    private GLView backgroundView;
    /**
     * overview, effectPanel and menu are non-null exactly while each is on the drag layer. The
     * show methods return early when the field is set, and the hide methods remove the view and
     * null the field.
     */
    private WorkspaceView overview;
    private EffectPanel effectPanel;
    private CoverFlowView menu;
    /** The menu's entry that opens the launcher's settings. */
    private TextView menuSettings;
    /**
     * Non-null while a splash is on screen. onResume holds back the main guide until onSplashDone
     * clears the field, and isGestureBlocked refuses gestures in the meantime.
     */
    private SplashSurfaceView splash;
    /** The applied theme's scripted scene, under the pages; null when the theme has none. */
    private WallpaperEngine themeScene;
    private GuideManager guideManager;
    /**
     * Set and cleared by the hide-app guide's callbacks; only isGestureBlocked reads it.
     */
    private boolean hideAppGuideShown;
    private FolderController folderController;
    private FolderAppsController folderAppsController;
    private SortAppsLayout sortAppsLayout;
    /** Where the balloon hangs until it is inflated, and what shows and hides it. */
    private GLViewStub balloonStub;
    private RecommendBalloonController recommendBalloon;
    /** All apps, once it has been opened. */
    private AllAppsView allAppsView;
    /** Every launchable app, as all apps lists them. */
    private final ArrayList<AppInfo> allApps = new ArrayList<>();
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the "package" data scheme, the URI's scheme-specific part is the bare package
            // name. EXTRA_REPLACING is true for the remove and add broadcasts of an app update,
            // which onPackageChanged treats differently from a real install or uninstall. A
            // receiver registered without a handler runs on the main thread.
            onPackageChanged(intent.getAction(), intent.getData().getSchemeSpecificPart(),
                    intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
        }
    };

    /** Another theme: the home screen's icons and labels are drawn again in it, its scene plays. */
    private final ThemeChangeListener themeListener = new ThemeChangeListener() {
        @Override
        public void onThemeChanged() {
            // The listener switches to the main thread because views and caches are touched below.
            // A launcher that is no longer the application's current one returns at once, so an
            // old instance that is still listening does not rebuild views that have been replaced.
            runOnUiThread(() -> {
                if (LauncherApplication.getInstance().getLauncher() != Launcher.this) {
                    return;
                }
                // The caches are emptied before updateWorkspace, so the rebuilt icons are drawn
                // afresh in the new theme instead of being taken from the old theme's bitmaps.
                getIconCache().clear();
                BitmapTaskRegistry.clear();
                IconRenderer.resetCache();
                updateWorkspace();
                searchBar.applyTheme();
                // forTheme is given the scene now held, and its result replaces it, as onResume
                // also does.
                themeScene = WallpaperEngine.forTheme(themeScene, Launcher.this);
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the cold-start timing that reportColdStart closes at the end of onCreate; the
        // marks set in updateWorkspace fall between the two.
        StartupTimer.markLaunchStart();
        LauncherApplication app = LauncherApplication.getInstance();
        // Registered first, so the theme listener and onDestroy can tell whether this instance is
        // still the application's current launcher.
        app.setLauncher(this);
        IconSizeManager.getInstance().init(this);
        // Label shadows in pixels, and label colours for the wallpaper, before any icon is drawn.
        WallpaperHelper.resetShadows();
        WallpaperHelper.detectDarkMode(this);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        // The workspace gets its page indicator before updateWorkspace below adds any page.
        workspace.setup(this, findViewById(R.id.page_indicator));
        // A slide along the page indicator runs through the pages (the fast slip).
        findViewById(R.id.page_indicator).setOnTouchListener((v, ev) -> {
            // A copy is moved, so the indicator's own event is left as it was. Offsetting by the
            // indicator's left and top turns its local coordinates into those of its parent: a
            // touch at x 30 on an indicator whose left is 200 reaches the workspace as x 230.
            // Returning true keeps the whole gesture coming here.
            MotionEvent event = MotionEvent.obtain(ev);
            event.offsetLocation(v.getLeft(), v.getTop());
            workspace.onGuideTouchEvent(event);
            event.recycle();
            return true;
        });
        dragLayer.setup(this, workspace);
        backgroundView = new GLView(this);
        // Inserted at index 0, so it draws beneath every other child of the drag layer.
        dragLayer.addView(backgroundView, 0, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
        FolderFrameLayout folderFrame = findViewById(R.id.folder_frame);
        folderController = new FolderController(this, folderFrame);
        folderAppsController = new FolderAppsController(this, dragLayer, folderFrame);
        sortAppsLayout = findViewById(R.id.sort_apps_layout);
        // Needs folderController, created just above, because updateWorkspace binds folders before
        // the items that show them.
        updateWorkspace();
        // The live wallpaper in use, if any, plays under the pages.
        app.getLiveWallpaperManager().init(getApplicationContext());
        // The lock screen and charging screen follow their stored switches.
        ScreenSaverManager.getInstance().init(this);
        // This comes after updateWorkspace because queryApps copies each app's stored item id from
        // ItemDataManager.getLoadedApp, which can only find items the load has already read.
        allApps.addAll(queryApps(null));
        folderAppsController.setApps(allApps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // From API 33 the export flag is passed explicitly. Package broadcasts are sent by the
        // system, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(packageReceiver, filter);
        }
        searchBar = findViewById(R.id.search_bar);
        searchMask = findViewById(R.id.search_mask);
        // LauncherSearch is set up before openSearchFor below, which may open the search page at
        // once.
        LauncherSearch.init(this, searchBar);
        // The balloon hangs from the search bar's stub (getBalloonStub); one of a launcher before is let go.
        balloonStub = findViewById(R.id.balloon_stub);
        recommendBalloon = new RecommendBalloonController(this);
        workspace.addScrollListener(recommendBalloon);
        // Released before the new client is set, so a balloon still held for an earlier launcher
        // does not stay attached to it.
        BalloonController.getInstance().release();
        BalloonController.getInstance().setClient(searchBar);
        // Covers a start whose intent already carries a query or the reminder's action; later
        // intents arrive through onNewIntent.
        openSearchFor(getIntent());
        setDefaultFor(getIntent());
        // Only the first start shows the splash, with wallpaperChoice false; onSplashDone decides
        // whether a second, choice splash follows.
        if (LauncherPreferences.getInstance().isFirstLaunch()) {
            showSplash(false);
        }
        ThemeManager2.getInstance().addListener(themeListener);
        // The promotions (pushed theme icon, folder apps, notification, ...) are asked for on their schedule.
        PromotionManager.getInstance().init(getApplicationContext());
        PushManager.getInstance().scheduleNext();
        // The remote config is fetched and applied to the settings it names.
        new RemoteConfigLoader(new RemoteConfigApplier()).load(null);
        // An upgrade push's dialog shows over the launcher.
        upgradeNotifier = new UpgradeNotifier(this);
        upgradeNotifier.scheduleVersionCheck();
        StartupTimer.reportColdStart(true);
        // The installed apps' counts are reported once the start's work is done.
        LauncherReporter.runOnIdle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launcher that is already running receives a search query or the reminder's action here
        // instead of in onCreate.
        openSearchFor(intent);
        setDefaultFor(intent);
    }

    /** The default-launcher reminder's tap: the reminder goes and the wizard makes this the default. */
    private void setDefaultFor(Intent intent) {
        // Only the notification's action is acted on; a null intent or any other action changes
        // nothing.
        if (intent != null && "extra_action_from_notification_default_launcher".equals(intent.getAction())) {
            DefaultLauncherNotifier.getInstance().cancelNotification();
        }
    }

    /** An intent with a search query ("query", maybe empty) opens the search page with it. */
    private void openSearchFor(Intent intent) {
        // Only a missing extra is skipped. An empty query still opens the page, with an empty
        // string as its text.
        String query = intent == null ? null : intent.getStringExtra(SearchManager.QUERY);
        if (query != null) {
            openSearch(query, SearchFrom.from_intent);
        }
    }

    /** Opens the search page over the home screen, the mask behind it. */
    public void openSearch(String query, SearchFrom from) {
        // The mask is shown and brought to full strength before the page opens. isGestureBlocked
        // counts the search page as open while the mask is shown.
        searchMask.show();
        searchMask.setFade(1f);
        LauncherSearch.open(this, query, from);
    }

    /** The search page closed: the mask goes and the search bar shows its next hint. */
    public void onSearchPanelHidden() {
        // Counterpart of openSearch. Once the mask is hidden, isGestureBlocked no longer counts
        // the search page.
        searchMask.hide(false);
        searchBar.showNextHint();
    }

    public Drawable getSearchMaskDrawable() {
        // Builds a new drawable from the search_mask colour on each call.
        return new ColorDrawable(getResources().getColor(R.color.search_mask));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the business SDK, whatever the request code.
        BusinessSdk.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back on the home screen: a new wallpaper's label colours; and the last guides are torn down
     * and made again, those not yet seen showing (the fast slip guide at once, or after the first
     * start's splash; the folder guides when a folder is opened).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // back from the default-launcher wizard; and the reminder checks whether this is the default
        WizardHelper.getInstance(getApplication()).onLauncherResumed();
        DefaultLauncherNotifier.getInstance().onLauncherTrigger(LauncherTrigger.LauncherResume);
        recommendBalloon.onResume();
        // Skipped on the first resume after onCreate, when no manager exists yet.
        if (guideManager != null) {
            guideManager.onResume();
        }
        guideManager = new GuideManager(this);
        LauncherSearch.initGuide(this);
        // While the splash is up, the main guide waits; onSplashDone shows it instead.
        if (splash == null) {
            guideManager.showMainGuide();
        }
        // Runs on every resume, so a theme applied while the launcher was in the background gets
        // its scene here.
        themeScene = WallpaperEngine.forTheme(themeScene, this);
        // A new wallpaper: the labels take the colour that reads on it.
        if (wallpaperState.isChanged()) {
            // The flag is cleared first, so the next resume does not repeat this work for the same
            // wallpaper.
            wallpaperState.setChanged(false);
            WallpaperHelper.clearCachedWallpaper();
            WallpaperHelper.resetState();
            // The pages are read again only when detectDarkMode returns true; otherwise the
            // existing icons keep their labels.
            if (WallpaperHelper.detectDarkMode(this)) {
                updateWorkspace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate registered or started: the upgrade check, the package receiver, the
        // theme scene, the theme listener, the all-apps controller and the business SDK.
        upgradeNotifier.destroy();
        unregisterReceiver(packageReceiver);
        if (themeScene != null) {
            themeScene.release();
        }
        ThemeManager2.getInstance().removeListener(themeListener);
        folderAppsController.onRecycle();
        BusinessSdk.getInstance().onDestroy();
        // Only the current launcher releases the shared balloon and clears the application's
        // reference. If a newer instance was created first, its registration from onCreate is left
        // alone.
        if (LauncherApplication.getInstance().getLauncher() == this) {
            BalloonController.getInstance().release();
            LauncherApplication.getInstance().setLauncher(null);
        }
    }

    /**
     * The first start's splash, over the home screen until its logo has faded; the home screen
     * shows through as it fades out. Once it is gone the launcher has had its first start; then,
     * if the device had a wallpaper, the wallpaper choice (wallpaperChoice) shows the same way.
     */
    private void showSplash(boolean wallpaperChoice) {
        // Each call makes a new view and overwrites splash, so the wallpaper-choice splash takes
        // the first one's place in the field.
        splash = new SplashSurfaceView(this, wallpaperChoice);
        splash.setSplashListener(new SplashListener() {
            @Override
            public void onSplashEvent(float progress, SplashEvent event) {
                // Events that arrive after onSplashDone has cleared the field are dropped. The
                // view fades as progress rises: at 0.25 its alpha is 0.75, and at 1 it is
                // transparent.
                if (splash != null) {
                    splash.setAlpha(1f - progress);
                }
            }

            @Override
            public void onSplashProgress(float progress, SplashEvent event) {
                // Progress updates are handled exactly like events.
                onSplashEvent(progress, event);
            }
        });
        splash.setCallback(new SplashCallback() {
            @Override
            public void onSplashDone() {
                // The field is cleared before anything else, so isGestureBlocked and onResume see
                // the splash as gone, even if a choice splash follows and sets it again.
                splash = null;
                LauncherPreferences.getInstance().markFirstLaunchDone();
                // The device had a wallpaper: the user keeps it or takes the launcher's look, once.
                if (SplashSurfaceView.offersWallpaperChoice(Launcher.this)) {
                    // The choice splash gets a callback of its own, which runs the same checks
                    // when it ends, and only then is the main guide shown.
                    LauncherPreferences.getInstance().setFirstSetWallpaper(false);
                    showSplash(true);
                    return;
                }
                // Null only if the splash ends before the first onResume has made a manager.
                if (guideManager != null) {
                    guideManager.showMainGuide();
                }
            }
        });
        dragLayer.addView(splash, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
        // A splash made after the load has finished is told at once that the launcher is ready.
        if (loadFinished) {
            splash.setLauncherReady();
        }
    }

    public SplashSurfaceView getSplash() {
        return splash;
    }

    public GuideManager getGuideManager() {
        return guideManager;
    }

    /** While the hide-app guide shows, the home screen takes no gestures. */
    public void onHideAppGuideShown() {
        hideAppGuideShown = true;
    }

    public void onHideAppGuideHidden() {
        hideAppGuideShown = false;
    }

    /** Where what shows beside the balloon goes: the drag layer. */
    public ViewGroup getBalloonHost() {
        return dragLayer;
    }

    /** Reads the items from the provider and shows them. */
    public void updateWorkspace() {
        // Locks the workspace for the whole rebuild. It is set true again only at the end, so
        // drags and gestures wait until every item is bound.
        loadFinished = false;
        StartupTimer.setModelLoadStart(false);
        List<Long> screens = new ArrayList<>();
        // loadWorkspace fills screens with the page ids, as an out parameter, besides returning
        // the items.
        List<ItemInfo> items = LauncherApplication.getInstance().getItemDataManager().loadWorkspace(screens);
        // Every page and every hotseat view is removed first, so a reload never shows an item's
        // view twice.
        workspace.removeAllPages();
        hotseat.getLayout().getShortcutsAndWidgets().removeAllViews();
        // Pages are created in stored order before any item is bound; addItemToWorkspace still
        // adds any missing page an item names.
        for (long screenId : screens) {
            workspace.addScreen(screenId);
        }
        StartupTimer.markIconLoadStart();
        // Folders are bound before items because addItemToWorkspace builds a folder item's icon
        // from folderController.getFolder(info.id).
        folderController.bindFolders(items);
        bindWorkspaceItems(items);
        // An open folder is refreshed after the rebuild, so it shows its contents as reloaded.
        folderController.refreshOpenFolder();
        workspace.setCurrentPage(LauncherSettings.getInstance().getKeyDefaultScreen());
        workspace.getWallpaperController().reset();
        loadFinished = true;
    }

    /**
     * The result of addItemToWorkspace is not checked, so items it refuses are skipped without
     * notice.
     */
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
        // The package lists and flags are ignored: any change leads to a full reload of every
        // page.
        runOnUiThread(this::updateWorkspace);
    }

    /** Shows the added items on the main thread; the other lists are not used here. */
    public void bindWorkspaceItems(List<String> removedPackages, List<? extends ItemInfo> added, List<?> updated,
            List<?> folders, boolean animate) {
        runOnUiThread(() -> bindWorkspaceItems(added));
    }

    /**
     * An app put in a folder's contents (and stored) from another thread: the folder's icon and,
     * when it is open, the folder show it. False when the home screen has no such folder.
     */
    public boolean addItemToWorkspace(AppInfo info, AppItemInfo folder) {
        // The folder is looked up on the calling thread, and only the icon and open-folder refresh
        // are posted to the main thread. So true means the folder exists, not that its view has
        // refreshed yet.
        final Folder target = folderController.getFolder(folder.id);
        if (target == null) {
            return false;
        }
        runOnUiThread(() -> {
            if (target.getIcon() != null) {
                target.getIcon().refresh();
            }
            folderController.refreshOpenFolder();
        });
        return true;
    }

    /** The launchable apps (of the package, or all), this launcher left out, as all apps lists them. */
    private List<AppInfo> queryApps(String packageName) {
        // setPackage(null) sets no package, so a null packageName lists every launcher activity; a
        // name limits the query to that package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : getPackageManager().queryIntentActivities(main, 0)) {
            ActivityInfo activity = ri.activityInfo;
            // Activities of this launcher's own package are never listed.
            if (!getPackageName().equals(activity.packageName)) {
                AppInfo app = new AppInfo(new ComponentName(activity.packageName, activity.name), ri.loadLabel(getPackageManager()));
                // A launch from all apps counts for the app's home screen item: the ranking keys clicks by item id.
                ItemInfo stored = ItemDataManager.getLoadedApp(app.componentName);
                if (stored != null) {
                    // Example: an app whose home-screen item has id 12 gets id 12 here, so clicks
                    // on it in all apps and on its icon are kept under the same id.
                    app.id = stored.id;
                }
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * An app installed, removed or changed while the launcher runs: the home screen is read
     * again (the loader places a new app in a free cell; a removed one's items are deleted) and
     * all apps hears of it.
     */
    void onPackageChanged(String action, String packageName, boolean replacing) {
        // The matching entries are gathered before any branch, because both the removal and the
        // update branches work on the old entries.
        ArrayList<AppInfo> changed = new ArrayList<>();
        for (AppInfo app : allApps) {
            if (packageName.equals(app.componentName.getPackageName())) {
                changed.add(app);
            }
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // An update's removal is skipped entirely, home screen reload included. The add
            // broadcast that follows, with replacing true, falls into the last branch, which
            // refreshes icons instead of treating the app as new.
            if (replacing) {
                return;
            }
            // Stored items are deleted first, so the updateWorkspace at the end no longer finds
            // them.
            LauncherApplication.getInstance().getItemDataManager().removePackage(packageName);
            allApps.removeAll(changed);
            folderAppsController.removeApps(changed);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            // a newly installed package gets its security check
            new com.telbenex.launcher.safe.SecurityCheckThread(packageName).start();
            // Only the new package's launcher activities are queried, not the whole list again.
            ArrayList<AppInfo> added = new ArrayList<>(queryApps(packageName));
            allApps.addAll(added);
            folderAppsController.addApps(added);
        } else {
            // Reached by ACTION_PACKAGE_CHANGED and by an update's add broadcast. The cached icons
            // of the package's apps are dropped, so the reload draws them again.
            for (AppInfo app : changed) {
                getIconCache().remove(app.componentName);
            }
            folderAppsController.updateApps(changed);
        }
        // Every branch that does not return ends in a full reload of the home screen.
        updateWorkspace();
    }

    /**
     * Opens all apps over the home screen: every launchable app, and its search box. location is
     * where it was asked for on screen.
     */
    public void showAllApps(int[] location) {
        // The view is added to the drag layer only when it has no parent yet, so repeated opens do
        // not add it twice.
        allAppsView = folderAppsController.initAllAppsView();
        if (allAppsView.getParent() == null) {
            dragLayer.addView(allAppsView);
        }
        allAppsView.setVisibility(View.VISIBLE);
        // The translation is reset to zero so the view opens in place, wherever it was last left;
        // location is not read.
        allAppsView.setTranslationX(0);
        folderAppsController.onShow();
        recommendBalloon.onDrawerOpened();
    }

    public void hideAllApps() {
        // Does nothing when all apps is not showing, so the controller and the balloon hear of a
        // close only once per open.
        if (isAllAppsVisible()) {
            folderAppsController.onHide();
            allAppsView.setVisibility(View.GONE);
            recommendBalloon.onDrawerClosed();
        }
    }

    public boolean isAllAppsVisible() {
        return allAppsView != null && allAppsView.getVisibility() == View.VISIBLE;
    }

    /** Opens the sort page: the home screen's apps, to order by name, install time or use. */
    public void sortApps(boolean animate) {
        // Shows the page straight away; animate is not read.
        sortAppsLayout.show();
    }

    public FolderController getFolderController() {
        return folderController;
    }

    /**
     * Returns the same controller as getFolderController.
     */
    public FolderController getFolderEventManager() {
        return folderController;
    }

    /** The hide-recommend card (HideFolderCallback refreshes it); this launcher shows none. */
    public com.telbenex.launcher.folder.HideRecommendCard getHideRecommendCard() {
        return null;
    }

    public FolderAppsController getFolderAppsController() {
        return folderAppsController;
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer per press, the first one found in this order: search, balloon,
        // menu, effect panel, overview, sort page, all apps, folder. super is never called, so
        // Back never finishes the home screen.
        if (BusinessSdk.getInstance().closeSearch()) {
            return;
        }
        // An open balloon closes first.
        if (BalloonController.getInstance().isExpanded()) {
            recommendBalloon.onBackPressed();
            return;
        }
        if (menu != null) {
            hideMenu();
        } else if (effectPanel != null) {
            hideEffectPanel();
        } else if (overview != null) {
            hideOverview();
        } else if (sortAppsLayout.getVisibility() == View.VISIBLE) {
            sortAppsLayout.setVisibility(View.GONE);
        } else if (isAllAppsVisible()) {
            hideAllApps();
        } else if (folderController.isFolderOpen()) {
            folderController.closeFolder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        recommendBalloon.onPause();
        folderAppsController.onPause();
        if (themeScene != null) {
            themeScene.getHookManager().onPause();
        }
        // a guide left showing ends, not counted as seen
        if (guideManager != null) {
            guideManager.onPause();
        }
    }

    /** Puts the item's view in its cell, on the workspace (adding its page if need be) or the hotseat. */
    public boolean addItemToWorkspace(ItemInfo info) {
        // Built-in shortcuts are handled here only on the workspace; one in the hotseat falls
        // through to the checks below.
        if (info instanceof CustomShortcutItem && info.container == ItemInfo.CONTAINER_DESKTOP) {
            // A built-in shortcut makes its own view (its icon may be drawn, such as the boost's).
            CellLayout page = workspace.getCellLayout(info.screenId);
            // A page the item names that does not exist yet is added, as for apps below.
            if (page == null) {
                page = workspace.addScreen(info.screenId);
            }
            CustomShortcutItem item = (CustomShortcutItem) info;
            View view = item.inflateView(this, getIconCache(), page.getShortcutsAndWidgets());
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            boolean added = page.addViewToCell(view, new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
            // onAdded runs only when addViewToCell took the view; otherwise the item is not told
            // and false is returned.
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
            // A null view from createView counts as not added, as does a refused cell.
            return view != null && page.addViewToCell(view,
                    new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
        }
        if (!(info instanceof AppInfo) && !(info instanceof AppItemInfo)) {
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
            // A container that is neither the workspace nor the hotseat is a folder's id. Items
            // inside folders are not placed here, so, for example, container 42 returns false.
            return false;
        }
        // An AppItemInfo is drawn as a folder icon, built from the Folder that bindFolders
        // registered under the same id; this is why folders are bound first.
        View view = info instanceof AppItemInfo
                ? FolderIcon.fromXml(this, layout, folderController.getFolder(info.id)) : createShortcut((AppInfo) info);
        return layout.addViewToCell(view,
                new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    /** An icon view for the app: its icon above its label, drawn by IconRenderer, tagged with the item. */
    public View createShortcut(AppInfo info) {
        // Inflated with the workspace as parent only for its layout params; false leaves attaching
        // to addViewToCell.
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
            // The theme's own click sound, when it brings one (the icons' own sound is off then).
            ThemeManager2.getInstance().playClickEffect(this);
            // An app opened is no longer new: its dot goes.
            ItemRankManager.getInstance().recordClick(app);
            // Only a successful start of an app with a component marks its package opened, and a
            // failed start leaves it as it was. invalidate redraws the icon after the mark
            // changes.
            if (startActivitySafely(v, app.getIntent(), app) && app.componentName != null) {
                LauncherApplication.getInstance().getNewAppTracker().markOpened(app.componentName.getPackageName());
                v.invalidate();
            }
        } else if (v instanceof FolderIcon) {
            folderController.openFolder((FolderIcon) v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a page's own free space arrives here as a CellLayout, and the workspace must be
        // unlocked, as for drags.
        if (v instanceof CellLayout && !isWorkspaceLocked()) {
            // A long press on a page's free space offers the widgets to add.
            showWidgetSelector();
            return true;
        }
        // A locked workspace, or a view whose tag is not an item, gives false, so the long press
        // is not consumed.
        if (isWorkspaceLocked() || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        int[] pos = new int[2];
        dragLayer.getLocationInDragLayer(v, pos);
        // The drag starts from the view's centre in drag-layer coordinates: a view at 100,200 that
        // is 80 wide and 90 high starts at 140,245.
        dragLayer.startDrag(v, (ItemInfo) v.getTag(), workspace, pos[0] + v.getWidth() / 2, pos[1] + v.getHeight() / 2);
        // An app dragged out of a folder: the folder closes, the home screen takes the drop.
        folderController.closeFolder();
        return true;
    }

    /**
     * v and tag are not read. A missing activity or a denied start shows a short toast and returns
     * false, which onClick uses to skip marking the app opened.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Does what a gesture on the home screen asks (the drag layer's codes): a swipe up (3) lists
     * the apps; a swipe down, or a pinch, which has the same code (4), opens the search page (as
     * opened by a fling); a double tap (5) opens the page overview.
     */
    public void handleGesture(String gesture) {
        // Any other code is ignored. All apps is opened with a placeholder location because
        // showAllApps does not read it.
        if ("3".equals(gesture)) {
            showAllApps(new int[] {0, 0});
        } else if ("4".equals(gesture)) {
            openSearch("", SearchFrom.from_fling);
        } else if ("5".equals(gesture)) {
            showOverview();
        }
    }

    /**
     * Gestures count only on the home screen at rest: not while it loads, an icon is dragged, an
     * icon animation plays, or all apps, a folder, the search page, the hide-app guide, the splash,
     * overview, effect panel or menu is up.
     */
    public boolean isGestureBlocked() {
        // True if any one of these holds. The overlay checks are correct only while each field is
        // null exactly when its overlay is gone.
        return isWorkspaceLocked() || !isWorkspaceVisible() || isAllAppsVisible() || folderController.isFolderOpen()
                || searchMask.isMaskShown() || hideAppGuideShown || overview != null || effectPanel != null || menu != null || splash != null
                || EffectManager.getInstance().isPlaying();
    }

    /** The pages as thumbnails, to go to, move, add or delete; the pages zoom out as it opens. */
    public void showOverview() {
        // A second call while the overview shows does nothing, so the zoom never starts twice.
        if (overview != null) {
            return;
        }
        // The zoom starts before the overview view is added over the pages.
        workspace.startOverviewZoom();
        overview = new WorkspaceView(this, workspace);
        dragLayer.addView(overview, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
    }

    public void hideOverview() {
        if (overview != null) {
            dragLayer.removeView(overview);
            overview = null;
        }
    }

    public boolean isOverviewShowing() {
        return overview != null;
    }

    /** The panel of page transitions and icon animations; source says where it was opened from. */
    public void showEffectPanel(EffectSource source) {
        if (effectPanel != null) {
            return;
        }
        // source is not read; only one panel exists at a time.
        effectPanel = new EffectPanel(this);
        dragLayer.addView(effectPanel, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
    }

    public void hideEffectPanel() {
        if (effectPanel != null) {
            dragLayer.removeView(effectPanel);
            effectPanel = null;
        }
    }

    public EffectPanel getEffectPanel() {
        return effectPanel;
    }

    /** What lies behind the pages (the wallpaper's place); the overview's zoom blurs it. */
    public GLView getBackgroundView() {
        return backgroundView;
    }

    /** The menu key opens the menu (its cover flow) and closes it again. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed whichever way it toggles; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu == null) {
                showMenu();
            } else {
                hideMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void showMenu() {
        if (menu != null) {
            return;
        }
        // The cover flow fills the width, is menu_cover_flow_height tall, and is centred.
        menu = new CoverFlowView(this, new CoverFlowAdapter(this));
        menu.getGLView().setBackgroundColor(0xB0000000);
        dragLayer.addView(menu.getGLView(), new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.menu_cover_flow_height), Gravity.CENTER));
        // Below the covers, the settings (SettingSubActivity), which close the menu.
        menuSettings = new TextView(this);
        menuSettings.setText(R.string.menu_desktop_settings);
        menuSettings.setTextColor(0xFFFFFFFF);
        menuSettings.setTextSize(18);
        int padding = getResources().getDimensionPixelSize(R.dimen.menu_settings_padding);
        menuSettings.setPadding(padding, padding / 2, padding, padding / 2);
        menuSettings.setBackgroundColor(0xB0000000);
        // The menu is closed before settings start, so it is gone when the user comes back.
        menuSettings.setOnClickListener(v -> {
            hideMenu();
            startActivitySafely(v, new Intent(this, SettingSubActivity.class), null);
        });
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(DragLayer.LayoutParams.WRAP_CONTENT,
                DragLayer.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The label is centred too, then pushed down by half the cover flow's height plus two
        // paddings, so it sits just below the covers. With a height of 400 and a padding of 20,
        // the top margin is 240.
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.menu_cover_flow_height) / 2 + padding * 2;
        dragLayer.addView(menuSettings, lp);
    }

    public void hideMenu() {
        if (menu != null) {
            // Both views are removed together and both fields are nulled, so showMenu can build
            // them again.
            dragLayer.removeView(menu.getGLView());
            dragLayer.removeView(menuSettings);
            menu = null;
            menuSettings = null;
        }
    }

    /**
     * Whether the launcher has its search page (opened by a swipe down or a pinch): it has once the
     * search has started with its search bar.
     */
    public boolean isSearchPageEnabled() {
        // searchBar is set in onCreate, so this is true for the rest of the activity's life.
        return searchBar != null;
    }

    public CoverFlowView getMenu() {
        return menu;
    }

    public WallpaperEngine getThemeScene() {
        return themeScene;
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
        // The workspace serves as the drag controller; isWorkspaceLocked reads its isDragging too.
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
        // Once updateWorkspace has finished, the workspace is locked only while
        // workspace.isDragging() is true.
        return !loadFinished || workspace.isDragging();
    }

    public boolean isWorkspaceVisible() {
        return workspace.getVisibility() == View.VISIBLE;
    }

    /**
     * Its changed flag is read and cleared by onResume; getWallpaperState lets other code set it.
     */
    private final WallpaperState wallpaperState = new WallpaperState();

    public WallpaperState getWallpaperState() {
        return wallpaperState;
    }

    private com.telbenex.launcher.customitem.view.WeatherBaseView weatherView;

    /** The clock's weather on the home screen (its reminders show over its cell); null once it is gone. */
    public void setWeatherView(com.telbenex.launcher.customitem.view.WeatherBaseView weatherView) {
        // Only stored here; nothing in this class reads it.
        this.weatherView = weatherView;
    }

    /** The theme center on the promoted theme (themePkg) for the promotion's action. */
    public void showThemePromotion(String themePkg, String action, String extra) {
        // action and extra are not passed on; the theme center opens with the package, a null
        // fourth argument and false.
        com.telbenex.launcher.wallpaper.PersonalizationActivity.start(this, themePkg, action, null, false);
    }

    /** The widget picker: the built-in widgets and shortcuts to add to the current page. */
    public WidgetSelectorDialog showWidgetSelector() {
        // The dialog is returned after it is shown, so the caller can keep or dismiss it.
        WidgetSelectorDialog dialog = new WidgetSelectorDialog(this);
        dialog.show();
        return dialog;
    }

    /** The wallpaper picker, on the tab given, opened from the entry point named by from. */
    public void startWallpaper(String tab, String from) {
        PersonalizationActivity.start(this, tab, from);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The balloon hears every focus change.
        recommendBalloon.onFocusChanged(hasFocus);
    }

    /** The stub the balloon hangs from (the search bar's, as BalloonClient). */
    public GLViewStub getBalloonStub() {
        return balloonStub;
    }

    /**
     * The theme center on its themes, opened from the entry point named by from; the channel names
     * the entry in the theme reports. theme, a theme the entry names, isn't shown apart.
     */
    public void openThemeCenter(String channel, String from, String theme) {
        // Started directly rather than through startActivitySafely. The theme tab is preselected,
        // and channel and from travel as extras.
        startActivity(new Intent(this, PersonalizationActivity.class)
                .putExtra(PersonalizationActivity.EXTRA_TAB, PersonalizationActivity.TAB_THEME)
                .putExtra(PersonalizationActivity.EXTRA_FROM, from)
                .putExtra(PersonalizationActivity.EXTRA_CHANNEL, channel));
    }

    /** The layer under the pages where the live wallpaper shows. */
    public GLViewGroup getLiveWallpaperLayer() {
        // Looked up by id on every call instead of being kept in a field.
        return findViewById(R.id.live_wallpaper_layer);
    }
}
