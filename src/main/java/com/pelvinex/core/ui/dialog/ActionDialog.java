/*
 * Builds its view on demand for a given parent and removes it from that same parent on click.
 */
package com.pelvinex.core.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** A dialog of the cover: one button, which closes it. */
public class ActionDialog {

    public View createView(final ViewGroup parent) {
        // A new button is built on each call, so one dialog can be shown more than once.
        final Button button = new Button(parent.getContext());
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the button from the parent given here, so the removal only works when
                // the button was added to that parent.
                parent.removeView(button);
            }
        });
        return button;
    }
}
