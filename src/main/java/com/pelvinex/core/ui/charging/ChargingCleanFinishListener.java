/*
 * A single-method callback with no arguments: it carries no result, only the moment of completion.
 */
package com.pelvinex.core.ui.charging;

/** Told when a change of the charging widget's layout has finished. */
public interface ChargingCleanFinishListener {

    void onCleanFinish();
}
