/*
 * Abstract base for every message card holder. It keeps the item's context and defines the bind,
 * recycle and setImageLoader contract. It also provides two static helpers: one that formats a
 * title with a dimmed suffix, wrapping the suffix onto its own line when needed, and one that
 * shakes a view.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cmcm.resources.DimenResIds;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;

import java.util.Locale;

public abstract class MessageViewHolder extends RecyclerHolder
{
	/**
	 * Taken from the item view when the holder is constructed. Subclasses use it for resources and
	 * measuring.
	 */
	protected Context context;
	
	public MessageViewHolder(View itemView)
	{
		super(itemView);
		context = itemView.getContext();
	}
	
	/**
	 * Joins the title, separator and content, then colors everything after the title with
	 * translucent dark gray 0x4C212121. For Arabic or Hebrew locales, a right-to-left mark is
	 * placed in front of the title. That mark is counted in the title length, so the color span
	 * still starts right after the title.
	 */
	private static Spannable buildTitleSpannable(Context context, String title, String content, String seperator)
	{
		Locale locale = SettingsProvider.getInstance(context).getLocale();
		boolean isRtl = locale.getLanguage().equals("ar") || locale.getLanguage().equals("iw");
		if (isRtl)
		{
			title = "\u200F" + title;
		}
		String titleContent = title + seperator + content;
		return DensityUtil.applyColorSpan(titleContent, 0x4C212121, title.length(), titleContent.length());
	}
	
	// Moves the suffix to its own line when it does not fit behind the last title line.
	public static void setTitleWithSuffix(TextView titleText, String title, String suffix)
	{
		Context context = titleText.getContext();
		if (TextUtils.isEmpty(title))
		{
			titleText.setText(buildTitleSpannable(context, "", suffix, ""));
			return;
		}
		Spannable titleSpannable = buildTitleSpannable(context, title, suffix, "   ");
		
		// The available width is the screen width minus a 30dp icon and the left and right content
		// margins. At 2x density on a 720px screen with 32px of margins, that is 720 - 60 - 32 =
		// 628px.
		int squareIconWidth = DensityUtil.dp2px(context, 30);
		int titlePadding = context.getResources().getDimensionPixelOffset(DimenResIds.message_content_margin_left) + context.getResources().getDimensionPixelOffset(DimenResIds.message_content_margin_right);
		int layoutWidth = DensityUtil.getScreenWidth(context) - squareIconWidth - titlePadding;
		StaticLayout layout = new StaticLayout(titleSpannable, titleText.getPaint(), layoutWidth,
				Layout.Alignment.ALIGN_NORMAL, (float) 0, (float) 0, true);
		int lines = layout.getLineCount();
		Paint paint = layout.getPaint();
		String contentSuffix = "   " + suffix;
		float contentWidth = paint.measureText(contentSuffix);
		// If the last line is narrower than the three spaces plus the suffix, the suffix itself
		// must have wrapped. For example, a 40px last line against a 90px suffix means the suffix
		// broke across lines, so the text is rebuilt with a newline separator.
		float lineWidth = layout.getLineWidth(lines - 1);
		if (lineWidth < contentWidth)
		{
			titleText.setText(buildTitleSpannable(context, title, suffix, "\n"));
		}
		else
		{
			titleText.setText(titleSpannable);
		}
	}

	/**
	 * Slides the view to 1/20 of its width and back, using a one-cycle sine over 400ms. A 600px
	 * view swings 30px right, then 30px left, and ends at 0.
	 */
	protected static void shake(final View v) {
		if (v == null) {
			return;
		}
		
		// Clearing the animation first means repeated touches restart the shake instead of
		// stacking animations.
		v.clearAnimation();
		TranslateAnimation shakeTran = new TranslateAnimation(0, v.getWidth() / 20, 0, 0);
		shakeTran.setInterpolator(new CycleInterpolator(1));
		shakeTran.setDuration(400);
		v.setAnimation(shakeTran);
		shakeTran.start();
	}
	
	public abstract void bind(MutableNotificationInfo message);
	
	public abstract void recycle();
	
	public abstract void setImageLoader(com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader);
}
