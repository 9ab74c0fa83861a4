/*
 * Shows an ad's web content inside the card. bind marks the ViewAdMessage as exposed, scales the
 * first WebView found in the ad view to fit the card width, and moves the ad view under the
 * message_view_parent container. The same ad view can be bound again; attachToParent leaves it
 * alone when it is already in place.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.ViewAdMessage;
import com.pelvinex.core.util.DensityUtil;
import com.nineoldandroids.view.ViewHelper;

/**
 * 广告webview渲染
 *
 */
public class WebContentHolder extends BaseMessageHolder {
    private ViewGroup messageParent;

    public WebContentHolder(View view) {
        super(view);
        messageParent = (ViewGroup)itemView.findViewById(R.id.message_view_parent);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);
        setFlags(0x100);
        ViewAdMessage ad = (ViewAdMessage)info;
        // Exposure is marked on every bind, including rebinds of the same ad.
        ad.markExposed();
        ViewGroup webView = (ViewGroup)ad.getAdView();

        scaleWebView(webView);

        attachToParent(webView);
    }

    private void scaleWebView(View webView) {
        // Searches depth first. The return ends only the current level of recursion, so an outer
        // loop keeps visiting later siblings.
        if (webView instanceof ViewGroup) {
            int childCount = ((ViewGroup)webView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = ((ViewGroup)webView).getChildAt(i);
                if (childView instanceof WebView) {
                    // 缩放WebView的内容
                    int cardMargin = DensityUtil.dpToPx(82.0F);
                    // The ratio is the card width over a 300 dp base. At 1080 px wide and 3 px per
                    // dp it is (1080 - 246) / 900, about 0.93.
                    float ratio = (DensityUtil.getScreenWidth() - cardMargin) * 1.0F / DensityUtil.dpToPx(300.0F);
                    // A screen narrower than the margin gives a zero or negative ratio, and the
                    // view is then left unscaled.
                    if (ratio > 0) {
                        ViewHelper.setScaleX(childView, ratio);
                        ViewHelper.setScaleY(childView, ratio);
                    }
                    return;
                } else {
                    scaleWebView(childView);
                }
            }
        }
    }


    @Override
    public void recycle() {
        super.recycle();
    }

    private void attachToParent(View webView) {
        ViewParent curParent = webView.getParent();
        // The view is already under this container, so there is nothing to move.
        if (messageParent == curParent) return;
        // A view with another parent must be removed first, or addView throws.
        if (curParent != null) {
            ((ViewGroup)curParent).removeView(webView);
        }
        messageParent.addView(webView);
    }

}
