/*
 * Decides which guides to create from LauncherSettings flags and first-run state, then forwards
 * lifecycle calls to those that exist. A guide that is switched off stays null, so every
 * forwarding method checks for null. onPause runs each guide's pending or dismiss action. onResume
 * releases or destroys them, except the hide-app guide, which gets onShow and is hidden. Search
 * and hide-app guides are created later by their init methods.
 */
package com.telbenex.launcher.guide;

import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.ListenerHost;
import com.telbenex.launcher.balloon.BalloonStateListener;
import com.telbenex.launcher.folder.refresh.FolderRefreshConfig;
import com.telbenex.launcher.upgrade.AppUpgradeManager;
import com.telbenex.launcher.util.LauncherSettings;

/**
 * 管理各种Guide的显示与隐藏
 */
public class GuideManager {
    // 文件夹翻页引导
    private FolderGuide folderNavigator = null;
    private FolderHintAnimator folderHint;

    // main guide
    private FastSlipGuide mainGuide;

    // search guide
    private SearchGuide searchGuide = null;

    private BalloonStateListener folderCallback;

    public GuideManager(Launcher launcher) {
        super();
        // True when the folder scroll flag is set or on first run. The FolderGuide is built only
        // when this is false, so its third argument is always false.
        boolean skipTutorial = shouldSkipFolderGuide();
        // Set by FolderHintAnimator when a hint is ended by touch, so after that the hint is no
        // longer created.
        boolean featureDisabled = isFolderGuideDisabled();
        boolean disableFastShift = isMainGuideDisabled();

        if (!skipTutorial) {
            folderNavigator = new FolderGuide(launcher, true, skipTutorial);
        }
        if (FolderRefreshConfig.enabled && !featureDisabled) {
            folderHint = new FolderHintAnimator(launcher);
        }
        if (!disableFastShift) {
            mainGuide = new FastSlipGuide(launcher);
        }
    }

    public void setFolderCallback(BalloonStateListener callback) {
        folderCallback = callback;
    }

    /**
     * The argument is not compared; any call clears the callback.
     */
    public void clearFolderCallback (BalloonStateListener callback) {
        folderCallback = null;
    }

    /**
     * true hides the balloon callback and false shows it on the launcher's balloon host.
     * HideAppGuide.dismiss uses false. Nothing happens without a launcher or a callback.
     */
    public void updateFolderCallback(boolean create) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            if (create) {
                if (folderCallback != null) {
                    folderCallback.hide();
                }
            } else {
                if (folderCallback != null) {
                    folderCallback.show(launcher.getBalloonHost());
                }
            }
        }
    }

    public boolean isMainGuideActive() {
        return mainGuide != null ? mainGuide.isRunning() : false;
    }

    /**
     * Re-reads the setting because it may have been written after this manager was built.
     */
    public void showMainGuide() {
        if (mainGuide != null && !mainGuide.isRunning()
                && !isMainGuideDisabled()) {
            mainGuide.show();
        }
    }

    /**
     * Each pending action ends its guide, and the ones shown also clear their own pending
     * reference, so a later onPause does nothing for them.
     */
    public void onPause() {
        if (folderHint != null) {
            folderHint.runPending();
        }
        if (mainGuide != null) {
            mainGuide.runPendingAction();
        }
        if (folderNavigator != null) {
            folderNavigator.runDismissAction();
        }
        if (searchGuide != null) {
            searchGuide.runPendingAction();
        }
        if (hideAppGuide != null) {
            hideAppGuide.runPending();
        }
    }

    public void onResume() {
        if (folderHint != null) {
            folderHint.release();
        }
        if (mainGuide != null) {
            mainGuide.release();
        }
        if (folderNavigator != null) {
            folderNavigator.destroy();
        }
        if (searchGuide != null) {
            searchGuide.release();
        }
        if (hideAppGuide != null) {
            hideAppGuide.onShow();
        }
    }

    public void onSearchUpdate() {
        if (searchGuide != null) {
            searchGuide.update();
        }
    }

    /**
     * The search navigator flag being set stops initSearchGuide from creating a search guide.
     */
    private boolean isFeatureDisabled() {
        return LauncherSettings.getInstance().isSearchNavigator();
    }

    private boolean shouldSkipFolderGuide() {
        LauncherSettings ls = LauncherSettings.getInstance();
        return (ls.isFolderScrollNavigator() || AppUpgradeManager.getInstance().isFirstRun());
    }

    private boolean isFolderGuideDisabled() {
        return LauncherSettings.getInstance().isKeyFolderSingleModeNavigator();
    }

    private boolean isMainGuideDisabled() {
        return LauncherSettings.getInstance().isKeyFastSlipNavigator();
    }

    public void initSearchGuide(Launcher launcher, SearchController sc) {
        if (!isFeatureDisabled()) {
            searchGuide = new SearchGuide(launcher, sc);
        }
    }
    private HideAppGuide hideAppGuide;

    /**
     * Unlike the other flags, this one enables creation when it is true.
     */
    public void initHideAppGuide(ListenerHost host) {
    	if (LauncherSettings.getInstance().isKeyHideappGestureNavigator()) {
    		hideAppGuide = new HideAppGuide(host);
    	}
    }
    public boolean isHideAppGuideShowing() {
    	return hideAppGuide != null && hideAppGuide.isShown();
    }
}
