/*
 * Looks a colour up by resource id through the context kept in ONewsGlobals, so that context must
 * be set before the first call.
 */
package com.cmcm.onews.theme;

import com.cmcm.onews.core.ONewsGlobals;

/**
 * The news pages' colours, from the app's resources.
 */
public class ThemeHelper {
    public static int getColor(int id) {
        return ONewsGlobals.instance.getContext().getResources().getColor(id);
    }
}
