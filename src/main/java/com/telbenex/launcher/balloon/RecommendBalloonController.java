/*
 * Shows and hides the recommendation balloon in response to launcher events: scrolls, drags,
 * transitions, the drawer, pause and resume, focus and back presses. Five flags record which of
 * these is in progress, and several show paths consult them so the balloon stays hidden meanwhile,
 * while hiding is requested without checking them. Visibility and placement go through the
 * BalloonController singleton, and several events also close the RecommendManager popup window.
 */
package com.telbenex.launcher.balloon;

import com.alterel.boost.onetap.recommend.RecommendManager;
import com.telbenex.business.sdk.balloon.BalloonController;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherListener;
import com.telbenex.launcher.OnDropListener;
import com.telbenex.launcher.effect.EffectListener;
import com.telbenex.launcher.util.LauncherSettings;

public class RecommendBalloonController
  implements BalloonVisibilityListener, BalloonStateListener, BalloonActionListener, BalloonTriggerListener, ScrollListener, LauncherListener, EffectListener
{
  private final Launcher launcher;
  /**
   * Set for the span of a drag, between onDragStart and onDragEnd.
   */
  private boolean animating = false;
  private boolean transitioning = false;
  private boolean scrolling = false;
  private boolean pausedByLauncher = false;
  private boolean drawerOpen;

  public RecommendBalloonController(Launcher mLauncher)
  {
    launcher = mLauncher;
  }

  public void showBalloon(int position) {
    // Does nothing when the balloon may not be shown or its container is already visible, so
    // repeated show events do not refresh it again.
    if ((BalloonController.getInstance().canShow()) && (!BalloonController.getInstance().isContainerVisible()))
    {
      BalloonController.getInstance().setBalloonVisible(true);
      BalloonController.getInstance().refreshIfShowing();
      showBalloonAt(position);
    }
  }

  public void hideBalloon() {
    if (BalloonController.getInstance().canShow())
    {
      BalloonController.getInstance().setBalloonVisible(false);
      BalloonController.getInstance().cancelRefresh();
    }
  }

  private void showBalloonAt(int position) {
    BalloonController.getInstance().setContainerPosition(true, position);
  }

  @Override
  public void onScrollStart(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
    scrolling = true;
    // Only a scroll that is neither a fling nor a normal scroll hides the balloon.
    if ((!fling) && (!normalScroll))
      hideBalloon();
  }

  @Override
  public void onScrollEnd(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
    scrolling = false;
    // Each blocking state returns early; the balloon reappears only after a non-fling, non-normal
    // scroll that lands on the wallpaper screen with no drag, pause, open drawer or visible
    // all-apps view.
    if (fling)
      return;
    if (wallpaperScreen != currentPage)
      return;
    if (normalScroll)
      return;
    if (animating)
      return;
    if (pausedByLauncher)
      return;
    if (drawerOpen)
      return;
    if ((launcher != null) && (launcher.isAllAppsVisible()))
      return;
    showBalloon(2);
  }

  @Override
  public void onBalloonTrigger(boolean isRemove, int wallpaperScreen, int currentPage) {
    // A true flag removes the balloon and closes the popup; a false one shows it only on the
    // wallpaper screen and when both the app config and the cloud setting allow balloons.
    if (isRemove) {
      RecommendManager.getInstance().closePopwindow(RecommendManager.CloseType.TYPE_OTHER_CLOSE);
      hideBalloon();
    } else if ((wallpaperScreen == currentPage) && (AppConfig.getInstance().getConfig().isAddBalloon()) && (LauncherSettings.getInstance().isBalloonCloudEnabled())) {
      showBalloon(5);
    }
  }

  @Override
  public void onHide()
  {
    hideBalloon();
    RecommendManager.getInstance().closePopwindow(RecommendManager.CloseType.TYPE_OTHER_CLOSE);
  }

  @Override
  public void onFocusChanged(boolean hasFocus) {
    if ((hasFocus) && (!animating) && (!transitioning) && (!pausedByLauncher) && (!scrolling) && (!drawerOpen))
      showBalloon(3);
  }

  public void onBackPressed()
  {
    RecommendManager.getInstance().closePopwindow(RecommendManager.CloseType.TYPE_BACK_CLOSE);
    // During a transition the back press only closes the popup; otherwise a visible container is
    // refreshed and moved to position 1, and a hidden one is dismissed.
    if (!transitioning) {
      if (BalloonController.getInstance().isContainerVisible()) {
        BalloonController.getInstance().refreshIfShowing();
        showBalloonAt(1);
      } else {
        BalloonController.getInstance().dismissContainer(true);
      }
    }
  }

  public void onDrawerClosed() {
    drawerOpen = false;
    // Clearing drawerOpen lets later scroll and focus events show the balloon again.
    if (!transitioning)
      showBalloon(4);
  }

  public void onDrawerOpened()
  {
    drawerOpen = true;
    RecommendManager.getInstance().closePopwindow(RecommendManager.CloseType.TYPE_OTHER_CLOSE);
    hideBalloon();
  }

  public void onWorkspaceShown(boolean hasShown)
  {
    if (hasShown)
      showBalloon(0);
  }

  @Override
  public void onDragStart(OnDropListener source, Object info, int originInWorkspace)
  {
    animating = true;
    hideBalloon();
  }

  @Override
  public void onDragEnd()
  {
    animating = false;
    // Shows again only if no scroll is running, the workspace is up, no other drag is active and
    // all-apps is hidden.
    if ((!scrolling) && (launcher.isWorkspaceVisible()) && (!launcher.getDragController().isDragging()) && (!launcher.isAllAppsVisible()))
      showBalloon(8);
  }

  @Override
  public void onTransitionStart()
  {
    transitioning = true;
    hideBalloon();
  }

  @Override
  public void onTransitionEnd(boolean toWorkspace)
  {
    transitioning = false;
    // Ending a transition anywhere other than the workspace keeps the balloon hidden.
    if (toWorkspace)
      showBalloon(3);
  }

  @Override
  public void onPause()
  {
    pausedByLauncher = true;
    hideBalloon();
  }

  @Override
  public void onResume() {
    pausedByLauncher = false;
    // Also stays hidden while the workspace is locked, a check only this path makes.
    if ((!scrolling) && (launcher.isWorkspaceVisible()) && (!launcher.getDragController().isDragging()) && (!launcher.isAllAppsVisible()) && (!launcher.isWorkspaceLocked()))
      showBalloon(0);
  }

  @Override
  public void onDismiss()
  {
    RecommendManager.getInstance().closePopwindow(RecommendManager.CloseType.TYPE_OTHER_CLOSE);
    hideBalloon();
  }

  @Override
  public void onEffectEnd(boolean changingOrigin)
  {
    if (changingOrigin)
      showBalloon(2);
  }
}
