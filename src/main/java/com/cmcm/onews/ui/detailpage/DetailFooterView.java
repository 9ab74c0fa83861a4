/*
 * Holds a detail page footer's title text, icon and view container, and switches them between
 * display states. setIconState maps each IconState to the icon's visibility, drawable, alpha and
 * enabled flag. reset hides and empties the container, can also clear the views list, and puts a
 * visible icon back in the normal state. The setters do nothing while their view is unset.
 */
package com.cmcm.onews.ui.detailpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.onews.core.DrawableRes;
import com.cmcm.onews.util.DimensionUtils;

import java.util.ArrayList;

public class DetailFooterView {
    /**
     * DimensionUtils.dpToPx(56) is evaluated only once, when the class is initialized.
     */
    public static final int iconSize = DimensionUtils.dpToPx(56);


    private TextView titleView;
    private ImageView iconView;
    private LinearLayout container;
    private ArrayList views;

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * 重置函数
     *
     * @param clear 是否清除所有的视图集合
     */
    public void reset(boolean clear) {
        // reset returns early and changes nothing when either the container or the views list is
        // unset.
        if (container == null || views == null) {
            return;
        }
        container.setVisibility(View.GONE);
        // removeAllViews detaches the children from the layout, but the views list keeps its
        // references unless clear is true.
        container.removeAllViews();
        if (clear) {
            for (View view : (ArrayList<View>) views) {
            }
            views.clear();
        }

        // Only a visible icon is reset, so an icon hidden by ICON_STATE_ACTIVE_GONE stays hidden
        // across a reset.
        if (iconView.getVisibility() == View.VISIBLE) {
            setIconState(IconState.ICON_STATE_ACTIVE_NORMAL);
        }
    }


    /**
     * 设置图标的状态
     *
     * @param state 图标的状态
     */
    public void setIconState(IconState state) {
        if (iconView != null) {
            switch (state) {
                case ICON_STATE_ACTIVE_NORMAL:
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(DrawableRes.onews_feed_icon_font);
                    iconView.setAlpha(1f);
                    iconView.setEnabled(true);
                    break;
                // The pressed state differs from the normal state only in its drawable.
                case ICON_STATE_ACTIVE_PRESSED:
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(DrawableRes.onews_feed_icon_font_active);
                    iconView.setAlpha(1f);
                    iconView.setEnabled(true);
                    break;
                // The disabled state keeps the normal drawable and stays visible, but it is dimmed
                // to alpha 0.2 and set not enabled.
                case ICON_STATE_ACTIVE_DISABLE:
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(DrawableRes.onews_feed_icon_font);
                    iconView.setAlpha(0.2f);
                    iconView.setEnabled(false);
                    iconView.setVisibility(View.VISIBLE);
                    break;
                // GONE also takes the icon out of the layout, and reset will not bring it back
                // because it only handles a visible icon.
                case ICON_STATE_ACTIVE_GONE:
                    //不展示
                    iconView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 设置图标的可见与不可见状态
     *
     * @param visible 图标的可见与不可见状态
     */
    public void setIconVisibility(int visible) {
        if (iconView != null) {
            iconView.setVisibility(visible);
        }
    }
}
