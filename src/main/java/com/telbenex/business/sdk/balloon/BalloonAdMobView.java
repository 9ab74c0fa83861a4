/*
 * Hosts one native ad from the Google Mobile Ads SDK inside a frame that starts hidden. populateAd
 * picks an app-install or content layout by the ad's type, wires its views through bindAdViews,
 * fills them and swaps the result in as the only child, setting adLoaded. showWithAnimation then
 * reveals it once with a downward scale-in. The two flags tie the calls together: nothing is
 * revealed before an ad is populated, and the reveal plays at most once.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.bitmapcache.AppIconImageView;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.ads.NativeAdItem;
import com.telbenex.business.sdk.market.IconAdConnerImageView;

public class BalloonAdMobView extends FrameLayout {
    private final String tag = "BalloonAdMobView";
    /**
     * Set by populateAd; showWithAnimation does nothing while this is false.
     */
    private boolean adLoaded;
    private boolean debugEnabled = true;
    /**
     * Set after the first reveal, so later calls to showWithAnimation do nothing.
     */
    private boolean animated;

    public BalloonAdMobView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Unlike the three-argument constructor, this one neither inflates the placeholder layout nor
     * hides the view.
     */
    public BalloonAdMobView(Context context) {
        super(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResLayout.layout_balloon_admob, this);
        setVisibility(View.GONE);
    }

    public void populateAd(NativeAdItem contentAd, Bitmap bitmap) {
        if (contentAd == null) {
            return;
        }
        contentAd.setShown(true);
        NativeAdView adView;
        if (contentAd.getNativeAd() instanceof NativeAppInstallAd) {
            adView = (NativeAppInstallAdView) LayoutInflater.from(getContext())
                    .inflate(ResLayout.layout_balloon_admob_appinstall, null);
        } else {
            adView = (NativeContentAdView) LayoutInflater.from(getContext())
                    .inflate(ResLayout.layout_balloon_admob_content, null);
        }

        IconAdConnerImageView imageView = (IconAdConnerImageView) adView
                .findViewById(ViewIds.theme_card_imageview);
        AppIconImageView iconView = (AppIconImageView) adView
                .findViewById(ViewIds.locker_theme_icon);
        TextView adTitle = (TextView) adView.findViewById(ViewIds.locker_ad_title);
        TextView adApply = (TextView) adView.findViewById(ViewIds.apply_theme);

        bindAdViews(adView, imageView, adTitle, iconView, adApply);

        // A null bitmap leaves the image view with whatever the inflated layout gave it.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        adTitle.setText(contentAd.getTitle());
        adApply.setText(contentAd.getCallToAction());
        // bindAdViews has already registered the asset views before the ad is attached, which is
        // the order the ads SDK expects.
        adView.setNativeAd(contentAd.getNativeAd());

        // Drops the placeholder inflated in initView, or any previously shown ad, so only this ad
        // view remains.
        removeAllViews();
        addView(adView);

        adLoaded = true;
    }

    public void bindAdViews(NativeAdView adview, View imageView, View tileView, View iconView,
            View callToAction) {
        // The two ad view types name the small image differently: content ads take it as the logo,
        // and app-install ads take it as the icon. Any other NativeAdView subclass gets nothing
        // registered.
        if (adview instanceof NativeContentAdView) {
            NativeContentAdView view = (NativeContentAdView) adview;
            view.setImageView(imageView);
            view.setHeadlineView(tileView);
            view.setLogoView(iconView);
            view.setCallToActionView(callToAction);
        } else if (adview instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView view = (NativeAppInstallAdView) adview;
            view.setImageView(imageView);
            view.setHeadlineView(tileView);
            view.setIconView(iconView);
            view.setCallToActionView(callToAction);
        }

    }

    public void showWithAnimation() {

        if (adLoaded == false || animated == true)
            return;

        setVisibility(View.VISIBLE);
        // Scales only vertically, from almost zero to full height, pivoting on the horizontal
        // center and the top edge, so the ad unrolls downward over 400 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0001f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnim.setDuration(400L);
        setAnimation(scaleAnim);
        scaleAnim.start();
        animated = true;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void logMessage(String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }
}
