/*
 * Label that sets its string id to the theme download text.
 */
package com.telbenex.launcher.theme.label;

import com.launcher.Halloween.phone.os.R;

class DownloadTextLabel extends TextLabel{
    public DownloadTextLabel() {
        this.textId= R.string.detail_theme_download;
    }
}
