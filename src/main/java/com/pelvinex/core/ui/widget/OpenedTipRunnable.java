/*
 * Shows a one-time tip popup over a TouchFrameLayout and records that it was shown. The layout is
 * held through a SoftReference, so run returns quietly once it has been cleared. The tip appears
 * only while the shown flag in LockerSettings2 is unset, and either
 * TouchFrameLayout.pendingOpenedTip is set or LockerService reports a start count of exactly 1.
 * The popup is stored in the static TouchFrameLayout.tipWindow, and a TipDismissRunnable is posted
 * on the main looper 3000 ms later.
 */
package com.pelvinex.core.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.StyleResIds;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings2;

import java.lang.ref.SoftReference;

class OpenedTipRunnable implements Runnable {

    private SoftReference layoutRef;

    public OpenedTipRunnable(TouchFrameLayout layout) {
        layoutRef = new SoftReference(layout);
    }

    @Override
    public void run() {
        if (layoutRef == null || layoutRef.get() == null) {
            return;
        }
        TouchFrameLayout layout = (TouchFrameLayout) layoutRef.get();
        if (LockerSettings2.getInstance().isOpenedTipShown()) {
            return;
        }
        // The shown flag is already known to be unset here, so this returns only when no tip is
        // pending and the start count is not 1, for example a count of 2 with nothing pending.
        if (!TouchFrameLayout.pendingOpenedTip
            && (1 != LockerService.getStartCount() || LockerSettings2.getInstance().isOpenedTipShown())) {
            return;
        }
        if (TouchFrameLayout.pendingOpenedTip) {
            // Consumes the pending request so it cannot trigger the tip again.
            TouchFrameLayout.pendingOpenedTip = false;
        }
        TextView contentView = new TextView(layout.getContext());
        contentView.setText(layout.getContext().getString(StringResIds.lk_setting_opened_tip));
        contentView.setTextSize(14);
        contentView.setTextColor(Color.WHITE);
        //最大行数2行
        contentView.setMaxLines(2);
        //行间距
        contentView.setLineSpacing(19,1);
        // Padding and maximum width are given in dp and converted to pixels, so the bubble scales
        // with screen density.
        contentView.setPadding(DensityUtil.dp2px(14), DensityUtil.dp2px(6.5f), DensityUtil.dp2px(14),
            DensityUtil.dp2px(6.5f));
        //文本最大宽度
        contentView.setMaxWidth(DensityUtil.dp2px(346));
        //设置背景
        contentView
            .setBackgroundDrawable(layout.getResources().getDrawable(DrawableResources.lk_bg_screen_saver_opend_tip));
        TouchFrameLayout.tipWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        TouchFrameLayout.tipWindow.setContentView(contentView);
        TouchFrameLayout.tipWindow.setBackgroundDrawable(new BitmapDrawable());
        TouchFrameLayout.tipWindow.setFocusable(true);
        TouchFrameLayout.tipWindow.setTouchable(true);
        TouchFrameLayout.tipWindow.setOutsideTouchable(true);
        TouchFrameLayout.tipWindow.setAnimationStyle(StyleResIds.anim_tip_window);
        // Anchored at the top of the layout's window, 12 dp below the status bar.
        TouchFrameLayout.tipWindow.showAtLocation(layout, Gravity.TOP, 0,
            DensityUtil.dp2px(12) + DensityUtil.getStatusBarHeight());
        new Handler(Looper.getMainLooper())
            .postDelayed(new TipDismissRunnable(this),3000);
        // Recorded after showing, so the first check in run stops every later run.
        LockerSettings2.getInstance().setOpenedTipShown();
    }
}
