/*
 * Shows a rating prompt for a given level and reports the user's answer to WizardManager. The
 * constructor stores the level and wires the three buttons plus the cancel and dismiss callbacks,
 * and showMessage picks the text for a level and then shows the dialog. Each button, and a
 * back-press cancel, calls WizardManager's matching handler and then report with the level and an
 * outcome code of 0, 1 or 2. A dismiss listener set from outside is told once when the dialog
 * closes.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.telbenex.launcher.menu.ClubLauncher;
import com.telbenex.launcher.view.LauncherDialog;
import com.launcher.Halloween.phone.os.R;

public class RatingWizardDialog extends LauncherDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Level passed to every report call. It is fixed at construction and is separate from the
     * level that showMessage uses to pick the text.
     */
    public int ratingLevel;
    /**
     * Kept only until the first dismiss; onDismiss clears it, so it fires at most once per
     * setDismissListener call.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public RatingWizardDialog(Context context, int ratingLevel) {
        super(context);
        this.ratingLevel = ratingLevel;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.rating_wizard_layout);
        findViewById(R.id.btnWizard).setOnClickListener(this);
        findViewById(R.id.btnDisLike).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        // Outside touches do not close the dialog. Only the buttons or a back-press close it, and
        // a back-press goes through onCancel so it is still reported.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnDismissListener(this);
    }
    
    @Override
    public FrameLayout.LayoutParams getWindowLayoutParams() {
            // Width is the screen width times widthScale from LauncherDialog; for example, a
            // widthScale of 0.8 on a 1080 px screen gives 864 px. Height fills the parent.
            return new FrameLayout.LayoutParams((int)(DisplayUtils.getScreenWidth() * widthScale),
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }

    public void showMessage(int rateLevel) {
        int resId = getMessageResId(rateLevel);
        // Levels outside 1 to 7 give -1, so the layout's own text stays and the dialog is still
        // shown.
        if (resId != -1) {
            TextView textView = (TextView) findViewById(R.id.text);
            textView.setText(resId);
        }

        show();
    }

    @Override
    public void onClick(View v) {
        // Uses the application context rather than the dialog's, both for the wizard and for
        // starting ClubLauncher.
        Context context = LauncherApplication.getInstance().getContext();
        switch (v.getId()) {
        case R.id.btnWizard:
            // The wizard opens only when ClubLauncher reports enabled, but the acceptance and the
            // report with outcome 0 happen either way.
            if (ClubLauncher.isEnabled(context)) {
                WizardManager.getInstance().showWizard(context);
            }
            WizardManager.getInstance().onRatingAccepted();
            
            WizardManager.getInstance().report(ratingLevel, 0);
            break;
        case R.id.btnDisLike:
            ClubLauncher.start(context);
            
            WizardManager.getInstance().onRatingDisliked();
            
            WizardManager.getInstance().report(ratingLevel, 1);
            break;

        case R.id.btnCancel:
            // Called directly because dismiss does not fire the cancel listener; passing null
            // leads to the same outcome-2 report as a system cancel.
            onCancel(null);
            break;
        }
        
        // Every button, cancel included, ends by closing the dialog, which then runs onDismiss.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        WizardManager.getInstance().onRatingCancelled(ratingLevel);
        WizardManager.getInstance().report(ratingLevel, 2);
    }

    /**
     * Levels 1 to 4 each have their own string, and 5, 6 and 7 share one. For example, level 6
     * gives rating_wizard_text_e, and level 0 or 8 gives -1.
     */
    private int getMessageResId(int rateLevel) {
        int retId;
        switch (rateLevel) {
        case 1:
            retId = R.string.rating_wizard_text_a;
            break;
        case 2:
            retId = R.string.rating_wizard_text_b;
            break;
        case 3:
            retId = R.string.rating_wizard_text_c;
            break;
        case 4:
            retId = R.string.rating_wizard_text_d;
            break;
        case 5:
        case 6:
        case 7:
            retId = R.string.rating_wizard_text_e;
            break;
        default:
            retId = -1;
        }

        return retId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            // Passes this dialog rather than the interface it received, then clears the field so a
            // later dismiss does not call it again.
            dismissListener.onDismiss(this);
            dismissListener = null;
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        dismissListener = l;
    }
}
