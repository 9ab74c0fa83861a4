/*
 * Collects dialog settings in a DialogController through chainable setters and builds a
 * LauncherDialog from them in create(). Setters only write controller fields, so they must run
 * before create(). create() picks the dialog constructor by whether the theme is 0, lets the
 * controller apply its contents, then copies the controller's cancelability and its cancel,
 * dismiss and key listeners onto the dialog.
 */
package com.telbenex.launcher.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogBuilder {

    private DialogController controller;

    public DialogBuilder(Context context) {
        this(context, 0);
    }

    public DialogBuilder(Context context, int theme) {
        controller = new DialogController(context, theme);
    }

    public DialogBuilder setMessage(int messageId) {
        try {
            // Any exception from resolving the id is swallowed, so a bad id keeps the previously
            // stored message and the chain continues.
            controller.message = controller.context.getString(messageId);
        } catch (Exception e) {
        }
        return this;
    }

    public DialogBuilder setPaddings(int left, int right, int top, int bottom, int dfLeft,
            int dfRight) {
        controller.paddings.left = left;
        controller.paddings.right = right;
        controller.paddings.top = top;
        controller.paddings.bottom = bottom;
        controller.paddings.dfLeft = dfLeft;
        controller.paddings.dfRight = dfRight;
        controller.paddings.isSet = true;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Unlike setMessage, a failing string lookup here propagates to the caller.
        controller.positiveButtonText = controller.context.getString(textId);
        controller.positiveButtonListener = listener;
        return this;
    }

    public DialogBuilder setView(View view) {
        controller.view = view;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        controller.negativeButtonText = text;
        controller.negativeButtonListener = listener;
        return this;
    }

    public LauncherDialog create() {
        final LauncherDialog dialog;
        if (controller.theme == 0) {
            dialog = new LauncherDialog(controller.context);
        } else {
            dialog = new LauncherDialog(controller.context, controller.theme);
        }
        controller.apply(dialog);
        dialog.setCancelable(controller.cancelable);
        // Touch-outside cancelling is switched on only for a cancelable dialog; otherwise the
        // dialog's own default is left as it is.
        if (controller.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(controller.onCancelListener);
        dialog.setOnDismissListener(controller.onDismissListener);
        dialog.setOnKeyListener(controller.onKeyListener);
        return dialog;
    }

}
