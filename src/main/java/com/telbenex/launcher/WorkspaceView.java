package com.telbenex.launcher;

import android.content.Context;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;

/**
 * The overview of the workspace's pages: one view a page, side by side in a PageFrameLayout.
 * A view past the workspace's pages (a slot for a new page) counts as invalid and is dimmed.
 */
public class WorkspaceView extends GLFrameLayout {
    final PageFrameLayout pageContainer;
    private final Workspace workspace;

    public WorkspaceView(Context context, Workspace workspace) {
        super(context);
        this.workspace = workspace;
        pageContainer = new PageFrameLayout(this, context);
        addView(pageContainer);
    }

    public boolean isValidPage(View page) {
        int index = pageContainer.indexOfChild(page);
        return index >= 0 && index < workspace.getPageCount();
    }
}
