/*
 * Page that shows its items in a list: the list view is found after inflation, and setItems either
 * feeds new items into the current FirstPageAdapter or builds a new adapter with the given
 * listener.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLListView;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;

public class FirstPage extends IPage {

    private GLListView listView;
    private ArrayList items = new ArrayList();
    private FirstPageAdapter adapter;

    public FirstPage(Context context) {
        super(context);
    }
    
    public FirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (GLListView) findViewById(R.id.listview_firstpage);
    }
    
    public void setItems(ArrayList items, PageItemListener listener) {
        this.items = items;
        // The adapter is reused only for a non-empty list. On the first call, or for a null or
        // empty list, a fresh adapter is created, and only then is the listener applied and the
        // adapter set on the list view, which must already be inflated.
        if (adapter != null && items != null && items.size() != 0) {
            adapter.setItems(items);
        } else {
            adapter = new FirstPageAdapter(this, items);
            adapter.setListener(listener);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }

}
