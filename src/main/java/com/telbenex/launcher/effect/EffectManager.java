/*
 * Chooses and plays the icon animations. The choice is one of five names, stored in settings as an
 * offset from FIRST_ICON_TYPE. playOn either hands the matching scatter effect to an
 * EffectPreview, or builds a StandardEffectSet over a grid of the target's icons, keeps it as
 * current and stops it after its duration plus MAX_DELAY. Only one group plays at a time, and
 * playing is a separate flag that only onEffectsStarted and onEffectsStopped change.
 */
package com.telbenex.launcher.effect;

import android.view.View;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.effect.animation.EffectGrid;
import com.telbenex.launcher.effect.animation.EffectGroup;
import com.telbenex.launcher.effect.animation.EffectTarget;
import com.telbenex.launcher.effect.animation.StandardEffectSet;
import com.telbenex.launcher.effect.preview.EffectPreview;
import com.telbenex.launcher.effect.preview.PreviewEffect;
import com.telbenex.launcher.effect.scatter.CollapseScatterEffect;
import com.telbenex.launcher.effect.scatter.RotateScatterEffect;
import com.telbenex.launcher.effect.scatter.SlideScatterEffect;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the icon animations: on a page's icons as StandardEffectSet's view animations, and in the
 * effect panel's preview as their scatter form. The chosen one is stored as the drawer effect
 * type, FIRST_ICON_TYPE plus its index in ICON_EFFECTS.
 */
public class EffectManager {

    public static final String[] ICON_EFFECTS = {"scale", "scale_zoom_center", "scale_zoom_up", "gather", "gather_rotation"};
    public static final int FIRST_ICON_TYPE = 80;
    /** The longest random start delay that AnimatedEffect gives a cell. */
    private static final int MAX_DELAY = 150;

    private static EffectManager instance;

    private boolean playing;
    /**
     * The group now playing on a page, or null; it is cleared by the timer of the group it holds.
     */
    private EffectGroup current;

    public static synchronized EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    private EffectManager() {
    }

    /** The stored icon animation's index in ICON_EFFECTS; the first for a type that is none of them. */
    public int getIconEffect() {
        int index = LauncherSettings.getInstance().getKeyEffectDrawerType() - FIRST_ICON_TYPE;
        // A stored 82 gives 2, "scale_zoom_up"; a stored 2 gives -78, which is out of range, so
        // the result is 0, "scale".
        return index >= 0 && index < ICON_EFFECTS.length ? index : 0;
    }

    public void setIconEffect(int index) {
        // The index is stored as given, so 3 becomes 83; getIconEffect maps any out-of-range value
        // back to 0.
        LauncherSettings.getInstance().setKeyEffectDrawerType(FIRST_ICON_TYPE + index);
    }

    /** Whether an icon animation is playing on a page now. */
    public boolean isPlaying() {
        return playing;
    }

    public void onEffectsStarted() {
        playing = true;
    }

    public void onEffectsStopped() {
        playing = false;
    }

    /**
     * Plays icon animation addIndex (the stored one for -1): in the preview its scatter form,
     * otherwise on target's icons, which come in from the animation (the group runs reversed) and
     * are put back at rest when it is over.
     */
    public void playOn(View target, int addIndex, boolean isPreview) {
        // addIndex must be below ICON_EFFECTS.length; any negative value, not only -1, picks the
        // stored animation.
        String name = ICON_EFFECTS[addIndex >= 0 ? addIndex : getIconEffect()];
        if (isPreview) {
            ((EffectPreview) target).play(createPreviewEffect(name), null);
            return;
        }
        if (current != null) {
            // Stopping the previous group first keeps two groups from animating the same icons.
            current.stop();
        }
        final EffectGroup group = new StandardEffectSet(name, true);
        group.setGrid(createGrid(target));
        current = group;
        group.start();
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == group) {
                    group.stop();
                    current = null;
                }
            }
        }, group.getDuration() + MAX_DELAY);
    }

    /** The icons of a page with their cells; for any other view, its children side by side. */
    private static EffectGrid createGrid(View target) {
        List items = new ArrayList();
        if (target instanceof CellLayout) {
            CellLayout page = (CellLayout) target;
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View child = page.getShortcutsAndWidgets().getChildAt(i);
                // Only GL children with CellLayoutParams2 are animated, and each keeps its cell
                // position in the grid.
                if (child instanceof GLView && child.getLayoutParams() instanceof CellLayoutParams2) {
                    CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
                    items.add(new EffectTarget((GLView) child, lp.cellX, lp.cellY));
                }
            }
            return new EffectGrid(items, page.getCountX(), page.getCountY());
        }
        if (target instanceof GLView) {
            items.add(new EffectTarget((GLView) target, 0, 0));
        }
        // Any other GLView target is the only cell of a 1x1 grid; a target that is not a GLView
        // gives an empty 1x1 grid.
        return new EffectGrid(items, 1, 1);
    }

    /** The scatter form of an icon animation, as the preview plays it. */
    static PreviewEffect createPreviewEffect(String name) {
        // "scale" rotates and "scale_zoom_up" slides; "scale_zoom_center", "gather" and
        // "gather_rotation" all collapse, and only the last passes true as the third argument.
        if ("scale".equals(name)) {
            return new RotateScatterEffect(0, false, false);
        } else if ("scale_zoom_up".equals(name)) {
            return new SlideScatterEffect(0, false, false);
        }
        // zooming to the centre and gathering both pull the cells to the middle
        return new CollapseScatterEffect(0, false, "gather_rotation".equals(name));
    }
}
