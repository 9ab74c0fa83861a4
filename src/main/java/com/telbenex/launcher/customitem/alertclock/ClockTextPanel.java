/*
 * Groups a clock panel with header, value and label texts that all share one Typeface. The
 * constructor builds a 40dp by 40dp ClockPanel showing the given icon. The setter methods format
 * strings into headerText and valueText, or into labelText, and setVisible toggles only the panel.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.graphics.Typeface;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.texture.Texture;

public class ClockTextPanel extends ObjectContainer {

    protected Typeface typeface;

    protected ClockPanel panel;

    protected ClockText headerText;

    protected ClockValue valueText;

    protected ClockLabel labelText;

    public void hideContent() {

    }

    public void showContent() {

    }

    public void bindData() {

    }

    public ClockTextPanel(Typeface typeface, Texture icon) {
        this.typeface = typeface;

        // Both sides are given in dp and converted with ScreenConfig.dpToPx, so the panel keeps
        // the same physical size at any screen density.
        float estHeight = ScreenConfig.dpToPx(40);
        float estWidth = ScreenConfig.dpToPx(40);
        panel = new ClockPanel(estWidth, estHeight);

        panel.texture(icon);
    }

    /**
     * The two values are joined with a single space into the header, so "3" and "9" become "3 9".
     * The label text gets the label on its own.
     */
    public void setLabelAndValues(String label, String mineValue, String maxValue) {
        labelText.setText(label, typeface);
        headerText.setText(mineValue + " " + maxValue, typeface);
    }

    public void setVisible(boolean visible) {
        panel.visible(visible);
    }

    /**
     * The header text receives header and value joined by a space, and the value text receives the
     * label.
     */
    public void setDetails(String header, String value, String label, boolean verticalAligned) {
        headerText.setText(header + " " + value, typeface);

        valueText.setText(label, typeface);
    }

    /**
     * Uses the Typeface passed in, not the panel's own field, and appends a degree sign, so 21
     * becomes "21°".
     */
    public void setDegree(int value, Typeface typeface) {
        valueText.setText(value + "\u00b0", typeface);
    }

    /**
     * Same layout as setDetails but with the inputs moved: the header shows label and value joined
     * by a space, and the value text shows the header string.
     */
    public void setValuesSwapped(String value, String header, String label) {
        headerText.setText(label + " " + value, typeface);

        valueText.setText(header, typeface);
    }
}
