/*
 * Notified when a pattern starts, is set, verified, or reset.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import java.util.List;

public interface GesturePatternObserver {
    void onPatternSet(List pattern);

    void onPatternReset();

    void onPatternVerified(List pattern);

    void onPatternStart();
}
