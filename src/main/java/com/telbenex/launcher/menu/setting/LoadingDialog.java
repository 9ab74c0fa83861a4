/*
 * Shows a modal, dimmed dialog that holds one LoadingView spinner centered in a vertical
 * LinearLayout. The constructor builds that layout through release, and show starts the spinner
 * after the window appears. start2 closes the dialog and releases the spinner, while plain dismiss
 * only closes it. Touch-outside and back cancelling are both turned off, so code must call start2
 * or dismiss to close it.
 */
package com.telbenex.launcher.menu.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.launcher.Halloween.phone.os.R;

public class LoadingDialog extends Dialog{
    private LoadingView spinner;
    private LinearLayout container;

    public LoadingDialog(Context context) {
        this(context, R.style.SmartDialogStyle);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // dimAmount 0.6 darkens what lies behind the dialog; it only takes effect because
        // FLAG_DIM_BEHIND is added too.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.dimAmount = 0.6f;
	    getWindow().setAttributes(lp);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    setCanceledOnTouchOutside(false);
	    setCancelable(false);
        release();
    }

    // Builds the centered spinner layout
    private void release(){
        spinner = new LoadingView(LoadingDialog.this, getContext());
        Drawable spinnerDrawable = getContext().getResources().getDrawable(R.drawable.search_loading_circle_big);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        // The spinner is sized as a square from the drawable's intrinsic width, which is the same
        // resource LoadingView decodes and draws.
        container.addView(spinner, new LinearLayout.LayoutParams(spinnerDrawable.getIntrinsicWidth(),spinnerDrawable.getIntrinsicWidth()));
        setContentView(container, params);
    }

    @Override
    public void show(){
        try {
            // Any exception from showing the window is swallowed, and the spinner is started
            // either way.
            super.show();
        } catch (Exception e) {
        }
        if (spinner != null ) spinner.start2();
    }

    @Override
    public void dismiss(){
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    // Dismisses the dialog and stops the spinner
    public void start2(){
        try {
            super.dismiss();
        } catch (Exception e) {
            return;
        }finally{
            // finally runs even on the early return, so the spinner is released whether or not the
            // dismiss succeeded.
            if (spinner != null ) spinner.release();
        }
    }
}
