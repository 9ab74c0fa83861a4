/*
 * On every pre-draw pass while workspace.preDrawAnimating is set, moves workspace properties one
 * step toward targets stored on the Workspace. These are scale, per-page translation and rotation,
 * workspace rotations, page and child Z, page and overlay alpha, and background blur. Each step
 * covers a fixed fraction of the remaining gap and snaps to the target once the gap is tiny, so
 * repeated frames give an ease-out motion. Once scale is back at 1.0 and rotationY has reached its
 * target, blur is cleared and workspace.onPreDrawAnimationEnd is called.
 */
package com.telbenex.launcher;

import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewTreeObserver;

import java.util.Map;

class PreDrawAnimator implements GLViewTreeObserver.OnPreDrawListener {

    final Workspace workspace;
    /**
     * Keyed by page index, since get(i) autoboxes the int; each value is a float[3] of target
     * translationX, rotationY and translationZ, and pages without an entry are not moved.
     */
    Map childStates;

    public PreDrawAnimator(Workspace workspace, Map states) {
        this.workspace = workspace;
        this.childStates = states;
    }

    @Override
    public boolean onPreDraw() {
        if (workspace.preDrawAnimating) {
            // This local is updated in the step below and read again by the alpha and end checks,
            // so those checks see this frame's value.
            float scale = workspace.getScaleX();
            //allpage thumb 动画
            if (workspace.targetScale != scale) {
                // Each frame closes 8% of the gap, or 12% when heading to 0.5; for example, from
                // 1.0 toward 0.5 the next scale is 1.0 + 0.12 * (0.5 - 1.0) = 0.94.
                float factor = 0.08f;
                if (workspace.targetScale == 0.5f) {
                    factor = 0.12f;
                }
                float absDiff = Math.abs(workspace.targetScale - scale);
                // A fractional step never lands exactly on the target, so within 0.005 the value
                // snaps to it and the != test above stops firing.
                scale = absDiff < 0.005f ?
                        workspace.targetScale : (scale + factor * (workspace.targetScale - scale));

                workspace.setScaleX(scale);
                workspace.setScaleY(scale);
                workspace.setScaleZ(scale);

                // Scale can equal 0.5 only through the snap. Reaching it flips the targets back to
                // 1.0 scale and zero blur, so a move to 0.5 turns into a return to full size.
                if (scale == 0.5f) {
                    workspace.targetScale = 1.0f;
                    workspace.targetBlurLevel = 0.0f;
                }
            }

            //移动到另外界面的动画
            if (!workspace.pagesSettled) {
                boolean stopAnimation = true;
                for (int i = 0; i < workspace.getPageCount(); ++i) {
                    View child = workspace.getChildAt(i);
                    float[] state = (float[]) childStates.get(i);
                    if (state != null) {
                        float curTranslation = child.getTranslationX();
                        float curRotationY = child.getRotationY();
                        // The third state value is compared with and written to translationZ.
                        float curScaleZ = child.getTranslationZ();

                        // while every page so far is already at its target, untouched pages are skipped
                        if (stopAnimation) {
                            if (curTranslation == state[0] && curRotationY == state[1] && curScaleZ == state[2]) {
                                continue;
                            }
                            stopAnimation = false;
                        }

                        // Same rule for all three values: 8% of the gap per frame and a snap
                        // within 0.1; for example, translation 100 toward 0 gives 92.
                        float newTranslation = Math.abs(curTranslation - state[0]) <= 0.1f ? state[0] :
                                curTranslation + (state[0] - curTranslation) * 0.08f;
                        float newRotationY = Math.abs(curRotationY - state[1]) <= 0.1f ? state[1] :
                                curRotationY + (state[1] - curRotationY) * 0.08f;
                        float newScaleZ = Math.abs(curScaleZ - state[2]) <= 0.1f ? state[2] :
                                curScaleZ + (state[2] - curScaleZ) * 0.08f;

                        child.setTranslationX(newTranslation);
                        child.setRotationY(newRotationY);
                        child.setTranslationZ(newScaleZ);
                    }

                }
                // This is true only if every page with a state was already at its target when this
                // frame began, so settling is reported one frame after the last snap.
                workspace.pagesSettled = stopAnimation;
            }

            //other
            float rotationY = workspace.getRotationY();
            // rotationY eases by workspace.easeFactor while rotationX below uses a fixed 0.08;
            // both snap when within 0.1 degrees.
            float rotationYDiff = Math.abs(workspace.targetRotationY - rotationY);
            float finalRotationY = rotationYDiff < 0.1f ?
                    workspace.targetRotationY : (rotationY + (workspace.targetRotationY - rotationY) * workspace.easeFactor);
            workspace.setRotationY(finalRotationY);

            float rotationX = workspace.getRotationX();
            float rotationXDiff = Math.abs(workspace.targetRotationX - rotationX);
            float finalRotationX = rotationXDiff < 0.1f ?
                    workspace.targetRotationX : (rotationX + 0.08f * (workspace.targetRotationX - rotationX));
            workspace.setRotationX(finalRotationX);

            // The order is refreshed every frame, then each page and each of its children get
            // their Z from that order.
            int childCount = workspace.getPageCount();
            workspace.updateChildrenOrder();

            for (int i = 0; i < childCount; ++i) {
                CellLayout layout = (CellLayout) workspace.getChildAt(i);
                layout.setZ(workspace.getPageOrderZ(i));
                int cellChildCount = layout.getChildCount();
                for (int j = 0; j < cellChildCount; ++j) {
                    View view = layout.getChildAt(j);
                    view.setZ(layout.getChildOrderZ(j));
                }

                float layoutAlpha = layout.getAlpha();
                // On the way to full size, from scale 0.75 up, the focused page's overlay and
                // every other page fade toward 0 alpha. When the target is 0.75 and scale is at or
                // above it, they fade toward 1. Each step moves 8% of the gap, and between these
                // cases alpha is left unchanged.
                if (scale >= 0.75f && workspace.targetScale == 1.0f) {
                    if (i == workspace.focusedPageIndex) {
                        GLView hotSeat = layout.getOverlayView();
                        if (hotSeat != null) {
                            float alpha = hotSeat.getAlpha();
                            hotSeat.setAlpha(alpha + (0.0f - alpha) * 0.08f);
                        }
                    } else {
                        layout.setAlpha(layoutAlpha + (0.0f - layoutAlpha) * 0.08f);
                    }
                } else if (workspace.targetScale == 0.75f && scale >= workspace.targetScale) {
                    if (i == workspace.focusedPageIndex) {
                        GLView hotSeat = layout.getOverlayView();
                        if (hotSeat != null) {
                            float alpha = hotSeat.getAlpha();
                            hotSeat.setAlpha(alpha + (1.0f - alpha) * 0.08f);
                        }
                    } else {
                        layout.setAlpha(layoutAlpha + (1.0f - layoutAlpha) * 0.08f);
                    }
                }
            }

            GLView bg = workspace.launcher.getBackgroundView();
            // Blur eases only on a visible background.
            if (bg.getVisibility() == View.VISIBLE) {
                float bgBlurLevel = bg.getBlurLevel();
                if (bgBlurLevel != workspace.targetBlurLevel) {
                    float bgBlurLevelDiff = Math.abs(workspace.targetBlurLevel - bgBlurLevel);
                    float finalBgBlurLevel = bgBlurLevelDiff < 0.1f ?
                            workspace.targetBlurLevel : (bgBlurLevel + (workspace.targetBlurLevel - bgBlurLevel) * workspace.easeFactor);
                    bg.setBlurLevel(finalBgBlurLevel);
                }
            }

            // The end test looks only at scale and rotationY, and blur is forced to 0 at that
            // moment whatever level it had reached.
            if (workspace.targetScale == 1.0f && finalRotationY == workspace.targetRotationY && scale == workspace.targetScale) {
                bg.setBlurLevel(0.0f);
                workspace.onPreDrawAnimationEnd();
            }
        }

        // Returning true lets the pending draw go ahead on every pass.
        return true;
    }
}
