/*
 * Each time a page change is reported, builds a new widget placeholder on the workspace. The
 * placeholder is sized spanX by spanY, labelled with the tag and attached to the stored
 * CellLayout. It is kept in the shared field workspace.pendingWidget, after which the layout is
 * refreshed and the workspace state is set.
 */
package com.telbenex.launcher;

class AddWidgetTask implements PageChangeListener {

    final Workspace workspace;
    CellLayout layout;
    int spanX, spanY;
    String tag;

    public AddWidgetTask(Workspace workspace, CellLayout layout, int spanX, int spanY, String tag) {
        this.workspace = workspace;
        this.layout = layout;
        this.spanX = spanX;
        this.spanY = spanY;
        this.tag = tag;
    }

    @Override
    public void onPageChanged(PageData currentPage) {
        if (workspace.pendingWidget != null) {
            // The earlier placeholder is dismissed first, so it is not left showing once the
            // shared field is overwritten below.
            workspace.pendingWidget.dismiss();
        }
        workspace.pendingWidget = new WidgetPlaceholder(workspace.launcher, null);
        workspace.pendingWidget.setSpan(spanX, spanY);
        workspace.pendingWidget.setCellLayout(layout);
        workspace.pendingWidget.setLabel(tag);
        layout.addPlaceholder(workspace.pendingWidget);
        layout.refreshLayout();
        workspace.setState(1);
    }
}
