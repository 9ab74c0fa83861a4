/*
 * Supplies a page count and a way to reload its source.
 */
package com.telbenex.launcher;

interface PageCountProvider {
    public int getPageCount();

    public void reload();
}
