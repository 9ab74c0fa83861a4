package com.telbenex.launcher;

/**
 * A page as PageChangeListener hears of it.
 */
class PageData {
}
