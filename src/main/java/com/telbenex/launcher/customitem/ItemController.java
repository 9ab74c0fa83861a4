/*
 * Single-method interface through which an item is dismissed.
 */
package com.telbenex.launcher.customitem;

/**
 * What PluginCallback closes when a query reaches it.
 */
interface ItemController {
    void dismiss();
}
