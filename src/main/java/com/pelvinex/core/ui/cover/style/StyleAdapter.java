/*
 * Declares one callback whose boolean is true when the faded area becomes visible.
 */
package com.pelvinex.core.ui.cover.style;

/** The page a style widget sits on, told when the area under the style fades in or out. */
public interface StyleAdapter {

    void onFadeChanged(boolean visible);
}
