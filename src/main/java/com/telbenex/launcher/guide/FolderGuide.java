/*
 * Shows a pulsing circle over a folder icon on the current workspace page to prompt a tap. The
 * constructor hooks workspace scroll and folder events according to its two flags. showFolderHint
 * picks a folder, overlays the circle on the guide layout and starts a fade-in followed by a long
 * keyframe pulse, and it installs dismissAction. reset and hideGuide hide the layout, cancel
 * animators, detach listeners and persist navigator flags. destroy calls them and then drops the
 * launcher.
 */
package com.telbenex.launcher.guide;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.launcher.folder.FolderCategory;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.FolderIcon;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.balloon.ScrollListener;
import com.telbenex.launcher.folder.FolderEventListener;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

public class FolderGuide extends BaseGuide {
    Launcher launcher;

    /**
     * Cancelled by reset; nothing shown here starts it.
     */
    AnimatorSet hintAnimator;
    private AnimatorSet guideAnimator;

    private ScrollListener workspaceListener = new WorkspaceScrollListener(this);

    private FolderEventListener folderListener = new FolderListener(this);

    /**
     * Set only when showFolderHint finds a folder, and cleared by both reset and hideGuide.
     */
    Runnable dismissAction;

    public FolderGuide(Launcher launcher,
                       boolean shouldShowScrollNavigator,
                       boolean shouldShowClickNavigator) {
        this.launcher = launcher;

        // Each listener is registered only when its flag is false.
        if (!shouldShowScrollNavigator) {
            this.launcher.getWorkspace().addScrollListener(workspaceListener);
        }
        if (!shouldShowClickNavigator) {
            this.launcher.getFolderController().setFolderListener(folderListener, 0);
        }
    }

    /**
     * hideGuide and reset both read launcher, so it is nulled last.
     */
    public void destroy() {
        hideGuide(false);
        reset();
        launcher = null;
    }

