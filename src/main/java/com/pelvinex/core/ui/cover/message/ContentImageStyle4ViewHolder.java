/*
 * Message card with one content image and no tint on the description. Everything else comes from
 * ImageMessageBaseHolder through the bindContent and clearExtra hooks.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.MessageContent;

public class ContentImageStyle4ViewHolder extends ImageMessageBaseHolder
{
	private ImageView contentImageView;

	public ContentImageStyle4ViewHolder(View itemView)
	{
		super(itemView);
		this.contentImageView = (ImageView) rootView.findViewById(ViewIds.content_image);
	}

	@Override
	protected void bindContent(MessageCardData card, MessageContent content)
	{
		String[] imageUrls = content.getImageUrls();
		// Only imageUrls[0] is loaded, so the message must supply at least one URL. Any extra URLs
		// are ignored.
		loadImage(contentImageView, imageUrls[0]);
	}

	@Override
	protected void clearExtra()
	{
		contentImageView.setImageDrawable(null);
	}
}
