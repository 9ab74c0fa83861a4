/*
 * Message card showing one content image behind a translucent black description strip. Text and
 * layout come from ImageMessageBaseHolder, and this class adds only the image and the strip color.
 */
package com.pelvinex.core.ui.cover.message;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.MessageContent;

public class ContentImageMessageViewHolder extends ImageMessageBaseHolder
{
	private ImageView contentImageView;

	public ContentImageMessageViewHolder(View itemView)
	{
		super(itemView);
		contentImageView = (ImageView) rootView.findViewById(ViewIds.content_image);
	}

	@Override
	protected void bindContent(MessageCardData card, MessageContent content)
	{
		// ARGB 0x66000000 is black at alpha 0x66 out of 0xFF, which is 40% opacity. clearExtra
		// resets it to transparent.
		descriptionView.setBackgroundColor(0x66000000);
		String[] imageUrls = content.getImageUrls();
		// Only the first URL is used. The array must have at least one entry, or this index fails.
		loadImage(contentImageView, imageUrls[0]);
	}

	@Override
	protected void clearExtra()
	{
		contentImageView.setImageDrawable(null);
		// This undoes both changes made by bindContent, so a reused holder starts with no image
		// and no tint.
		descriptionView.setBackgroundColor(Color.TRANSPARENT);
	}
}
