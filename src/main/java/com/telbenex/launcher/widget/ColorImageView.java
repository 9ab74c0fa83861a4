/*
 * Tints an ImageView with one of three colour resources, chosen from its enabled and checked
 * state. Every setter, and every change of state, re-runs the same colour choice, so the setters
 * may be called in any order.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon drawn in one colour that tells its state: the normal colour, the checked colour while
 * checked, the disabled colour while disabled.
 */
public class ColorImageView extends ImageView {
    /**
     * These are colour resource ids, not colours. The value 0 means unset.
     */
    private int normalColorId;
    private int checkedColorId;
    private int disableColorId;
    private boolean checked;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalColorId(int id) {
        normalColorId = id;
        updateColor();
    }

    public void setCheckedColorId(int id) {
        checkedColorId = id;
        updateColor();
    }

    public void setDisableColorId(int id) {
        disableColorId = id;
        updateColor();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateColor();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Overridden so that enabling or disabling the view also recolours it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateColor();
    }

    private void updateColor() {
        // Disabled wins over checked, and checked wins over normal, so a disabled checked view
        // takes disableColorId.
        int id = !isEnabled() ? disableColorId : checked ? checkedColorId : normalColorId;
        // An unset id leaves the current filter in place, so a view with no disabled colour keeps
        // its last tint when disabled.
        if (id != 0) {
            // SRC_IN keeps the icon's shape (its alpha) and replaces every pixel's colour with the
            // resource colour.
            setColorFilter(getResources().getColor(id), PorterDuff.Mode.SRC_IN);
        }
    }
}
