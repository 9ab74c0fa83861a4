/*
 * Base for launcher shortcuts whose label and icon come from subclasses rather than from an
 * installed app. The constructor fetches the label and builds extras. loadIcon prefers a theme
 * icon and otherwise styles the icon the subclass creates, and createView binds a BubbleTextView
 * that updateView later refreshes. The static helpers take a list of plain app items and, for each
 * app whose package maps to a custom shortcut, put the app in that shortcut's cell and drop the
 * handled entry from the list. reportUsage records these replacements by subclass.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.BitmapIconDrawable;
import com.telbenex.launcher.BitmapTaskRegistry;
import com.telbenex.launcher.BitmapUtils;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.ShortcutItem;
import com.telbenex.launcher.icon.IconStyle;
import com.telbenex.launcher.icon.IconStyler;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class CustomShortcutItem extends AppInfo {

    /**
     * Maps app package names to the custom shortcut class that stands in for them, and several
     * packages can share one class. removeHandledItems looks up the class name here and then
     * fetches the live item from ItemDataManager.
     */
    private static HashMap PACKAGE_TO_CLASS = new HashMap();
    static {
        PACKAGE_TO_CLASS.put("com.drarivik.kbatterydoctor_en", "com.telbenex.launcher.customitem.BatteryShortcutInfo");
        PACKAGE_TO_CLASS.put("com.drarivik.kbatterydoctor", "com.telbenex.launcher.customitem.BatteryShortcutInfo");
        PACKAGE_TO_CLASS.put("com.alterel.mguard_cn", "com.telbenex.launcher.customitem.AlteRelShortcutInfo");
        PACKAGE_TO_CLASS.put("com.alterel.mguard", "com.telbenex.launcher.customitem.AlteRelShortcutInfo");
        PACKAGE_TO_CLASS.put("com.cmcm.locker", "com.telbenex.launcher.customitem.CMLockShortcutInfo");
        PACKAGE_TO_CLASS.put("com.alterel.security", "com.telbenex.launcher.customitem.CMSecurityShortcutInfo");
        PACKAGE_TO_CLASS.put("com.alterel.security_cn", "com.telbenex.launcher.customitem.CMSecurityShortcutInfo");
        PACKAGE_TO_CLASS.put("com.alterel.security_x86", "com.telbenex.launcher.customitem.CMSecurityShortcutInfo");
        PACKAGE_TO_CLASS.put("com.telbenex.launcher.plugin.unread", "com.telbenex.launcher.customitem.MessageSpiritShortcutInfo");
        PACKAGE_TO_CLASS.put("com.telbenex.cb", "com.telbenex.launcher.customitem.CMBrowserShortcutInfo");
    }

    protected Bundle extras = null;
    public String packageName = null;
    /**
     * Packages whose plain app icons matchesView treats as matching this item. When null, only
     * tags of the same class match.
     */
    public String[] relatedPackages = null;
    public long updateTime = 0;

    private Drawable icon;

    /**
     * The label comes from the subclass's getLabel, and extras are built once through initExtras,
     * which subclasses can override to add keys.
     */
    CustomShortcutItem() {
        super();

        enabled = true;
        itemType = 101;
        title = getLabel(LauncherApplication.getInstance().getContext());

        initExtras();
    }

    /**
     * Stores the intent and reloads the icon at once; context is not used.
     */
    public void setIntent(Context context, Intent intent, IconCache iconCache) {
        this.intent = intent;
        loadIcon(iconCache);
    }

    @Override
    public void loadIcon(IconCache iconCache) {
        // A theme icon for getPackageKey wins outright and skips both createIcon and the styling
        // below.
        Bitmap bitmap = ThemeManager2.getInstance().getThemeIcon(getPackageKey());

        if (bitmap == null) {
            Drawable tempIcon = createIcon(LauncherApplication.getAppContext(), iconCache);
            // If the subclass returns null, the previous icon is left as it was.
            if (tempIcon == null) return;

            // createIcon是提供给子类override的方法，loadIcon对处理返回的icon是否为null不做处理，所以检测一下
            bitmap = BitmapUtils.drawableToBitmap(tempIcon,
                    LauncherApplication.getAppContext());

            if (bitmap == null) return;

            // Do not crash while generating the big icon when we create
            // this object
            try {
                // Theme styling applies only when a theme is on and its icons are not turned off.
                // If styling throws, the unstyled bitmap is kept.
                if(ThemeManager2.getInstance().isThemeEnabled()&&!ThemeManager2.getInstance().isThemeIconDisabled()){
                    bitmap = IconStyler.apply(bitmap,
                            IconStyle.Theme,
                            LauncherApplication.getAppContext());
                }
            } catch (Exception e) {
            }
        }
        if (bitmap != null) {
            setIconBitmap(bitmap);
            icon = new BitmapIconDrawable(bitmap);
        }
    }

    public final Drawable getIcon() {
        return icon;
    }

    /**
     * Only the title is recomputed; the icon and the bound view stay as they are.
     */
    public void refresh() {
        title = getLabel(LauncherApplication.getInstance().getContext());
    }

    protected BubbleTextView bubbleView;

    public BubbleTextView getBubbleView() {
        return bubbleView;
    }

    protected void setBubbleView(BubbleTextView view) {
        bubbleView = view;
    }

    /**
     * Does nothing until createView has bound a view. Otherwise it refreshes the icon task, picks
     * the focus style from the wallpaper's dark mode, and then redraws the icon.
     */
    public void updateView() {
        if (bubbleView == null) {
            return;
        }

        BitmapTaskRegistry.refresh(ShortcutItem.create(this));

        if (WallpaperHelper.darkMode) {
            bubbleView.clearFocusStyle();
        } else {
            bubbleView.applyFocusStyle();
        }
        bubbleView.updateIcon();
        bubbleView.invalidate();
    }

    protected abstract Drawable createIcon(Context context, IconCache iconCache);

    protected abstract String getLabel(Context context);

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public boolean canDelete() {
        return true;
    }

    /** Whether the icon shows its badge (a dot for news). */
    public boolean showsBadge() {
        return false;
    }

    /** Called when the item is put on the home screen. */
    public void onAdded() {
    }

    /** Called when the item is taken off the home screen. */
    public void onRemoved() {
    }

    public boolean canMove() {
        return true;
    }

    public boolean canLaunch() {
        return true;
    }

    protected void initExtras() {
        extras = new Bundle();
        extras.putInt("position_type", 1);
    }

    public Bundle getExtras() {
        return extras;
    }

    public abstract GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent);

    public abstract void onInit(Context context);

    public abstract String getType();

    public abstract String getPackageKey();

    /**
     * Returns non-null only when both packageName and the intent's custome_class_name extra are
     * set. The desktop branch of addToWorkspaceAnimated takes the package from this result.
     */
    public ComponentName getCustomComponent() {
        ComponentName result = null;

    	String className = intent == null ? null : intent.getStringExtra("custome_class_name");

        if (packageName != null && className != null) {
            result = new ComponentName(packageName, className);
        }

        return result;
    }

    /**
     * Built from the runtime subclass, so each concrete shortcut type gets its own component.
     */
    public ComponentName getClassComponent() {
        return new ComponentName(getClass().getPackage().getName(), getClass().getName());
    }

    public boolean addToWorkspace(AppInfo2 appInfo) {
        return addToWorkspaceAnimated(appInfo, true);
    }

    /**
     * Replaces this shortcut with the given app in its cell. It returns false when appInfo is
     * null, the item has no container (-1), there is no context, or the item cannot be replaced. A
     * true result means the change was made or queued, not that the worker has finished. With
     * animated false, this shortcut is removed but the app item is not added, which lets
     * matchesPackage add the app only once.
     */
    public boolean addToWorkspaceAnimated(AppInfo2 appInfo, boolean animated) {
        boolean added = false;

    	if (appInfo == null || container == -1L) {
    		return false;
    	}

        Context context = LauncherApplication.getInstance().getContext();
        if (context == null) {
            return added;
        }

        final ItemDataManager dataManager = LauncherApplication.getInstance().getItemDataManager();

        // For the desktop and hotseat, the data changes happen now on the calling thread, and only
        // the workspace refresh runs on the worker.
        if (container == ItemInfo.CONTAINER_DESKTOP ||
                container == ItemInfo.CONTAINER_HOTSEAT) {
            if (!dataManager.isRemovable(this)) {
                return added;
            }
            
            final ArrayList<String> packageNames = new ArrayList<String>();
            packageNames.add(getCustomComponent().getPackageName());

            final ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
            // The new app item takes over this shortcut's screen and cell.
            final AppInfo info = appInfo.toAppInfo();
            info.screenId = screenId;
            info.cellX = cellX;
            info.cellY = cellY;
            
            infos.add(info);
            
            ItemDataManager.removeItem(context, this);
            if (animated) {
                ItemDataManager.addItem(context, info, container, info.screenId, info.cellX, info.cellY, false);
            }
            
            // The refresh updates views for this shortcut's package. Binding the new item runs
            // only when it was added to the data above.
            ThreadUtils.runOnWorker(new Runnable() {
				
				@Override
				public void run() {
		            final Launcher launcher = LauncherApplication.getInstance().getLauncher();
		            if (launcher != null) {
		                launcher.updateWorkspace(packageNames, new ArrayList<String>(), true, false, false);
		                if (animated) {
		                    launcher.bindWorkspaceItems(new ArrayList<String>(), infos, null, null, false);
		                }
		            }
				}
			});
            

            added = true;
            
        } else {
            // For any other container, the shortcut must belong to an app item that the data
            // manager finds. The whole swap, data changes included, then runs on the worker.
            AppItemInfo appItem = dataManager.findAppItem(this);
            if (appItem != null) {
                final Context ctx = context;
                
            	ThreadUtils.runOnWorker(new Runnable() {
					
					@Override
					public void run() {
			            final AppInfo info = appInfo.toAppInfo();
			            
			            info.container = container;
			            info.screenId = screenId;
			            info.cellX = cellX;
			            info.cellY = cellY;
			            
			            if (animated) {
			                appItem.addItem(info);
			            }
			            
			            ItemDataManager.removeItem(ctx, CustomShortcutItem.this);
			            
			            if (animated) {
			                ItemDataManager.addItem(ctx, info, info.container, info.screenId, info.cellX, info.cellY, false);
			            }
			            
			            appItem.removeItem(CustomShortcutItem.this);
			            
			            final Launcher launcher = LauncherApplication.getInstance().getLauncher();
			            if (launcher != null && animated) {
			            	launcher.addItemToWorkspace(info, appItem);
			            }
					}
				});
                added = true;
            }
        }

        if (added) {
            // Each successful replacement reports with added false, which bypasses the
            // once-per-class limit.
            reportUsage(this, false);
        }

		return added;
    }

    /**
     * 上报插件使用情况
     * @param added 为true时每类只上报一次
     */
    public static void reportUsage(CustomShortcutItem item, boolean added) {
        if (item == null) {
            return;
        }

        // Each known subclass gets a fixed code from 1 to 7, which is sent as the name. Any other
        // subclass is not reported.
        String className = null;
        if (item instanceof MessageSpiritShortcutInfo) {
            className = "1";
        } else if (item instanceof AlteRelShortcutInfo) {
            className = "2";
        } else if (item instanceof BatteryShortcutInfo) {
            className = "3";
        } else if (item instanceof CMSecurityShortcutInfo) {
            className = "4";
        } else if (item instanceof CMLockShortcutInfo) {
            className = "5";
        } else if (item instanceof CMBrowserShortcutInfo) {
            className = "6";
        } else if (item instanceof MagicShowShourtcutInfo) {
            className = "7";
        }

    	// With added true, a class is reported only once, because its code is marked in settings
    	// and a later call finds the mark and skips. With added false, every call reports.
    	// Example: a MessageSpiritShortcutInfo with added true reports class 1 and name 1 the
    	// first time, then nothing afterwards.
    	if (className != null && (!added || !LauncherSettings.getInstance().isReportedPromotion(className))) {
    	    if (added) {
    	        LauncherSettings.getInstance().markReportedPromotion(className);
    	    }
    		UserBehaviorReporter.report(false, "launcher_plugin_icon",
    				"class", added ? "1": "2",
    						"name", className);
    	}
    }

    public boolean isPlugin() {
    	return false;
    }

    /**
     * The item keeps the inflated view so updateView can refresh it later.
     */
    public static BubbleTextView createView(Context context, IconCache iconCache, GLViewGroup parent, CustomShortcutItem item) {
        BubbleTextView view = (BubbleTextView)LayoutInflater.from(context).inflate(R.layout.application, parent, false);
        view.bindItem(item, iconCache);
        item.setBubbleView(view);
        return view;
    }

    /**
     * Returns true when the view's tag is an instance of the item's class. Otherwise, for a custom
     * item with relatedPackages, it returns true when the tag is a plain AppInfo, not a custom
     * shortcut, whose intent component is in one of those packages. Example: relatedPackages {a,
     * b} with a tag whose component package is b gives true, and a tag with no intent gives false.
     */
    public static boolean matchesView(ItemInfo item, GLView view) {
        if (hasTagOfType(item.getClass(), view)) {
            return true;
        }

        if ((item instanceof CustomShortcutItem)) {
            CustomShortcutItem customItem = (CustomShortcutItem)item;
            if (customItem.relatedPackages == null) {
                return false;
            }
            if (!(view.getTag() instanceof CustomShortcutItem)) {
                if ((view.getTag() instanceof AppInfo)) {
                    String[] packages = ((CustomShortcutItem)item).relatedPackages;
                    for (int i = 0; i < packages.length; i++) {
                        String pkg = packages[i];
                        if (((((AppInfo)view.getTag()).intent == null) || (((AppInfo)view.getTag()).intent.getComponent() == null))
                                || (!pkg.equals(((AppInfo)view.getTag()).intent.getComponent().getPackageName()))) {
                            continue;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }

        }
        return false;
    }

    public static boolean hasTagOfType(Class clazz, GLView view) {
        return clazz.isInstance(view.getTag());
    }

    /**
     * Makes two passes over the same mutable list. The first drops apps already placed by custom
     * items of their package. The second drops each remaining app whose package is in
     * PACKAGE_TO_CLASS and whose mapped shortcut accepts it. Apps that no shortcut took stay in
     * the list.
     */
    public static void removeHandledItems(List items) {
        removeMatchingItems(items);
        Iterator iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }

            ItemInfo itemInfo = (ItemInfo)iterator.next();
            if (!(itemInfo instanceof AppInfo2)) {
                continue;
            }

            String pkg = ((AppInfo2)itemInfo).getPackageName();
            String className = (String)PACKAGE_TO_CLASS.get(pkg);
            CustomShortcutItem customItem;
            // The shortcut must both exist and accept the app; if addToWorkspace fails, the app
            // stays in the list.
            if (className != null
                    && (customItem = ItemDataManager.getCustomItem(className)) != null
                    && customItem.addToWorkspace((AppInfo2)itemInfo)) {
                iterator.remove();
            }
        }

    }

    /**
     * Removes each app item for which matchesPackage placed the app over at least one custom item
     * of its package.
     */
    public static void removeMatchingItems(List items) {
        Iterator iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }

            ItemInfo itemInfo = (ItemInfo)iterator.next();
            String pkg;
            if ((itemInfo instanceof AppInfo2)
                    && ((pkg = ((AppInfo2)itemInfo).getPackageName()) != null)
                    && (matchesPackage(itemInfo, pkg))) {
                iterator.remove();
            }
        }

    }

    /**
     * Tries every custom item registered for the package and returns whether any succeeded. Only
     * the first success is animated, so the app is added once and later matches are only removed.
     * Example: with two items where the first fails and the second succeeds, the second gets
     * animated true and the result is true.
     */
    private static boolean matchesPackage(ItemInfo itemInfo, String pkg) {
        boolean added = false;

        Iterator iterator = ItemDataManager.getItemsByPackage(pkg).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return added;
            }

            CustomShortcutItem customItem = (CustomShortcutItem)iterator
                    .next();
            if ((customItem != null)
                    && (customItem
                    .addToWorkspaceAnimated((AppInfo2) itemInfo,
                            !added))) {
                added = true;
            }
        }

    }
}