    public void runDismissAction() {
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    /**
     * Marks both the scroll and click navigator flags true whatever was shown, and clears the
     * folder listener that hideGuide leaves in place.
     */
    final void reset() {
        if (getGuideLayout() != null) {
            getGuideLayout().setVisibility(View.GONE);
        }
        if (hintAnimator != null) {
            hintAnimator.cancel();
        }
        Workspace workspace = launcher != null ? launcher.getWorkspace() : null;

        if (workspace != null) {
            workspace.removeScrollListener(workspaceListener);
        }
        launcher.getFolderController().setFolderListener(null, 0);
        LauncherSettings.getInstance().setKeyFolderScrollNavigator(true);
        LauncherSettings.getInstance().setKeyFolderClickNavigator(true);
        dismissAction = null;
    }

    final void showHint(boolean isWorkspaceOperation) {
        new StyleAdapter(this, isWorkspaceOperation).apply();
    }

    /**
     * Does nothing when the current page has no folder, which leaves dismissAction null.
     */
    final void showFolderHint() {
        final int circleSize =
                launcher.getResources().getDimensionPixelSize(R.dimen.navigator_folder_click_size);

        FolderIcon folderIcon = findFolderIcon();
        if (folderIcon != null) {
            int iconSize = folderIcon.getIconSize();
            int[] location = new int[2];
            folderIcon.getIconLocation(location);
            final GLFrameLayout container = getGuideLayout();
            final GLImageView circleView = new GLImageView(launcher);
            circleView.setImageResource(R.drawable.click_circle);
            circleView.setScaleType(GLImageView.ScaleType.CENTER_INSIDE);
            container.setOnTouchListener(new GuideTouchListener(this,
                    circleView, folderIcon));
            dismissAction = new DismissRunnable(this);
            GLFrameLayout.LayoutParams lp = new GLFrameLayout.LayoutParams(circleSize, circleSize);
            // Centres the circle on the icon: with a 144 px icon and a 200 px circle the offset is
            // -28, so the circle overhangs the icon by 28 px on each side.
            lp.leftMargin = location[0] + (iconSize - circleSize) / 2;
            lp.topMargin = location[1] + (iconSize - circleSize) / 2;
            container.addView(circleView, lp);
            // show animation
            PropertyValuesHolder scaleXHolder =
                    PropertyValuesHolder.ofKeyframe("scaleX",
                            Keyframe.ofFloat(0f, 1.5f),
                            Keyframe.ofFloat(0.36f, 0.8f),
                            Keyframe.ofFloat(0.72f, 1.5f),
                            Keyframe.ofFloat(1f, 1.5f));
            PropertyValuesHolder scaleYHolder =
                    PropertyValuesHolder.ofKeyframe("scaleY",
                            Keyframe.ofFloat(0f, 1.5f),
                            Keyframe.ofFloat(0.36f, 0.8f),
                            Keyframe.ofFloat(0.72f, 1.5f),
                            Keyframe.ofFloat(1f, 1.5f));
            PropertyValuesHolder alphaHolder =
                    PropertyValuesHolder.ofKeyframe("alpha",
                            Keyframe.ofFloat(0f, 0.8f),
                            Keyframe.ofFloat(0.36f, 1f),
                            Keyframe.ofFloat(0.72f, 0.8f),
                            Keyframe.ofFloat(1.0f, 0.8f));
            ObjectAnimator circleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(circleView,
                            scaleXHolder, scaleYHolder, alphaHolder);

            // 80 repeats give 81 cycles of 1100 ms, about 89 s of pulsing after the 300 ms
            // fade-in.
            circleAnimator.setRepeatCount(80);
            circleAnimator.setDuration(1100);
            circleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            circleAnimator.addListener(new PulseListener(this));
            // Starts at the first keyframe's scale, so the pulse begins without a jump in size.
            circleView.setScaleX(1.5f);
            circleView.setScaleY(1.5f);
            circleView.setAlpha(0.8f);
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(circleView, "alpha", 0, 1);
            fadeInAnimator.setDuration(300);
            guideAnimator = new AnimatorSet();
            guideAnimator.playSequentially(fadeInAnimator, circleAnimator);
            guideAnimator.start();

            UserBehaviorReporter.report(false,
                    "launcher_guide_folder",
                    "showit",
                    String.valueOf(1),
                    "click",
                    String.valueOf(0),
                    "name", String.valueOf(folderIcon.getItemInfo().title));
        }
    }

    /**
     * The !isDestroy branch runs for destroy too, because destroy passes false. The folder
     * listener is left registered here; only reset clears it.
     */
    final void hideGuide(boolean isDestroy) {
        if (getGuideLayout() != null) {
            getGuideLayout().setVisibility(View.GONE);
        }
        if (guideAnimator != null) {
            guideAnimator.cancel();
        }
        Workspace workspace =
                launcher != null ? launcher.getWorkspace() : null;

        if (!isDestroy && launcher != null && workspace != null) {
            launcher.getWorkspace().removeScrollListener(workspaceListener);
            LauncherSettings.getInstance().setKeyFolderClickNavigator(true);
        }
        dismissAction = null;
    }

    private FolderIcon findFolderIcon() {
        // Holds the latest folder seen, which is what the final return falls back to.
        FolderIcon folderIcon = null;

        Workspace workspace = launcher.getWorkspace();
        CellLayout cellLayout = workspace.getPageAt(workspace.getCurrentPage());
        if (cellLayout != null) {
            // Scan the cells from the last one backwards for a folder outside the preset categories.
            for (int y = cellLayout.getCountY() - 1; y >= 0; y--) {
                for (int x = cellLayout.getCountX() - 1; x >= 0; x--) {
                    View glView = cellLayout.getChildAtCell(x, y);
                    if (glView instanceof FolderIcon) {
                        folderIcon = (FolderIcon) glView;
                        AppItemInfo info = folderIcon.getItemInfo();
                        if (!FolderCategory.RECOMMEND.equals(info.appKey)
                                && !FolderCategory.SYSTEM.equals(info.appKey)
                                && !FolderCategory.PROMOTION.equals(info.appKey)) {
                            return folderIcon;
                        }
                    }
                }
            }
        }
        // Falls back to the last folder found, if any.
        return folderIcon;
    }
}
