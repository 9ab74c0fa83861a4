/*
 * Message card with one image and a description whose size is fixed at construction. The
 * constructor measures the font heights of 12sp and 14sp text. From those it derives how many 14sp
 * lines fit into the space left of a 100dp area after the title. Binding loads only the first
 * image URL.
 */
package com.pelvinex.core.ui.cover.message;

import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.MessageContent;

public class SingleTextMessageViewHolder extends ImageMessageBaseHolder
{
	private ImageView contentImageView;

	public SingleTextMessageViewHolder(View itemView)
	{
		super(itemView);
		contentImageView = (ImageView) rootView.findViewById(ViewIds.content_image);
        // The available height is 100dp divided by 1.25, minus the title line and a 5dp gap. At 2x
        // density with a 32px title, that is 160 - 32 - 10 = 118px.
        int titleHeight = measureLineHeight(12);
        int contentHeight = (int)(DensityUtil.dp2px(context, 100) / 1.25f) - titleHeight - DensityUtil.dp2px(context, 5);
        // Continuing the example, a 37px line at 14sp gives round(118 / 37) = 3 lines as the
        // minimum and 4 as the maximum.
        int maxLines = Math.round(contentHeight * 1.0f / measureLineHeight(14));
        descriptionView.setMinLines(maxLines);
        descriptionView.setMinHeight(contentHeight);
        descriptionView.setMaxLines(maxLines + 1);
	}
	
    private int measureLineHeight(float textSizeSp)
    {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Bottom minus top spans the font's full vertical extent, which is at least ascent plus
        // descent.
        return fontMetrics.bottom - fontMetrics.top;
    }

	@Override
	protected void bindContent(MessageCardData card, MessageContent content)
	{
		// At least one URL is required, and only the first one is displayed.
		String[] imageUrls = content.getImageUrls();
		loadImage(contentImageView, imageUrls[0]);
	}

	@Override
	protected void clearExtra()
	{
		contentImageView.setImageDrawable(null);
	}
}
