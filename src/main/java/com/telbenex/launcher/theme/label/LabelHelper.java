package com.telbenex.launcher.theme.label;

import com.launcher.Halloween.phone.os.R;

public class LabelHelper {

    private static TextLabel createLabelSpec() {
        TextLabel result = new DefaultLabelProvider().getLabelSpec();
        return result;
    }

    /**
     * Returns the label's string id. Falls back to the apply text when the provider yields no
     * spec.
     */
    public static int getLabelId() {
        TextLabel labelSpec = createLabelSpec();
        if (labelSpec == null) {
            return R.string.theme_detail_btn_apply;
        }
        return labelSpec.getTextId();
    }

    /** The button's string id for a theme that is not on the device yet: the download label's. */
    public static int getDownloadLabelId() {
        return new DownloadTextLabel().getTextId();
    }

}
