/*
 * Lays out a horizontal bar, vertically centred: a wrap-sized back button, then a title that takes
 * the remaining width. The bar is its own click listener but is registered only on the button, so
 * every onClick is a back tap, passed to the listener set through setonBackListener.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * Title bar of a settings screen: a back button and the screen's title.
 */
public class KTitle extends LinearLayout implements View.OnClickListener {

    private final Button backButton;
    private final TextView titleView;
    private OnBackListener backListener;

    public KTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.setting_title_background);

        backButton = new Button(context);
        backButton.setText(R.string.setting_back);
        backButton.setOnClickListener(this);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        // The text appearance is applied first, so the colour set next overrides any colour the
        // style sets.
        titleView.setTextAppearance(context, R.style.KItemContent);
        titleView.setTextColor(getResources().getColor(R.color.setting_title_text));
        // Width 0 with weight 1 lets the title fill what the button leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setonBackListener(OnBackListener listener) {
        backListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the back button does nothing.
        if (backListener != null) {
            backListener.onBackClicked();
        }
    }
}
