/*
 * A page-change listener bound to a Workspace whose callback does nothing when a page changes.
 */
package com.telbenex.launcher;

class WorkspaceCallback implements PageChangeListener {

    final Workspace workspace;

    WorkspaceCallback(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onPageChanged(PageData currentPage) {
    }
}
