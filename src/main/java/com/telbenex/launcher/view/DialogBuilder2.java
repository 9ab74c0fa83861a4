/*
 * Collects a custom view and two optional buttons through chained setters. create then lays the
 * buttons in a horizontal row and wraps both in a DialogView. Each setter overwrites its earlier
 * value, and nothing is read until create.
 */
package com.telbenex.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds a DialogView: a custom view, and the cancel and confirm buttons in that order, each with
 * its text and click listener.
 */
public class DialogBuilder2 {
    private final Context context;
    private View customView;
    private CharSequence negativeText;
    private View.OnClickListener negativeListener;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;

    public DialogBuilder2(Context context) {
        this.context = context;
    }

    public DialogBuilder2 setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder2 setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder2 setCustomView(View view) {
        customView = view;
        return this;
    }

    public DialogView create() {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button is added first, so it sits on the left of the row.
        addButton(buttons, negativeText, negativeListener);
        addButton(buttons, positiveText, positiveListener);
        return new DialogView(context, customView, buttons);
    }

    private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
        // A button is skipped only when both text and listener are null; a listener without text
        // still gets a blank button.
        if (text == null && listener == null) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally, so two buttons take half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
