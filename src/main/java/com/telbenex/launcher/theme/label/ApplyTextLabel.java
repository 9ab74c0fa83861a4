/*
 * Label that sets its string id to the theme detail apply button text.
 */
package com.telbenex.launcher.theme.label;

import com.launcher.Halloween.phone.os.R;

class ApplyTextLabel extends TextLabel {
    public ApplyTextLabel() {
        this.textId = R.string.theme_detail_btn_apply;
    }
}
