/*
 * Drives a swipe-up-to-open-camera gesture on a cover layout. CameraSwipeTouchListener reads
 * touches on the slide view and calls the animation methods here: showCameraIcon lifts the cover
 * slightly to reveal the camera layout, resetPosition returns it, and slideUpAndLaunch pushes it
 * off the top, after which CameraLaunchListener launches the camera. The package-private fields
 * are state shared with those listener classes, and onSwitchOut cancels the delayed work that
 * onIntent and scheduleHide post.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.camera.CameraLoader;
import com.pelvinex.core.common.TaskScheduler;
import com.pelvinex.core.resolve.ActivityQueryCache;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.widget.WidgetCallback;
import com.pelvinex.core.ui.cover.widget.WidgetLifecycle;
import com.pelvinex.core.ui.panel.camera.CameraEntry;
import com.pelvinex.core.util.DensityUtil;

import java.util.List;

public class CameraSlideHelper implements WidgetLifecycle, WidgetCallback {

    public static final String TAG = CameraSlideHelper.class.getSimpleName();

    View slideView = null;
    ViewGroup coverLayout = null;
    View cameraLayout = null;
    Context context = null;

    /**
     * Minimum vertical movement in pixels before a move event counts as dragging.
     */
    int swipeThreshold = DensityUtil.dpToPx(10);

    int targetMode = 0;
    private Runnable hideRunnable;
    private Runnable launchRunnable = new PendingLaunchRunnable(this);
    boolean animSupported = false;
    boolean animating = false;

    private View.OnClickListener clickListener = new CameraClickListener(this);

    boolean reverting = false;

    ViewPropertyAnimator animator;

    boolean pendingDismiss = false;

    boolean expanded = false;

    /**
     * Process-wide cache for isCameraAvailable: -1 means not yet queried, 1 means a still-image
     * camera activity was found, 0 means none.
     */
    private static int cameraState = -1;

    int screenHeight;

    public CameraSlideHelper(View originView , View coverView, ViewGroup bindLayout) {

        context = originView.getContext();
        this.coverLayout = bindLayout;
        slideView = originView;
        cameraLayout = coverView.findViewById(ViewIds.cover_back_camera_layout);

        initView(coverView);

        screenHeight = originView.getResources().getDisplayMetrics().heightPixels;

        slideView.setOnTouchListener(touchListener);
        slideView.setOnClickListener(clickListener);
        cameraLayout.setVisibility(View.GONE);
        animSupported = isDeviceSupported();
    }

    void initView(View top) {

    }

    /**
     * Field initialisers run before the constructor body wherever they appear, so this listener is
     * already set when the constructor attaches it.
     */
    private View.OnTouchListener touchListener = new CameraSwipeTouchListener(this);

    @Override
    public void onIntent(Intent intent) {
        // Launch work is deferred by 500 ms; onSwitchOut removes it if the cover leaves first.
        TaskScheduler.postDelayed(launchRunnable, 500L);
    }

    @Override
    public void onStart() {
        animating = false;

    }

    @Override
    public void onStop() {
        animating = false;
    }

    @Override
    public void onSwitchOut(int from) {

        TaskScheduler.removeCallbacks(launchRunnable);
        coverLayout.removeCallbacks(hideRunnable);
        hideRunnable = null;
    }

    boolean isDeviceSupported() {
        final String[] blacklist = new String[] {
                "Lenovo S720",
        };
        for (String model : blacklist) {
            if (model.equalsIgnoreCase(Build.MODEL)) {
                return false;
            }
        }
        return true;
    }

    void showCameraIcon() {
        coverLayout.clearAnimation();
        if (animator != null) {
            animator.cancel();
        }
        animator = coverLayout.animate();
        animator.setInterpolator(new LinearInterpolator());
        cameraLayout.setVisibility(View.VISIBLE);
        animator.setListener(new CameraPanelShowListener(this));
        // Integer division sets the lift, so a 1500 px cover rises 100 px over 200 ms; the touch
        // listener only starts moving the cover with the finger beyond this same offset.
        animator.translationY(-coverLayout.getHeight() / 15).setDuration(200);
    }

    void resetPosition(boolean bounce) {
        coverLayout.clearAnimation();
        BaseInterpolator u;
        // A bounce return takes 500 ms and a plain one 250 ms; either way CameraPanelAnimListener
        // hides the camera layout and clears expanded when it finishes.
        long duration = 250;
        if (bounce) {
            u = new BounceInterpolator();
            duration = 500;
        } else {
            u = new LinearInterpolator();
        }
        coverLayout.animate().translationY(0).setInterpolator(u).setDuration(duration)
        .setListener(new CameraPanelAnimListener(this));
    }

    void slideUpAndLaunch(long duration) {
        ViewPropertyAnimator vp = coverLayout.animate();
        vp.cancel();
        vp.setListener(new CameraLaunchListener(this));
        // The target is the whole cover height, so the cover ends fully off the top before
        // CameraLaunchListener runs.
        vp.translationY(-coverLayout.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration);
    }

    final void scheduleHide() {
        hideRunnable = new HideRunnable(this);
        // When animations are supported, the cover switches out after a one-second delay through
        // HideRunnable; otherwise it switches out at once with targetMode.
        if (animSupported) {
            coverLayout.postDelayed(hideRunnable, 1000);
        } else {
            CoverController.getInstance().switchOut(targetMode, null, false, false);
        }
    }

    public static boolean isCameraAvailable(Context context) {
        // Only the first call runs the activity query; a result of none is cached too, so later
        // calls keep that answer.
        if (cameraState == -1) {
            List apps = ActivityQueryCache.queryActivities(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            if (apps != null && apps.size() > 0) {
                cameraState = 1;
            } else {
                cameraState = 0;
            }
        }
        return cameraState == 1;
    }

    public static void clearCameraState(Context context) {
        // Saves the found camera's id as the last one used and launches it; when CameraLoader
        // finds no camera, nothing happens.
        CameraEntry cameraEntry = CameraLoader.findCamera(context);
        if (cameraEntry != null) {
            SettingsProvider provider = SettingsProvider.getInstance(context);
            provider.setLastCameraId(cameraEntry.getId());
            CameraLoader.launchCamera(context, cameraEntry, true);
        }
    }
}
