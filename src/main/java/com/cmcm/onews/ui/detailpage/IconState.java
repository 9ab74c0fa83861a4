/*
 * Four icon states; only the names are defined, with no values or behaviour attached.
 */
package com.cmcm.onews.ui.detailpage;

/**
 * The look of the detail footer's icon.
 */
enum IconState {
    ICON_STATE_ACTIVE_NORMAL,
    ICON_STATE_ACTIVE_PRESSED,
    ICON_STATE_ACTIVE_DISABLE,
    ICON_STATE_ACTIVE_GONE
}
