/*
 * Binds a power-saving card. Its message carries a list of package names, which showAppGrid
 * resolves into an icon grid. bind resets the reused view, fills the title, tips and avatar, then
 * calls showAppGrid. If fewer apps resolve than the message listed, bind rewrites the count inside
 * the title. Touches on the grid are consumed by AppGridTouchListener, which shakes the card, and
 * recycle clears the texts and the click handler for reuse.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.ViewIds;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.AppGridMessage;
import com.pelvinex.core.func.grid.GridLayoutHelper;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class AppGridMessageViewHolder extends MessageViewHolder
{
    /**
     * Stored by setImageLoader. It is not read anywhere in this holder.
     */
    protected com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader;

    /**
     * The card's foreground view. bind, recycle and the shake animation all act on it, and the
     * other child views are looked up inside it.
     */
    protected View contentView;

    protected GridView appGrid;
    private AppGridAdapter adapter;
    private int gridColumns;
    /**
     * Raw package-name strings from the last bound message. showAppGrid casts each element to
     * String.
     */
    private List apps;
    
    protected TextView tipsText;
    protected TextView titleText;
    
    protected RoundedImageView avatarView;

    public AppGridMessageViewHolder(View itemView)
    {
        super(itemView);
        contentView = itemView.findViewById(ViewIds.message_font);
        appGrid = (GridView) contentView.findViewById(ViewIds.save_power_gridview);
        tipsText = (TextView) contentView.findViewById(ViewIds.message_tips);
        titleText = (TextView) contentView.findViewById(ViewIds.message_title);
        avatarView = (RoundedImageView) contentView.findViewById(ViewIds.message_avatar);
        // The grid's touches never reach its cells as clicks, because this listener consumes every
        // event.
        appGrid.setOnTouchListener(new AppGridTouchListener(this));
    }

    @Override
    public final void bind(MutableNotificationInfo m)
    {
        // Sets the value read by com.nineoldandroids.view.ViewHelper.getTranslationX back to 0 only when it differs, so a reused holder
        // starts from 0.
        if (com.nineoldandroids.view.ViewHelper.getTranslationX(contentView) != 0)
        {
            com.nineoldandroids.view.ViewHelper.setTranslationX(contentView, 0);
        }
        contentView.setBackgroundResource(DrawableResources.lk_message_item_bg);
        // A new listener object is created on every bind. recycle removes it by setting the click
        // listener to null.
        contentView.setOnClickListener(new StyleAdapter(this));
        
        AppGridMessage message = (AppGridMessage)m;
        titleText.setText(m.getTitle());
        tipsText.setText(StringResIds.lk_slide_right_clear_power_consumption);
        
        avatarView.setImageResource(DrawableResources.lk_save_power_notification_icon);
        // showAppGrid reads this field, so it must be assigned before the call below.
        apps = message.getApps();
        
        showAppGrid();

		if(null == apps ) {
			return;
		}
        int appSize = apps.size();
        // Nothing is rewritten when no grid was built or when every listed package resolved. An
        // adapter built with limited unset reports exactly the resolved count, which showAppGrid
        // caps at 10.
        if(null == adapter || appSize == adapter.getCount() ) {
        	return;
        }
        
    	String title = m.getTitle();
    	if(TextUtils.isEmpty(title)) {
    		return;
    	}
    	
    	// Example: the title "12 apps drain power", with 12 packages of which 10 resolved, becomes
    	// "10 apps drain power". Every occurrence of the digits "12" in the title is replaced.
    	title = title.replace("" + appSize, "" + adapter.getCount());
    	titleText.setText(title);
    }

    @Override
    public final void recycle()
    {
        // The background, click handler and texts are reset here. The grid adapter and avatar stay
        // as they are until the next bind.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setOnClickListener(null);
        titleText.setText(null);
        tipsText.setText(null);
    }

    @Override
    public void setImageLoader(com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader)
    {
        this.imageLoader = imageLoader;
    }
    
    /**
     * Resolves each package through AppInfoUtil and keeps up to 10 of the resolved ActivityInfo
     * entries. It then sizes the grid and installs a fresh AppGridAdapter. If there are no
     * packages or none of them resolve, the adapter is removed instead.
     */
    public void showAppGrid() {
        if (context == null) {
            return;
        }
        if (apps == null) {
            adapter = null;
            appGrid.setAdapter(null);
            return;
        }

        // Created lazily, so it stays null when no package resolves. The check below handles both
        // null and empty.
        List<ActivityInfo> activityInfos = null;
        
    	for (Object obj: apps)
    	{
    		 String packageName = (String) obj;
    		 ActivityInfo activityInfo = AppInfoUtil.getActivityInfo(context, packageName);
    		 if (activityInfo != null) {
    			 if (activityInfos == null) {
    				 activityInfos = new ArrayList<ActivityInfo>();
    			 }
    			 // The loop still visits every package, but only the first 10 that resolve are
    			 // kept. Packages with no ActivityInfo are skipped and do not count toward that
    			 // limit.
    			 if (activityInfos.size() < 10) {
    				 activityInfos.add(activityInfo);
    			 }
    		 }
    	}
    	
        if (activityInfos == null || activityInfos.isEmpty()) {
            adapter = null;
            appGrid.setAdapter(null);
            return;
        }

    	int appCount = activityInfos.size();
        // Six to ten apps get twice the single-row dimension as the grid height. Five or fewer
        // leave the layout params untouched.
        if (appCount > 5)
        {
            ViewGroup.LayoutParams gridLp = appGrid.getLayoutParams();
            gridLp.height = (int)context.getResources().getDimension(DimenResIds.save_power_gridview_heigh) * 2;
            appGrid.setLayoutParams(gridLp);
        }

        // The column count is derived from the resolved app count, not from the raw package list.
        gridColumns = GridLayoutHelper.getInstance().computeColumns(appCount);
        adapter = new AppGridAdapter(this, activityInfos);
        appGrid.setAdapter(adapter);
    }
}
