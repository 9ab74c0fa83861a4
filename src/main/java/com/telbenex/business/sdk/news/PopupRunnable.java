/*
 * A delayed task that shows NewsView's banner popup under the first child of its list. It does
 * nothing when the list is gone, when the hosting Activity is finishing, or when the list has no
 * children, and it ignores any exception raised while showing.
 */
package com.telbenex.business.sdk.news;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;

import com.telbenex.business.sdk.utils.DensityUtils;

class PopupRunnable implements Runnable {

    final NewsView newsView;

    PopupRunnable(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void run() {
        if (newsView.listView != null) {
            Context context = newsView.listView.getContext();
            // Goes ahead unless the context is an Activity that is finishing; a null or
            // non-Activity context still leads to the banner being shown.
            if ((context == null) || !(context instanceof Activity)
                    || !((Activity) context).isFinishing()) {
                try {
                    if (newsView.listView.getChildCount() > 0) {
                        // The gravity overload of showAsDropDown needs API 19 or later; there the
                        // banner is also lifted by 0.6dp, while older versions use default
                        // placement.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            newsView.tipPopup.showAsDropDown(newsView.listView.getChildAt(0), 0, -DensityUtils.dpToPx(0.6f), Gravity.BOTTOM);
                        } else {
                            newsView.tipPopup.showAsDropDown(newsView.listView.getChildAt(0));
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
