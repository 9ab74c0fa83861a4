/*
 * Loading spinner inflated from market_loading_view whose icon turns without end; setLoadingStyle
 * picks one of three icon drawables and hides the text label. The rotation starts at construction
 * and starts again each time the view reports itself visible, so a spinner hidden and shown again
 * is running.
 */
package com.telbenex.launcher.folder.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLRelativeLayout;
import com.cmcm.gl.widget.GLTextView;
import com.launcher.Halloween.phone.os.R;

public class FolderMarketLoadingView extends GLRelativeLayout {

	private GLImageView loadingIcon;
	private GLTextView loadingText;
	private GLTextView marketTopGpText;
	private GLImageView marketTopGpImage;
	private LoadingStyle loadingStyle;

	public void setLoadingStyle(LoadingStyle loadingStyle) {
		this.loadingStyle = loadingStyle;
		applyLoadingStyle();
	}

	/**
	 * Calling equals on the constants lets a null style match no branch, leaving the layout's icon
	 * and text visibility as they were.
	 */
	private void applyLoadingStyle() {
		if (LoadingStyle.BIG.equals(loadingStyle)) {
			loadingIcon.setImageResource(R.drawable.search_loading_circle_big);
			loadingText.setVisibility(View.GONE);
		} else if (LoadingStyle.SMALL.equals(loadingStyle)) {
			loadingIcon
			        .setImageResource(R.drawable.market_pick_loading_circle_small);
			loadingText.setVisibility(View.GONE);
		} else if (LoadingStyle.RADAR.equals(loadingStyle)) {
			loadingIcon.setImageResource(R.drawable.search_pick_loading_circle_radar);
			loadingText.setVisibility(View.GONE);
		}

	}

	public FolderMarketLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.market_loading_view,
		        this);
		loadingIcon = (GLImageView) findViewById(R.id.loading_cicle);
		loadingText = (GLTextView) findViewById(R.id.loading_tv);
		marketTopGpText = (GLTextView) findViewById(R.id.market_top_gp);
		marketTopGpImage = (GLImageView) findViewById(R.id.market_top_gp_image);

		// Drops any hardware or software layer, so the view draws without an offscreen buffer.
		setLayerType(View.LAYER_TYPE_NONE, null);

		startRotation();
	}

	@Override
	protected void onVisibilityChanged(final View changedView,
	        final int visibility) {
		if (visibility == View.VISIBLE) {
			startRotation();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	private void startRotation() {
		// Clearing first replaces any running animation rather than leaving an old one behind,
		// since this runs on every change to visible.
		loadingIcon.clearAnimation();
		// Pivots at 0.5 of the icon's own width and height, so it turns about its centre: one full
		// turn every 800 ms, repeating forever at constant speed.
		RotateAnimation a = new RotateAnimation(0f, 360f,
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
		        0.5f);
		a.setDuration(800);
		a.setRepeatMode(RotateAnimation.RESTART);
		a.setRepeatCount(RotateAnimation.INFINITE);
		a.setInterpolator(new LinearInterpolator());
		loadingIcon.startAnimation(a);
	}
}
