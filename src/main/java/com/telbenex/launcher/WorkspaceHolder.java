/*
 * Wraps one page's CellLayout so that the reordering code can hold the page it works on.
 */
package com.telbenex.launcher;

/**
 * A page's cell layout as the code that reorders its items works on it.
 */
class WorkspaceHolder {
    final CellLayout layout;

    WorkspaceHolder(CellLayout layout) {
        this.layout = layout;
    }
}
