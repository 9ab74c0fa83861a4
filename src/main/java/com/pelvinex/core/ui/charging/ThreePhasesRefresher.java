/*
 * Calls onTipsIdle on a phases view only while its enabled flag is set. hideThreePhases and
 * syncThreePhasesVisibility can clear that flag.
 */
package com.pelvinex.core.ui.charging;

class ThreePhasesRefresher implements Runnable {
    final ChargingThreePhasesNewCover threePhasesView;

    ThreePhasesRefresher(ChargingThreePhasesNewCover threePhasesView) {
        this.threePhasesView = threePhasesView;
    }

    @Override
    public void run() {
        if (threePhasesView.enabled) {
            threePhasesView.onTipsIdle();
        }
    }
}
