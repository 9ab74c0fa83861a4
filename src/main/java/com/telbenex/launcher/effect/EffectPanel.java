/*
 * Builds the effect panel's card top to bottom in the constructor: a title, a grid of page
 * transition options, a grid of icon animation options, the preview and a done button, and then
 * marks the stored choices. A tap on an option goes to chooseTransition or chooseIconEffect. Each
 * writes the choice to LauncherSettings or EffectManager and calls mark, which reads both stores
 * again and recolours every option. transitionViews matches transitionIds by position, and
 * iconViews matches EffectManager.ICON_EFFECTS, so mark can pair each view with its id or index.
 * The done button leaves closing to Launcher.hideEffectPanel.
 */
package com.telbenex.launcher.effect;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.effect.factory.EffectFactory;
import com.telbenex.launcher.effect.preview.EffectPreview;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect panel over the home screen. It lists the page transitions (EffectFactory's order) and
 * the icon animations (EffectManager's); the chosen ones are marked. Choosing a transition stores
 * it as the desktop effect, which the pages then turn with; choosing an icon animation stores it
 * and plays it in the preview and on the current page's icons.
 */
public class EffectPanel extends GLFrameLayout {
    /**
     * Options per row. option starts a new row when an option's index within its group is a
     * multiple of this, so 8 options fill rows of 3, 3 and 2.
     */
    private static final int COLUMNS = 3;
    /**
     * Option backgrounds: the chosen option is opaque, the others are white at alpha 0x33 of 0xFF,
     * about a fifth.
     */
    private static final int SELECTED = 0xFF2FB0FF;
    private static final int NORMAL = 0x33FFFFFF;

    private final Launcher launcher;
    private final EffectPreview preview;
    /**
     * Holds the views in the same order as transitionIds; mark pairs the two by position.
     */
    private final List<GLTextView> transitionViews = new ArrayList<>();
    private final List<GLTextView> iconViews = new ArrayList<>();
    /**
     * Transition ids in display order. Each option's name is looked up by id in page_effect_names,
     * not by position, so that array needs an entry at every id this returns.
     */
    private final int[] transitionIds = EffectFactory.getEffectOrder();

    public EffectPanel(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        // Dims the home screen behind the card. The panel is clickable, so the panel itself takes
        // taps that miss the card.
        setBackgroundColor(0x99000000);
        setClickable(true);
        GLLinearLayout card = new GLLinearLayout(launcher);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xF0202830);
        int pad = dp(12);
        card.setPadding(pad, pad, pad, pad);
        // Gravity.BOTTOM pins the card to the bottom of the panel, full width and as tall as its
        // content.
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        card.addView(label(R.string.menu_effects, 18));
        card.addView(label(R.string.effect_transitions, 14));
        String[] names = getResources().getStringArray(R.array.page_effect_names);
        for (int i = 0; i < transitionIds.length; i++) {
            final int id = transitionIds[i];
            // names[id] uses the effect id, while i only decides the row and column the option
            // lands in.
            transitionViews.add(option(card, i, names[id], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTransition(id);
                }
            }));
        }
        // This label becomes the card's last child, and the loop below restarts at index 0. The
        // first icon option therefore opens a new row instead of joining the last transition row.
        card.addView(label(R.string.effect_icons, 14));
        String[] iconNames = getResources().getStringArray(R.array.icon_effect_names);
        for (int i = 0; i < EffectManager.ICON_EFFECTS.length; i++) {
            final int index = i;
            // i both names the option and is the value stored, which is the same index
            // getIconEffect returns and mark compares against.
            iconViews.add(option(card, i, iconNames[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseIconEffect(index);
                }
            }));
        }
        preview = new EffectPreview(launcher);
        // The preview takes the full width of the card and a fixed 96 dp of height, below the
        // option grids.
        card.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(96)));
        GLTextView done = label(R.string.effect_done, 16);
        done.setGravity(Gravity.CENTER);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel does not remove itself; closing is left to Launcher.hideEffectPanel.
                EffectPanel.this.launcher.hideEffectPanel();
            }
        });
        card.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));
        // Runs last, once both option lists are filled, so the stored choices are marked when the
        // panel first shows.
        mark();
    }

    public EffectPreview getPreview() {
        return preview;
    }

    /** Stores the page transition; the pages turn with it from now on. */
    public void chooseTransition(int effectId) {
        // Stores the id from transitionIds, the same value mark compares each transition option
        // against.
        LauncherSettings.getInstance().setKeyEffectDesktopType(effectId);
        mark();
    }

    /** Stores the icon animation and plays it in the preview and on the current page. */
    public void chooseIconEffect(int index) {
        EffectManager manager = EffectManager.getInstance();
        // Stored before mark, because mark reads the choice back from EffectManager. The animation
        // then plays in the preview with true and on the current page with false.
        manager.setIconEffect(index);
        mark();
        manager.playOn(preview, index, true);
        CellLayout page = launcher.getWorkspace().getPageAt(launcher.getWorkspace().getCurrentPage());
        // With no page at the current index, only the preview plays the animation.
        if (page != null) {
            manager.playOn(page, index, false);
        }
    }

    private void mark() {
        int desktop = LauncherSettings.getInstance().getKeyEffectDesktopType();
        for (int i = 0; i < transitionViews.size(); i++) {
            // Transitions are matched by effect id, not by position, because transitionIds need
            // not run 0, 1, 2 and so on.
            setSelected(transitionViews.get(i), transitionIds[i] == desktop);
        }
        int icon = EffectManager.getInstance().getIconEffect();
        for (int i = 0; i < iconViews.size(); i++) {
            setSelected(iconViews.get(i), i == icon);
        }
    }

    private static void setSelected(GLTextView view, boolean selected) {
        view.setSelected(selected);
        ((GradientDrawable) view.getBackground()).setColor(selected ? SELECTED : NORMAL);
    }

    /** An option in a row of COLUMNS, starting a new row at every COLUMNS-th. */
    private GLTextView option(GLLinearLayout card, int index, String name, OnClickListener listener) {
        GLLinearLayout row;
        // The first option of a group always opens a row, so the else branch below always finds a
        // row as the card's last child.
        if (index % COLUMNS == 0) {
            row = new GLLinearLayout(getContext());
            card.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(36)));
        } else {
            // Relies on the card's last child being the row started by an earlier option of this
            // group. Any other view added between options of one group would break this cast.
            row = (GLLinearLayout) card.getChildAt(card.getChildCount() - 1);
        }
        GLTextView view = new GLTextView(getContext());
        view.setText(name);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(4));
        view.setBackground(shape);
        view.setOnClickListener(listener);
        // Width 0 with weight 1 gives every option an equal share of the row, a third each when
        // the row is full.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        row.addView(view, lp);
        return view;
    }

    private GLTextView label(int text, int sp) {
        GLTextView view = new GLTextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, dp(6), 0, dp(4));
        return view;
    }

    private int dp(int value) {
        // The result is truncated: at density 2.625, dp(12) is 31.5 and gives 31.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
