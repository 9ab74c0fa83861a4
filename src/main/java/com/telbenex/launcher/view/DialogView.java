/*
 * Builds its own window content in the constructor: no title, and a vertical layout with the
 * optional custom view above the button row that DialogBuilder2 passes in. It keeps a reference to
 * that row so setButtonEllipsize can restyle every button later.
 */
package com.telbenex.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A launcher dialog of a custom view above a row of buttons (cancel, confirm), as DialogBuilder2
 * puts it together.
 */
public class DialogView extends Dialog {
    private final LinearLayout buttons;

    DialogView(Context context, View customView, LinearLayout buttons) {
        super(context);
        this.buttons = buttons;
        // This must come before setContentView, because Android rejects window features requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (customView != null) {
            content.addView(customView);
        }
        // Full width, so the weighted buttons stretch across the dialog.
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /** The buttons keep to one line (ellipsized as given) within the padding. */
    public void setButtonEllipsize(boolean singleLine, TextUtils.TruncateAt where, Rect padding) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // The cast holds because DialogBuilder2 puts only Buttons in the row; padding must not
            // be null.
            Button button = (Button) buttons.getChildAt(i);
            button.setSingleLine(singleLine);
            button.setEllipsize(where);
            button.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    /** Shows the dialog (animate: with the window's own animation). */
    public void show(boolean animate) {
        if (!animate && getWindow() != null) {
            // The cleared animation is never restored, so later shows of this dialog also appear
            // without animation.
            getWindow().setWindowAnimations(0);
        }
        show();
    }
}
