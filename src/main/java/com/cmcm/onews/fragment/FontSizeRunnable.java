/*
 * Task that the detail fragment posts with a delay; it pushes the fragment's current font size
 * into its web view controller.
 */
package com.cmcm.onews.fragment;

class FontSizeRunnable implements Runnable {
    final NewsOnePageDetailFragment fragment;

    FontSizeRunnable(NewsOnePageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.webViewController.setFontSize(fragment.fontSize);
    }
}
