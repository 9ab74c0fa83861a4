/*
 * Returns a TextLabel; a null result makes LabelHelper use the apply string.
 */
package com.telbenex.launcher.theme.label;

interface LabelProvider {
    TextLabel getLabelSpec();
}
