/*
 * Binds a small native ad card. It reads the ad from the message, loads the icon from a local file
 * path, limits and sets the title, and hands the main content view to the message to show the ad
 * and to attach a click listener. It then decides which of the package size, separator and
 * description views are visible. If the info or its ad is null nothing is changed, so the row
 * keeps what a previous bind set.
 */
package com.pelvinex.core.ui.cover.message;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.message.ClickListener;
import com.pelvinex.core.cover.data.manager.message.KBigAdMessage;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.common.ad.AdInfo;

import java.io.File;

public class SmallAdViewHolder extends BaseMessageHolder {
	static final String TAG = SmallAdViewHolder.class.getName();
	private View smaatoCover;
	private TextView titleText; //标题
	private TextView pkgSizeText; //包大小

	private ImageView icon; //图标

	private RelativeLayout mainContent;

	private View shortDescLayout;
	private RatingBar ratingBar; //评分条
	private TextView shortDescText; //描述
	private View adTag;
	private View newAdTag; //新的ad标识
	private View separateLine;
	private ImageView installIcon;
	private FrameLayout cardFrame;
	private RelativeLayout mopubContainer;

	public SmallAdViewHolder(View itemView) {
		super(itemView);
		icon = (ImageView) this.itemView.findViewById(ViewIds.facebook_native_icon);
		mainContent = (RelativeLayout) this.itemView.findViewById(ViewIds.ad_main_content);
		smaatoCover = this.itemView.findViewById(ViewIds.ad_smaato_cover);

		titleText = (TextView) this.itemView.findViewById(ViewIds.facebook_native_title);
		shortDescLayout = this.itemView.findViewById(ViewIds.facebook_native_short_desc_lyt);
		ratingBar = (RatingBar) this.itemView.findViewById(ViewIds.facebook_native_rating_bar);
		pkgSizeText = (TextView) this.itemView.findViewById(ViewIds.facebook_native_pkg_size);
		separateLine = this.itemView.findViewById(ViewIds.facebook_native_separate_line);
		shortDescText = (TextView) this.itemView.findViewById(ViewIds.facebook_native_short_desc);
		adTag = this.itemView.findViewById(ViewIds.facebook_native_ad_tag);
		newAdTag = this.itemView.findViewById(ViewIds.screen_saver_native_ad_tag_new);
		installIcon = (ImageView) this.itemView.findViewById(ViewIds.install_icon);
		cardFrame = (FrameLayout) this.itemView.findViewById(ViewIds.fl_screen_card);
		mopubContainer = (RelativeLayout) this.itemView.findViewById(ViewIds.rl_mopub_container);
	}

	@Override
	public void bind(MutableNotificationInfo info) {
		super.bind(info);

		if (info != null) {
			KBigAdMessage bigAdMessage = (KBigAdMessage) info;
			final AdInfo ad = bigAdMessage.getAd();
			if (ad != null) {
				cardFrame.setVisibility(View.VISIBLE);
				mopubContainer.setVisibility(View.GONE);
				String displayName = "";
				String shortDesc = "";
				// The icon is set twice from the same path: first directly as a file URI, then
				// through the image loader with the file scheme.
				icon.setImageURI(Uri.fromFile(new File(bigAdMessage.getTitle())));
				loadIcon(icon, bigAdMessage.getTitle());
				// Type 1 trims the title. Type 0 shows the cover view, which is hidden again
				// further down whatever the type. Any other type leaves the title and description
				// empty.
				if (ad.getType() == 1) {
					displayName = ad.getTitle().trim();
					shortDesc = ad.getDescription();
				} else if (ad.getType() == 0) {
					smaatoCover.setVisibility(View.VISIBLE);

					displayName = ad.getTitle();
					shortDesc = ad.getDescription();
				}
				// layout
				int screenWidth = DensityUtil.getScreenWidth();

				int newAdWidth = 22;

				// The 85 dp and 15 dp margins are converted to pixels, while 49 and the 22 for the
				// new tag are subtracted as plain pixels. For example, a 1080 px screen at 3x
				// density gives 1080 - 255 - 49 - 22 - 45 = 709.
				int titleWidth = screenWidth - DensityUtil.dpToPx(85) - 49 - newAdWidth - DensityUtil.dpToPx(15);

				titleText.setMaxWidth(titleWidth);
				titleText.setText(displayName);
				titleText.requestLayout();
				newAdTag.setVisibility(View.VISIBLE);
				smaatoCover.setVisibility(View.GONE);
				Log.d(TAG, "fb touch set");
				// The click listener receives the info. A separate ClickListener is then attached
				// to the same main content view.
				bigAdMessage.showAd(mainContent, new NativeAdClickListener(this, info));
				bigAdMessage.attachListener(new ClickListener(mainContent));
				ratingBar.setVisibility(View.GONE);
				// When there is a description, the package size and separator are hidden and only
				// the description row shows.
				if (!TextUtils.isEmpty(shortDesc)) {
					pkgSizeText.setVisibility(View.GONE);
					separateLine.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(shortDesc)) {
						shortDescText.setVisibility(View.VISIBLE);
						shortDescLayout.setVisibility(View.VISIBLE);
						shortDescText.setText(shortDesc);
					} else if(newAdTag.getVisibility() == View.GONE){
						shortDescLayout.setVisibility(View.GONE);
					}
				} else {
					// Without a description only type 0 fills the package row. Other types hide
					// the package row and the description.
					if (ad.getType() == 0) {
						if (!TextUtils.isEmpty(ad.getPkgSize())) {
							pkgSizeText.setVisibility(View.VISIBLE);

							String pkgSize = ad.getPkgSize();

							// A size without a trailing M gets one: 12.5 becomes 12.5M, while 30M
							// stays the same.
							if (!pkgSize.endsWith("M")) {
								pkgSize = pkgSize + "M";
							}

							pkgSizeText.setText(pkgSize);

							// The separator and description are shown only when at least one of
							// the two short descriptions is present; the second one is preferred.
							if (TextUtils.isEmpty(ad.getShortDesc2()) &&
									TextUtils.isEmpty(ad.getShortDesc())) {
								separateLine.setVisibility(View.GONE);
								shortDescText.setVisibility(View.GONE);
							} else {
								separateLine.setVisibility(View.VISIBLE);
								shortDescText.setVisibility(View.VISIBLE);
								if (!TextUtils.isEmpty(ad.getShortDesc2())) {
									shortDescText.setText(ad.getShortDesc2());
								} else {
									shortDescText.setText(ad.getShortDesc());
								}
							}
						} else {
							pkgSizeText.setVisibility(View.GONE);
							separateLine.setVisibility(View.GONE);
							if (TextUtils.isEmpty(ad.getShortDesc2()) &&
									TextUtils.isEmpty( ad.getShortDesc())) {
								shortDescText.setVisibility(View.GONE);
							} else {
								shortDescText.setVisibility(View.VISIBLE);
								if (!TextUtils.isEmpty(ad.getShortDesc2())) {
									shortDescText.setText(ad.getShortDesc2());
								} else {
									shortDescText.setText(ad.getShortDesc());
								}
							}
						}
					} else {
						pkgSizeText.setVisibility(View.GONE);
						separateLine.setVisibility(View.GONE);
						shortDescText.setVisibility(View.GONE);
					}
				}
				// Requested after every branch so the description row picks up any change in text
				// or visibility.
				shortDescText.requestLayout();
			}
		}
	}

	private void loadIcon(ImageView view, String imageUrl) {
		String finalUri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(imageUrl);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(finalUri, view, imageOptions);
	}
}
