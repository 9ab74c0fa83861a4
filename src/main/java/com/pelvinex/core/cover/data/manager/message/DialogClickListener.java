/*
 * Shows an ActionDialog through DialogManager on action 2 and returns every action unchanged.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.pelvinex.core.ui.dialog.ActionDialog;
import com.pelvinex.core.ui.helper.DialogManager;

public class DialogClickListener implements ActionCallback {
    @Override
    public int handleAction(int action) {
        if (action == 2) {
            ActionDialog dialog = new ActionDialog();
            DialogManager.getInstance().show(dialog, true);
        }
        return action;
    }
}
