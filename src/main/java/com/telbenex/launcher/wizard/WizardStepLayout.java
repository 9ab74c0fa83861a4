/*
 * Builds a two-step text guide from set_launcher_unknown_layout. The texts depend on whether a
 * package label was given, whether an app name is used, MIUI, and WizardHelper's simple mode. Each
 * combined line is a step prefix followed by an instruction, and a span tints exactly the prefix
 * length grey. In simple mode, the layout also hides one step's row, turns the other step's text
 * into a grey-prefixed line, and aligns content_layout to the right and centred vertically.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.util.PhoneModelUtils;
import com.launcher.Halloween.phone.os.R;

/**
 * Two-step text guide. Without an app name (and not on MIUI) the label goes into step 1's row and
 * step 2's row gives way to its combined line; otherwise step 1's row gives way to its combined
 * line, which holds the name, and the label goes into step 2's row.
 */
public class WizardStepLayout extends LinearLayout {

    public WizardStepLayout(Context context, final String appName,
                final String packageLabel, final boolean hasAppName) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.set_launcher_unknown_layout, this);

        // The step-2 instruction is a press text when a label exists; otherwise it is a select
        // text, or the app-name string in simple mode. It is read back below when step 2's
        // combined line is built.
        TextView textView = (TextView) findViewById(R.id.step2_select_text);
        if(!TextUtils.isEmpty(packageLabel)) {
            textView.setText(R.string.wizard_second_press);
        }else {
            
            if(!WizardHelper.isSimpleMode()) {
                textView.setText(R.string.wizard_second_select);
            } else {
                textView.setText(R.string.application_name);
            }
        }
        
        boolean isMiui = PhoneModelUtils.isMiui();
        // MIUI always takes the app-name branch, even without an app name, and that branch then
        // formats with packageLabel instead.
        boolean addLabelToTitle = (!hasAppName && !isMiui);

        TextView step1Text = (TextView) findViewById(R.id.step1_text);
        TextView step2Text = (TextView) findViewById(R.id.step2_text);
        
        if(addLabelToTitle) {
            step1Text.setText(context.getString(R.string.application_name));
            
            findViewById(R.id.step2_total_layout).setVisibility(View.GONE);
            
            // The combined line is the step2 prefix, then the instruction chosen above, then the
            // label in double quotes.
            String string = context.getString(R.string.step2) + textView.getText() + "\"" + packageLabel + "\"";

            SpannableStringBuilder style;
            style = new SpannableStringBuilder(string);
            int color = Color.parseColor("#a3a3a3");
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // The span ends at the prefix length, so only the step2 prefix turns #a3a3a3 and the
            // rest keeps the view's colour.
            style.setSpan(span, 0, (context.getString(R.string.step2)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            TextView totalTextView = (TextView) findViewById(R.id.step2_total_text);
            totalTextView.setText(style);
            totalTextView.setVisibility(View.VISIBLE);
            
            // Simple mode hides step1's row, turns step1_text into a grey-prefixed first-select
            // line in place of the app-name string set above, and sets first_select to the
            // app-name string.
            if(WizardHelper.isSimpleMode()) {
                findViewById(R.id.step1).setVisibility(View.GONE);
                String stepString = getResources().getString(R.string.step1) +
                    getResources().getString(R.string.wizard_first_select);
                SpannableStringBuilder stepStyle;
                stepStyle = new SpannableStringBuilder(stepString);
                int stepColor = Color.parseColor("#a3a3a3");
                ForegroundColorSpan stepSpan = new ForegroundColorSpan(stepColor);
                stepStyle.setSpan(stepSpan, 0, (context.getString(R.string.step1)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                step1Text.setText(stepStyle);
                
                TextView tv = (TextView) findViewById(R.id.first_select);
                tv.setText(R.string.application_name);
                
                ((LinearLayout) findViewById(R.id.content_layout)).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            
        } else {
            step2Text.setText(context.getString(R.string.application_name));
            findViewById(R.id.step1_total_layout).setVisibility(View.GONE);
            
            // Fills the app name, or the package label on MIUI, into the first-select text, and
            // the step1 prefix is then put in front.
            String string = String.format(context.getString(R.string.wizard_first_select_with_name),
                !isMiui ? appName : packageLabel);
            
            string = context.getString(R.string.step1) + string;
            

            SpannableStringBuilder style;
            style = new SpannableStringBuilder(string);
            int color = Color.parseColor("#a3a3a3");
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            style.setSpan(span, 0, (context.getString(R.string.step1)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            TextView totalTextView = (TextView) findViewById(R.id.step1_total_text);
            totalTextView.setText(style);
            totalTextView.setVisibility(View.VISIBLE);
            
            // The same as the other branch, for the other step: step2's row is hidden and
            // step2_text becomes the grey-prefixed second-select line, replacing the app-name
            // string set above.
            if(WizardHelper.isSimpleMode()) {
                findViewById(R.id.step2).setVisibility(View.GONE);
                String stepString = getResources().getString(R.string.step2) +
                    getResources().getString(R.string.wizard_second_select);
                SpannableStringBuilder stepStyle;
                stepStyle = new SpannableStringBuilder(stepString);
                int stepColor = Color.parseColor("#a3a3a3");
                ForegroundColorSpan stepSpan = new ForegroundColorSpan(stepColor);
                stepStyle.setSpan(stepSpan, 0, (context.getString(R.string.step2)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                step2Text.setText(stepStyle);
                
                ((LinearLayout) findViewById(R.id.content_layout)).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            
        }
    }
}
