/*
 * Callback notified with a PageData when the page changes.
 */
package com.telbenex.launcher;

interface PageChangeListener {
    public void onPageChanged(PageData page);
}
