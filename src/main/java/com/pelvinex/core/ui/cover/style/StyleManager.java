/*
 * Builds the cover's style view and passes screen events on to it. attachStyle reads the wanted
 * style from settings unless one is passed in, takes down the current view, and puts either an
 * inflated widget layout or a plugin view into the root at the given index. Later calls to
 * dispatchIntent, onScreenShown, onScreenHidden and dispatchVisibility go to the widget or the
 * plugin according to the source kind of currentStyle. StyleSessionTracker is started on show and
 * is stopped and cleared on hide.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.resources.ViewIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.plugin.style.PluginStyleView;
import com.pelvinex.core.ui.cover.callback.CoverStyleView;
import com.pelvinex.core.ui.cover.widget.StyleSessionTracker;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.StyleValidator;

public class StyleManager {
	private StyleSessionTracker widgetTracker = new StyleSessionTracker();
	private PluginStyleView pluginView = null;
	private CoverStyleView widgetView = null;
	private View styleView = null;
	private StyleConfig currentStyle = null;
	
	//加载样式并加入到root布局中
	public boolean attachStyle(ViewGroup root, Runnable runnable, StyleAdapter adapter, int index, StyleConfig loadStyle) {
		boolean result = false;
		StyleConfig style;
		if (root != null) {
            if (loadStyle == null) {
                style = loadStyleConfig();
            } else {
                style = loadStyle;
            }

            // Compared by reference: loadStyleConfig makes a new object on each call, so a null
            // loadStyle always rebuilds the view.
            if (styleView == null || style != currentStyle) {
            	if (styleView != null) {
                    // Runs while currentStyle still names the old style, so the hide and the
                    // callback clearing reach the old widget or plugin before its view leaves the
                    // root.
                    onScreenHidden();
                    dispatchVisibility(0);
                    root.removeView(styleView);
                }
            	currentStyle = style;
            	//加载Widget样式
            	if (currentStyle.sourceKind == 0) { 
                    widgetView = inflateStyle(currentStyle, root);
                    widgetView.setAdapt(adapter);
                    styleView = widgetView.getStyleView();
                    styleView.setId(ViewIds.style_widget_item_id);
                    widgetView.setRunnable(runnable);
                }
            	//加载插件样式
            	else if (currentStyle.sourceKind == 1){ 
                    pluginView = new PluginStyleView(AppContextHolder.getInstance().getContext(), currentStyle.name);
                    styleView = pluginView.createView(root);
                    pluginView.setRunnable(runnable);
                }
            	if (styleView != null) {
                    root.addView(styleView, index);
                }
            	// True whenever a style was loaded or reloaded; false when root is null or the
            	// same config object was passed again.
            	result = true;
            }
		}
		return result;
	}
	
	private StyleConfig loadStyleConfig() {//加载样式配置
		StyleConfig config;
		int styleKind = LockerSettings2.getInstance().getStyleKind(); //0表示widget样式
		int styleType = LockerSettings2.getInstance().getStyleType();//获取样式类型
		String styleName = LockerSettings2.getInstance().getStyleName();//获取样式名
		//如果样式名为不空和不合法时
		if (!TextUtils.isEmpty(styleName) && !StyleValidator.isValid(styleName)) {
            LockerSettings2.getInstance().setStyleKind(0);
            LockerSettings2.getInstance().setStyleType(1);
            LockerSettings2.getInstance().setStyleName("");
            config = new StyleConfig(0, 0, "");
        } else {
        	config = new StyleConfig(styleKind, styleType, styleName);
        }
		return config;
	}
	
	public CoverStyleView inflateStyle(StyleConfig config, ViewGroup parentView) {//加载样式布局view
		// Not attached to the parent, so that attachStyle can insert it at a chosen index; the
		// layout root must implement CoverStyleView or the cast fails.
		return (CoverStyleView) LayoutInflater.from(parentView.getContext()).inflate(config.getLayoutResId(), parentView, false);
	}


	public void dispatchIntent(Intent intent) {
		if ((isWidgetStyle()) && widgetView != null) {
            widgetView.handleIntent(intent);
        } else if (isPluginStyle() && pluginView != null) {
            pluginView.onNewIntent();
        }
	}

	public void onScreenShown() {
		if ((isWidgetStyle()) && widgetView != null) {
			widgetView.activate();
			widgetTracker.setWidgetStyle(widgetView);
            widgetTracker.start();
		} 
		else if (isPluginStyle() && pluginView != null) {
			pluginView.activate();
            widgetTracker.setPluginStyle(pluginView);
            widgetTracker.start();
        }
	}

	public void onScreenHidden() {
		if ((isWidgetStyle()) && widgetView != null) {
			widgetView.deactivate();
		} else if (isPluginStyle() && pluginView != null) {
			pluginView.deactivate();
		}
		// The tracker is stopped and cleared even when no view matches the current kind.
		widgetTracker.stop();
        widgetTracker.clear();
	}


	public void dispatchVisibility(int visibility) {
		if ((isWidgetStyle()) && widgetView != null) {
			// Only the widget receives the visibility value; the plugin call takes no argument.
			widgetView.clearCallback(visibility);
		} else if (isPluginStyle() && pluginView != null) {
			pluginView.clearCallback();
		}
	}
	
	private boolean isWidgetStyle() {
		if (currentStyle != null && currentStyle.sourceKind == 0) {
			return true;
		}
		return false;
	}
	
	private boolean isPluginStyle() {
		if (currentStyle != null && currentStyle.sourceKind == 1) {
			return true;
		}
		return false;
	}
}
