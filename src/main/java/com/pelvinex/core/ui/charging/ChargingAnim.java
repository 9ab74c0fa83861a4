package com.pelvinex.core.ui.charging;

/** The charging widget, as its status view holds it. */
interface ChargingAnim {
}
