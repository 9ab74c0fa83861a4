package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.pelvinex.core.util.DensityUtil;

/**
 * Toggles the holder's popup under the anchor, shifted 25dp left. The popup is created on the
 * first click and reused after that.
 */
class MoreMenuClickListener implements android.view.View.OnClickListener {
    final BigAdViewHolder holder;
    final View anchor;
    MoreMenuClickListener(BigAdViewHolder holder, View anchor) {
        this.holder = holder;
        this.anchor = anchor;
    }
    @Override
    public void onClick(View v) {
        if (holder.popup == null) {
            holder.popup = holder.createPopup();
        }
        if (holder.popup.isShowing()) {
            holder.popup.dismiss();
        } else {
            holder.popup.showAsDropDown(anchor, DensityUtil.dpToPx(-25), 0);
        }
    }
}
