/*
 * Holds a widget reference and is handed to the status view as its ChargingAnim.
 */
package com.pelvinex.core.ui.charging;

class ChargingAnimImpl implements ChargingAnim {

    final ChargingWidgetNewCover widget;

    ChargingAnimImpl(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }
}
