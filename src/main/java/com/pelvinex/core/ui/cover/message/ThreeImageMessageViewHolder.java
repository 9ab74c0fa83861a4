/*
 * Message card with three image slots. The slots are looked up by consecutive view IDs,
 * bindContent loads one URL per slot, and clearExtra blanks all three for reuse.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.MessageContent;

public class ThreeImageMessageViewHolder extends ImageMessageBaseHolder
{
	private ImageView[] imageViews;

	public ThreeImageMessageViewHolder(View itemView)
	{
		super(itemView);

		imageViews = new ImageView[3];
		for (int i = 0; i < imageViews.length; i++)
		{
			// This assumes that image1, image1 + 1 and image1 + 2 are the IDs of the three image
			// views in the layout.
			imageViews[i] = (ImageView) rootView.findViewById(ViewIds.image1 + i);
		}
	}

	@Override
	protected void bindContent(MessageCardData card, MessageContent content)
	{
		String[] imageUrls = content.getImageUrls();
		// The loop follows the URL count. The message must supply at most 3 URLs, and fewer leave
		// the remaining slots with the drawable that clearExtra set.
		for (int i = 0; i < imageUrls.length; i++)
		{
			loadImage(imageViews[i], imageUrls[i]);
		}
	}

	@Override
	protected void clearExtra()
	{
		for (ImageView imageView : imageViews)
		{
			imageView.setImageDrawable(null);
		}
	}

}
