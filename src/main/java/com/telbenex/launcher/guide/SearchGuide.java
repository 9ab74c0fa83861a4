/*
 * Shows a one-time tip on a layer added to the search controller's view, since a layer in the drag
 * layer would lie under the search page. update places the tip and a touch listener on the layer.
 * dismiss removes both and hides the layer, marking the tip as seen in LauncherSettings only after
 * a touch. release drops the launcher, after which no new tip or layer is made.
 */
package com.telbenex.launcher.guide;

import android.view.Gravity;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

/**
 * The search page's guide: once the page has its content (update), a tip over it says a swipe down
 * on the home screen opens it; a touch ends the tip, which then counts as seen.
 */
class SearchGuide extends BaseGuide {
    private Launcher launcher;
    private final SearchController controller;
    private GLTextView tip;
    private GLFrameLayout layer;

    SearchGuide(Launcher launcher, SearchController controller) {
        this.launcher = launcher;
        this.controller = controller;
    }

    /** Shows the tip once, while the search page is open. */
    void update() {
        // No tip is made while one is up, after release, with the search page closed, or once the
        // seen flag is set.
        if (tip != null || launcher == null || !controller.isOpen() || LauncherSettings.getInstance().isSearchNavigator()) {
            return;
        }
        // getGuideLayout goes through the overridden getContainer, so the layer sits on the search
        // controller and is made visible here.
        GLFrameLayout layout = getGuideLayout();
        if (layout == null) {
            return;
        }
        tip = new GLTextView(layout.getContext());
        tip.setText(R.string.search_navigator_tip);
        tip.setTextColor(0xFFFFFFFF);
        tip.setBackgroundColor(0xCC2FB0FF);
        tip.setGravity(Gravity.CENTER);
        layout.addView(tip, new GLFrameLayout.LayoutParams(GLFrameLayout.LayoutParams.MATCH_PARENT,
                GLFrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Any touch on the layer, the first down included, ends the tip as seen and is consumed.
        layout.setOnTouchListener((v, event) -> {
            dismiss(true);
            return true;
        });
    }

    /** The tip's layer: over the search page, which covers the home screen's layers. */
    @Override
    protected GLFrameLayout getContainer() {
        if (layer == null && launcher != null) {
            layer = new GLFrameLayout(controller.getContext());
            controller.addView(layer, new GLFrameLayout.LayoutParams(GLFrameLayout.LayoutParams.MATCH_PARENT,
                    GLFrameLayout.LayoutParams.MATCH_PARENT));
        }
        return layer;
    }

    /** Leaving the home screen takes the tip away; not seen, it shows again. */
    void runPendingAction() {
        dismiss(false);
    }

    void release() {
        dismiss(false);
        launcher = null;
    }

    private void dismiss(boolean seen) {
        // With no tip up this does nothing, so repeated dismissals are harmless.
        if (tip == null) {
            return;
        }
        if (seen) {
            LauncherSettings.getInstance().setSearchNavigator(true);
        }
        GLFrameLayout layout = getContainer();
        if (layout != null) {
            layout.removeView(tip);
            layout.setOnTouchListener(null);
            layout.setVisibility(View.GONE);
        }
        tip = null;
    }
}
