/*
 * Picks the hint by the flag it was made with: the folder hint on the home screen, otherwise a
 * FolderScrollNavigator that watches the layout. The navigator is made only when the guide's layer
 * exists, and getting the layer also makes it visible.
 */
package com.telbenex.launcher.guide;

/**
 * The folder guide's hint for where the user is: on the home screen the circle over a folder,
 * in an open folder the hint to turn its pages.
 */
final class StyleAdapter {
    final FolderGuide guide;
    final boolean isWorkspaceOperation;

    StyleAdapter(FolderGuide guide, boolean isWorkspaceOperation) {
        this.guide = guide;
        this.isWorkspaceOperation = isWorkspaceOperation;
    }

    void apply() {
        if (isWorkspaceOperation) {
            guide.showFolderHint();
        } else if (guide.getGuideLayout() != null) {
            new FolderScrollNavigator(guide, true).observeLayout();
        }
    }
}
