/*
 * Re-exports two generated styleable index arrays from R under these names; the class holds only
 * constants.
 */
package com.telbenex.launcher;

import com.launcher.Halloween.phone.os.R;

/**
 * Attribute sets read by the launcher's own views.
 */
public final class StrokeAttrs {

    /**
     * A settings row's attributes (res/values/settings_attrs.xml), in the order PreferenceItem
     * reads them: 0 icon, 1 title, 2 text size, 4 colour, 13 and 14 left and right padding,
     * 17 summary.
     */
    public static final int[] KPref = R.styleable.KPref;

    /** An outlined text's attributes (res/values/wizard_strings.xml): 0 stroke colour, 1 stroke size. */
    public static final int[] StrokedTextView = R.styleable.StrokedTextView;

    /**
     * The private constructor means this class is never instantiated, and only its static arrays
     * are read.
     */
    private StrokeAttrs() {
    }
}
