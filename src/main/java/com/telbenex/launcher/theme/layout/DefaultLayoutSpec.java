/*
 * Layout spec that selects theme_detail_head, which is also LayoutHelper's fallback.
 */
package com.telbenex.launcher.theme.layout;

import com.launcher.Halloween.phone.os.R;

public class DefaultLayoutSpec implements LayoutSpec {

    @Override
    public int getLayoutId() {
        return R.layout.theme_detail_head;
    }

}
