/*
 * Holds a dialog's settings as package fields. apply builds the dialog's content from them: a
 * vertical layout holding the message, the custom view and a row of buttons, which it sets as the
 * dialog's content view. apply only reads the fields, so they must be filled before it runs.
 */
package com.telbenex.launcher.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What DialogBuilder has been given, put into a dialog by apply: the message, the caller's view,
 * and the buttons, each of which calls its listener and closes the dialog.
 */
class DialogController {
    final Context context;
    final int theme;
    CharSequence message;
    View view;
    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveButtonListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeButtonListener;
    boolean cancelable = true;
    DialogInterface.OnCancelListener onCancelListener;
    DialogInterface.OnDismissListener onDismissListener;
    DialogInterface.OnKeyListener onKeyListener;
    final Paddings paddings = new Paddings();

    /** The content's padding; dfLeft and dfRight pad the row of buttons. */
    static class Paddings {
        int left;
        int right;
        int top;
        int bottom;
        int dfLeft;
        int dfRight;
        /**
         * Only the content padding waits on isSet; the button row always gets dfLeft and dfRight,
         * which are 0 until set.
         */
        boolean isSet;
    }

    DialogController(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    void apply(final LauncherDialog dialog) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (paddings.isSet) {
            content.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
        }
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        if (view != null) {
            content.addView(view);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(paddings.dfLeft, 0, paddings.dfRight, 0);
        // The negative button comes first, so cancel sits on the left, and each button takes an
        // equal, weighted share of the row.
        addButton(dialog, buttons, negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(dialog, buttons, positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
        // When no button has text, the empty row is left out.
        if (buttons.getChildCount() > 0) {
            content.addView(buttons);
        }
        dialog.setContentView(content);
    }

    private void addButton(final LauncherDialog dialog, LinearLayout row, CharSequence text,
            final DialogInterface.OnClickListener listener, final int which) {
        // Null text drops the button even when a listener is given.
        if (text == null) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if any, hears the dialog and which button was pressed; dismiss
                // follows either way, so a listener cannot keep the dialog open.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
