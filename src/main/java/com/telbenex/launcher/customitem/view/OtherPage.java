/*
 * Page that shows its items in a grid: the grid view is found after inflation, and setItems
 * creates an OtherPageAdapter on the first call and only passes new items to it afterwards.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLGridView;
import com.launcher.Halloween.phone.os.R;

import java.util.List;

public class OtherPage extends IPage {

    private List items;
    private GLGridView gridView;
    private OtherPageAdapter adapter;

    public OtherPage(Context context) {
        super(context);
    }
    
    public OtherPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public OtherPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(PageItemListener listener, List items) {
        this.items = items;
        // The listener is applied only when the adapter is created, so listeners passed on later
        // calls are ignored; the adapter reaches the grid only if the grid was already inflated at
        // that first call.
        if (adapter == null) {
            adapter = new OtherPageAdapter(this, items);
            adapter.setListener(listener);
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
        } else {
            adapter.setItems(items);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = (GLGridView) findViewById(R.id.listview_otherpage);
    }

}
