/*
 * Scrolls the fragment's root scroll view back to its saved vertical position, reading both fields
 * from the fragment when it runs, not when it is made.
 */
package com.cmcm.onews.fragment;

/**
 * Scrolls the detail page back to where it was left.
 */
class ScrollRestoreRunnable implements Runnable {
    final NewsOnePageDetailFragment fragment;

    ScrollRestoreRunnable(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rootScrollView.scrollTo(0, fragment.scrollPosition);
    }
}
