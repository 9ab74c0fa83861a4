/*
 * Links folder events to the folder guide. It hides the circle as a folder opens and shows the
 * in-folder hint once the folder is open. On closing, it runs the dismiss action and resets the
 * guide.
 */
package com.telbenex.launcher.guide;

import com.telbenex.launcher.folder.FolderEventListener;

/**
 * A folder opened: the circle over the folder has done its part, and inside the folder the guide
 * shows how to turn its pages. Closed again, the guide is done.
 */
final class FolderListener implements FolderEventListener {
    final FolderGuide guide;

    FolderListener(FolderGuide guide) {
        this.guide = guide;
    }

    @Override
    public void beforeopen(boolean opened) {
        // A closing folder also passes through here, but only an opening one hides the circle.
        if (opened) {
            guide.hideGuide(false);
        }
    }

    @Override
    public void open(boolean opened) {
        // Without a launcher, open and close events are ignored.
        if (guide.launcher == null) {
            return;
        }
        if (opened) {
            guide.showHint(false);
        } else {
            guide.runDismissAction();
            guide.reset();
        }
    }

    @Override
    public void bgalpha(float alpha) {
        // the home screen's dimming behind the folder changes nothing in the guide
    }
}
