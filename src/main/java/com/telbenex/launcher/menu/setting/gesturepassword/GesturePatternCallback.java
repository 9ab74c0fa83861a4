/*
 * Receives pattern input: confirmed or changed cell lists, clearing, and back.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import java.util.List;

public interface GesturePatternCallback {
    void onPatternConfirmed(List cells);

    void onPatternChanged(List cells);

    void onPatternCleared();

    void onBack();
}
