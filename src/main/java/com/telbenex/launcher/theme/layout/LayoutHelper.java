/*
 * Asks a new DefaultLayoutProvider for a spec on every call and returns its layout id, falling
 * back to theme_detail_head, DefaultLayoutSpec's id, when the spec is null.
 */
package com.telbenex.launcher.theme.layout;

import com.launcher.Halloween.phone.os.R;

public class LayoutHelper {

    private static LayoutSpec createLayoutSpec() {
        LayoutSpec result = new DefaultLayoutProvider().getLayoutSpec();
        return result;
    }

    public static int getLayoutId() {
        LayoutSpec layoutSpec = createLayoutSpec();
        if (layoutSpec == null) {
            return R.layout.theme_detail_head;
        }
        return layoutSpec.getLayoutId();
    }

}
