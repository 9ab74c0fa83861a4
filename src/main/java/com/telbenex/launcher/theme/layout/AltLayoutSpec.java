/*
 * Layout spec that selects b_theme_detail_head rather than theme_detail_head.
 */
package com.telbenex.launcher.theme.layout;

import com.launcher.Halloween.phone.os.R;

public class AltLayoutSpec implements LayoutSpec {

    @Override
    public int getLayoutId() {
        return R.layout.b_theme_detail_head;
    }

}
