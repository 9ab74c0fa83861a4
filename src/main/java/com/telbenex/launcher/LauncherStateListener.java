/*
 * Four callbacks receive the Launcher: one for a state animation toward or away from all apps, one
 * for transition progress, and one each for workspace show and hide, each of these with an
 * animated flag.
 */
package com.telbenex.launcher;

/**
 * 用于监听Launcher一些状态的回调接口
 */
public interface LauncherStateListener {
    public void onStateAnimated(Launcher launcher, boolean animated, boolean toAllApps);
    public void onProgressChanged(Launcher launcher, float progress);
    public void onShowWorkspace(Launcher launcher, boolean animated, boolean showApps);
    public void onHideWorkspace(Launcher launcher, boolean animated, boolean hideApps);
}
