/*
 * Reuses AdapterBase's handling of the context, item list and click listener, and supplies only
 * its own row layout resource.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.View;

import com.launcher.Halloween.phone.os.R;

import java.util.List;

public class NewStyleThemeAdapter extends AdapterBase {

    public NewStyleThemeAdapter(Context context, List items, View.OnClickListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.theme_all_item_new_style;
    }

}
