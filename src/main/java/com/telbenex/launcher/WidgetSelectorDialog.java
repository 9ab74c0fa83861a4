/*
 * A launcher dialog that lists built-in entries a user can place on the home screen. Construction
 * inflates the layout and builds the rows in createWidgetItems. It keeps only those whose intent
 * names a custom class accepted by ShortcutRegistry.filter, and gives them to a WidgetListAdapter.
 * While it exists, the dialog observes MemoryMonitor so the memory boost row's icon is redrawn as
 * the percentage changes; onDismiss stops observing and passes the event once to an optional
 * listener. Static helpers look for free cells for a span across workspace pages, and report which
 * widget a user picked or refused.
 */
package com.telbenex.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.launcher.customitem.AlertClockAppWidget;
import com.telbenex.launcher.customitem.CMSecurityShortcutInfo;
import com.telbenex.launcher.customitem.AlteRelShortcutInfo;
import com.telbenex.launcher.customitem.CleanMemoryShortcutInfo;
import com.telbenex.launcher.customitem.Clock3DAppWidget;
import com.telbenex.launcher.customitem.CustomShortcutFactory;
import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.customitem.MessageSpiritShortcutInfo;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperManager;
import com.telbenex.launcher.memory.MemoryMonitor;
import com.telbenex.launcher.memory.MemoryObserver;
import com.telbenex.launcher.upgrade.ShortcutRegistry;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.view.LauncherDialog;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetSelectorDialog extends LauncherDialog implements DialogInterface.OnDismissListener, MemoryObserver {

    /**
     * Kept so onPercentChanged can search the list for the view tagged as the boost icon after the
     * dialog is built.
     */
    ListView listView;
    Launcher launcher;

    /**
     * The dialog registers itself as the Dialog's single dismiss listener, so outside callbacks go
     * here. Calling setOnDismissListener from outside would replace the dialog and skip the
     * observer removal in onDismiss.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public WidgetSelectorDialog(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        // Rows are built and the memory observer registered during construction, before the dialog
        // is shown.
        populateList();

        setOnDismissListener(this);
    }

    private void populateList() {
        setContentView(R.layout.dialog_widget_selector);
        listView = (ListView)findViewById(R.id.list_view);

        final WidgetListAdapter adapter = new WidgetListAdapter(this);

        List<WidgetItem> items = createWidgetItems();
        List<WidgetItem> newItems = new ArrayList<WidgetItem>();
        // An item stays in the list only when its intent is non-null and the registry filter
        // accepts the class name read from its extra; an item with a null intent is left out.
        for(WidgetItem item : items) {
            boolean supportedCustomItem = true;
            try {
                Intent intent = item.info.getIntent();
                if (intent != null) {
                    String custome_class_name = intent.getStringExtra("custome_class_name");
                    supportedCustomItem = ShortcutRegistry.filter.acceptClass(custome_class_name);
                    if (supportedCustomItem) {
                        newItems.add(item);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the intent or filtering keeps the item instead of
                // dropping it.
                newItems.add(item);
            }
        }
        // Only the source list is emptied; the kept rows live in newItems, which the adapter
        // receives.
        items.clear();

        adapter.setItems(newItems);
        listView.setAdapter(adapter);

        // Passing false strips the list dividers.
        setupListView(false, listView);
    }

    private List<WidgetItem> createWidgetItems() {
        // The order of the add calls below is the order rows appear in the list, whatever their
        // type codes.
        List<WidgetItem> isInGoogleItems = new ArrayList<WidgetItem>();

        IconCache iconCache = LauncherApplication.getInstance().getIconCache();

        //CleanMemoryShortcut
        Intent intent = new Intent();
        // One Intent is reused for every custom entry. Each putExtra replaces the same key, so
        // each toUri(0) string carries only the class name set just before it.
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.CleanMemoryShortcutInfo");
        CustomShortcutItem cleanMemoryItem = CustomShortcutFactory.create(
                launcher, intent.toUri(0), iconCache);
        // The boost icon is drawn square at the list icon size with the last cached memory
        // percentage; onPercentChanged redraws it later with fresh values.
        int size = (int) launcher.getResources().getDimension(R.dimen.widget_list_icon_width);
        int percent = MemoryMonitor.getInstance().getCachedPercent();
        cleanMemoryItem.setIconBitmap(CleanMemoryShortcutInfo.createBoostIcon(launcher, size, size, percent));
        isInGoogleItems.add(new WidgetItem(launcher, cleanMemoryItem, 1));
        // The observer added here is removed in onDismiss, so a dialog that is never dismissed
        // stays registered.
        MemoryMonitor.getInstance().addObserver(this);

        //SearchBar
        isInGoogleItems.add(new WidgetItem(launcher, new SearchBarWidgetItem(launcher), 2));

        //Alarm clock
        intent.putExtra("custome_class_name", AlertClockAppWidget.CLASS_NAME);
        // The alarm clock and Clock3D rows are built with CustomShortcutInfo.fromUri, while the
        // other custom rows go through CustomShortcutFactory.create with the same kind of URI and
        // icon cache.
        CustomShortcutInfo clockItem = CustomShortcutInfo.fromUri(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, clockItem, 3));

        //RecentlyOpened
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.RecentlyOpenedShortcutInfo");
        CustomShortcutItem opendItem = CustomShortcutFactory.create(
                launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, opendItem, 4));

        //AllApps
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.AllAppsShortcutInfo");
        CustomShortcutItem allAppsItem = CustomShortcutFactory.create(
                launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, allAppsItem, 5));

        //Market
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.MarketShortcutInfo");
        CustomShortcutItem marketItem = CustomShortcutFactory.create(
                launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, marketItem, 7));

        //Battery
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.BatteryShortcutInfo");
        CustomShortcutItem batteryItem = CustomShortcutFactory.create(
                launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, batteryItem, 9));

        //Net Manager
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.NetManagerShortcutInfo");
        CustomShortcutItem netManagerItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, netManagerItem, 10));

        //App Manager
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.AppManagerShortcutInfo");
        CustomShortcutItem appManagerItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, appManagerItem, 11));

        //Message Spirit
        intent.putExtra("custome_class_name", MessageSpiritShortcutInfo.CLASS_NAME);
        CustomShortcutItem messageSpiritItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, messageSpiritItem, 12));

        //AlteRel
        intent.putExtra("custome_class_name", AlteRelShortcutInfo.CLASS_NAME);
        CustomShortcutItem alteRelItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, alteRelItem, 14));

        //CMS
        intent.putExtra("custome_class_name", CMSecurityShortcutInfo.CLASS_NAME);
        CustomShortcutItem cmsItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, cmsItem, 15));

        //Browser
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.CMBrowserShortcutInfo");
        CustomShortcutItem browserItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, browserItem, 16));

        // Exactly one of the club and feedback rows is added, both with type code 13; isNewUser
        // picks which.
        if (LauncherSettings.getInstance().isNewUser()) {
            //Club
            intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.CMClubShortcutInfo");
            CustomShortcutItem cmclubItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
            isInGoogleItems.add(new WidgetItem(launcher, cmclubItem, 13));
        } else {
            //Feedback
            intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.FeedbackShortcutInfo");
            CustomShortcutItem feedbackItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
            isInGoogleItems.add(new WidgetItem(launcher, feedbackItem, 13));
        }

        //Upgrade
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.UpgradeShortcutInfo");
        CustomShortcutItem upgradeItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, upgradeItem, 19));

        //Theme Locker
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.ThemeLockerShortcutInfo");
        CustomShortcutItem themeLockerItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, themeLockerItem, 40));

        //Sort Apps
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.SortAppsShortcutInfo");
        CustomShortcutItem sortAppsItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, sortAppsItem, 41));

        //Effect Management
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.EffectManagementShortcutInfo");
        CustomShortcutItem effectManagementItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, effectManagementItem, 44));

        // The theme row is added only when the theme entry is not hidden; the live wallpaper row
        // below is added only when live wallpapers are supported.
        if (!ThemeManager2.isThemeEntryHidden()) {
            //Theme
            intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.ThemeShortcutInfo");
            CustomShortcutItem themeItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
            isInGoogleItems.add(new WidgetItem(launcher, themeItem, 17));
        }

        //Wallpaper
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.WallpaperShortcutInfo");
        CustomShortcutItem wallpaperItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, wallpaperItem, 8));

        //Clock3D
        intent.putExtra("custome_class_name", Clock3DAppWidget.CLASS_NAME);
        CustomShortcutInfo clock3DItem = CustomShortcutInfo.fromUri(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, clock3DItem, 42));

        //Happy Balloon
        isInGoogleItems.add(new WidgetItem(launcher, new BalloonWidgetItem(launcher), 20));

        //Finance
        intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.FinanceShourtcutInfo");
        CustomShortcutItem financeItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
        isInGoogleItems.add(new WidgetItem(launcher, financeItem, 18));

        if (LiveWallpaperManager.getInstance().isSupported()) {
            //Live Wallpaper
            intent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.LiveWallpaperShortcutInfo");
            CustomShortcutItem livewallpaperItem = CustomShortcutFactory.create(launcher, intent.toUri(0), iconCache);
            isInGoogleItems.add(new WidgetItem(launcher, livewallpaperItem, 45));
        }

        // The "more" row is added after every other row, so it always ends the list.
        WidgetItem otherItem = new WidgetItem(launcher, new MoreWidgetItem(launcher), 6);
        isInGoogleItems.add(otherItem);
        return isInGoogleItems;
    }

    /**
     * Pages are tried from the current one to the last, then backward to the first. With 5 pages
     * and page 2 active, the order is 2, 3, 4, 1, 0, and the first page with room wins. xy must
     * hold at least three ints, because a hit writes the screen id into xy[2].
     */
    public static boolean findSpaceForWidget(Launcher launcher, WidgetItem widgetItem, int[] xy, int spanX, int spanY) {
        //search from the active page onward, then the pages before it
        int activePage = launcher.getWorkspace().getCurrentPage();
        for (int i = activePage; i < launcher.getWorkspace().getPageCount(); ++i) {
            if (placeInLayout(launcher, widgetItem, i, xy, spanX, spanY)) {
                return true;
            }
        }
        for (int i = activePage - 1; i >= 0; --i) {
            if (placeInLayout(launcher, widgetItem, i, xy, spanX, spanY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the page for the given screen id is tried; if the returned index lies outside 0 to
     * pageCount - 1, placeInLayout returns false without looking further.
     */
    public static boolean findSpaceForWidget(Launcher launcher, WidgetItem widgetItem, long screenId, int[] xy, int spanX, int spanY) {
        return placeInLayout(launcher, widgetItem, launcher.getWorkspace().getPageForScreenId(screenId), xy, spanX, spanY);
    }

    private static boolean placeInLayout(
            Launcher launcher, WidgetItem widgetItem, int pagePos, int[] xy, int spanX, int spanY) {
        // An out-of-range index or a missing page counts as no space, the same as a full page.
        if (pagePos >= 0 && pagePos < launcher.getWorkspace().getPageCount()) {
            CellLayout layout = (CellLayout) launcher.getWorkspace().getPageAt(pagePos);
            if (layout != null) {
                if (layout.findCellForSpan(xy, spanX, spanY)) {
                    //找到空间
                    xy[2] = (int) launcher.getWorkspace().getScreenIdForPage(pagePos);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns a list row for a WidgetItem, inflating a new view with a holder in its tag when none
     * is given and reusing the holder of a recycled view otherwise.
     */
    final View bindItemView(View view, WidgetItem widgetItem, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        WidgetItemViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(launcher).inflate(R.layout.dialog_widget_selector_item, null);

            holder = new WidgetItemViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.dialog_icon);
            holder.title = (TextView) view.findViewById(R.id.dialog_title);
            holder.checkedIcon = view.findViewById(R.id.dialog_checked_icon);
            holder.checked = view.findViewById(R.id.dialog_checked);
            view.setTag(holder);
        } else {
            holder = (WidgetItemViewHolder) view.getTag();
        }

        if (widgetItem.icon != null) {
            holder.icon.setImageBitmap(widgetItem.icon);
        }

        // Only the clean-memory row's icon is tagged "boost", and the tag is cleared on every
        // other bind, so a recycled row cannot keep it and onPercentChanged finds the right icon.
        if (widgetItem.info instanceof CleanMemoryShortcutInfo) {
            holder.icon.setTag("boost");
        } else {
            holder.icon.setTag(null);
        }

        holder.title.setText(widgetItem.title);

        // Both marks show only for checked items; INVISIBLE keeps their space so rows line up
        // whether checked or not.
        holder.checkedIcon.setVisibility(widgetItem.checked ? View.VISIBLE : View.INVISIBLE);
        holder.checked.setVisibility(!widgetItem.checked ? View.INVISIBLE : View.VISIBLE);

        // Listeners are set on every bind, so a recycled row calls the listeners for its current
        // item.
        view.setOnClickListener(listener);
        view.setOnLongClickListener(longClickListener);

        return view;
    }

    /**
     * Reads a display name and package from a WidgetInfoItem, ShortcutInfoItem or
     * AppWidgetProviderInfo; for any other object both stay null and are still reported.
     */
    public static void logWidgetChoice(Object item, boolean refuse) {
        String name = null;
        String pkg = null;
        if (item instanceof WidgetInfoItem) {
            name = ((WidgetInfoItem) item).providerInfo.label;
            pkg = ((WidgetInfoItem) item).componentName.getPackageName();
        } else if (item instanceof ShortcutInfoItem) {
            name = ((ShortcutInfoItem) item).activityInfo.loadLabel(LauncherApplication.getInstance().getAppContext().getPackageManager()).toString();
            pkg = ((ShortcutInfoItem) item).componentName.getPackageName();
        } else if (item instanceof AppWidgetProviderInfo) {
            name = ((AppWidgetProviderInfo) item).label;
            pkg = ((AppWidgetProviderInfo) item).provider.getPackageName();
        }

        // The result field is "0" when the choice was refused and "1" otherwise.
        UserBehaviorReporter.reportEvent(false, "launcher_widget_more",
                "name", name,
                "appname", pkg,
                "result", (refuse ? "0" : "1"));
    }

    @Override
    public void onPercentChanged(int percent) {
        // The new icon uses the same size dimension as the one drawn in createWidgetItems.
        int size = (int) launcher.getResources().getDimension(R.dimen.widget_list_icon_width);
        final Bitmap bitmap = CleanMemoryShortcutInfo.createBoostIcon(launcher, size, size, percent);

        // When no bitmap is produced, the list is left unchanged.
        if (bitmap != null) {
            ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                @Override
                public void run() {
                    // Views are touched only inside the runnable posted to ThreadUtils.UI, and
                    // only while a list exists.
                    if (listView != null) {
                        // findViewWithTag returns the first view tagged "boost", which
                        // bindItemView sets only on the clean-memory icon.
                        View view = listView.findViewWithTag("boost");
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                            View parentView = (View) view.getParent();
                            // If the icon's parent carries a WidgetItem whose info is the
                            // clean-memory item, that item's bitmap is updated too, so a later
                            // rebind shows the new icon.
                            Object object = parentView.getTag();
                            if (object instanceof WidgetItem) {
                                ItemInfo itemInfo = ((WidgetItem) object).info;
                                if (itemInfo instanceof CleanMemoryShortcutInfo) {
                                    ((CleanMemoryShortcutInfo) itemInfo).setIconBitmap(bitmap);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops memory updates for this dialog before anything else runs.
        MemoryMonitor.getInstance().removeObserver(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
            // The listener is cleared after one call, so a second dismiss event does not reach it.
            dismissListener = null;
        }
    }

    /** The list's look: a divider between the rows only when asked. */
    private void setupListView(boolean showDivider, ListView listView) {
        if (!showDivider) {
            // Clearing the drawable and setting height 0 together leave no gap between rows.
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
    }

    /**
     * Replaces any earlier callback; since onDismiss clears it after use, it must be set again for
     * each dismissal that should be reported.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public String getKey() {
        return "WidgetSelectorDialog";
    }

}
