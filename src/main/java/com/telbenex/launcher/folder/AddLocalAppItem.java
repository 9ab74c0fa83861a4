/*
 * One selectable cell in the local-app picker: after inflation it caches its title, icon and
 * check-mark views, bind copies an entry's icon, optional title and selection into them, and each
 * tap flips the entry's state between 1 and 0 and swaps the check-mark image. The selection is
 * stored on the shared LocalAppEntry itself, so it survives the view being rebound to the same
 * entry.
 */
package com.telbenex.launcher.folder;

import android.view.View;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.BitmapIconDrawable;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

import com.pelvinex.ad.config.FontCache;

public class AddLocalAppItem extends GLLinearLayout implements GLView.OnClickListener {

    private GLTextView titleView;
    private GLImageView iconView;
    private GLImageView selectIcon;

    private LocalAppEntry entry;

    public AddLocalAppItem(Context context) {
        super(context);
    }

    public AddLocalAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLocalAppItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views are only looked up here, so bind must not run before inflation finishes;
        // the view also registers itself as its own click listener.
        Typeface tf = FontCache.loadTypeface(getContext().getAssets(), "fonts/OpenSans-Light-bold.ttf");
        titleView = (GLTextView) findViewById(R.id.app_view_text);
        iconView = (GLImageView) findViewById(R.id.app_view_image);
        selectIcon = (GLImageView) findViewById(R.id.select_view);

        titleView.setTypeface(tf);
        this.setOnClickListener(this);
    }

    public void bind(LocalAppEntry entry, boolean showTitle) {
        this.entry = entry;
        BitmapIconDrawable d = new BitmapIconDrawable(entry.appInfo.getIcon(LauncherApplication.getInstance().getIconCache()));
        iconView.setImageDrawable(d);
        if (showTitle) {
            titleView.setText(entry.appInfo.title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // Only bit 0 of state decides the check mark, so a state of 3 shows as selected.
        boolean selected = (entry.state & 1) !=0;

        selectIcon.setImageResource(selected ? R.drawable.app_selected : R.drawable.app_unselected);
    }

    @Override
    public void onClick(View view) {
        // A tap before bind finds no entry and does nothing; on a tap any nonzero state, not just
        // 1, becomes 0.
        if (entry != null) {
            entry.state = (entry.state == 0)? 1: 0;
            selectIcon.setImageResource(entry.state == 1? R.drawable.app_selected : R.drawable.app_unselected);
        }
    }
}
