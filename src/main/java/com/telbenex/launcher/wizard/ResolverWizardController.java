/*
 * Lays a guide over the system chooser screen once that screen has been laid out, hands the guide
 * to WizardHelper, and then finishes the host activity. The constructor hides the anchor view and
 * its parentPanel, and attach registers for the next global layout. The setters must run before
 * that layout happens, because onGlobalLayout reads the list position, column count, label and app
 * name only then. onGlobalLayout picks one of three views: WizardStepLayout on the simple path,
 * WizardDialogLayout on Lollipop and later when PhoneModelUtils.isGoogle is false, or otherwise a
 * WizardOverlayView whose two rectangles are measured from the chooser's own views. View ids are
 * found by name in the system ResolverActivity's resources.
 */
package com.telbenex.launcher.wizard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alterel.util.PhoneModelUtils;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.telbenex.launcher.util.common.Logger2;
import com.telbenex.launcher.util.BitmapUtils;
import com.launcher.Halloween.phone.os.R;

import java.lang.reflect.Method;

public class ResolverWizardController implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * List whose item gets highlighted, set by setListPosition. When it is null, the ListView
     * found inside contentPanel is used instead.
     */
    private AbsListView listView;
    /**
     * Child indexes of the first and last visible items, -1 until setListPosition runs. A negative
     * value, or first >= last, leads to WizardStepLayout.
     */
    private int firstVisible = -1;
    private int lastVisible = -1;
    private int columnCount = 0;

    private String packageLabel = null;
    private String appName = null;
    /**
     * Set once a non-empty name arrives and never cleared, so a later empty name leaves it true
     * while appName becomes empty.
     */
    private boolean hasAppName = false;
    private boolean forceWizard = false;
    
    private ListView contentListView;

    private Activity activity;
    private View anchorView;
    /**
     * Resources of the system ResolverActivity, used only to look up the chooser's view ids by
     * name.
     */
    private Resources resources;

    private View parentPanel;
    private int requestId;

    private LinearLayout topPanel;
    private FrameLayout customPanel;

    public ResolverWizardController(Activity activity, View anchorView, int requestId) {
        try {
            // Loads the platform chooser's resources so that ids such as parentPanel and
            // contentPanel can be found by name inside the anchor view.
            resources = activity.getPackageManager().getResourcesForActivity(
                    new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.activity = activity;
        this.anchorView = anchorView;
        this.requestId = requestId;
        if (this.anchorView != null) {
            // The chooser is kept invisible while the guide is measured, and the finish call at
            // the end of onGlobalLayout closes the activity.
            this.anchorView.setVisibility(View.INVISIBLE);

            parentPanel = this.anchorView.findViewById(getIdResource("parentPanel"));
            if (parentPanel != null) {
                parentPanel.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Registers only when an anchor exists; without one, attach never leads to onGlobalLayout.
     */
    public void attach() {
        ViewTreeObserver vto = null;
        if (anchorView != null) {
            vto = anchorView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(this);
        }
    }

    public void setListPosition(int firstVisibleIdx, int lastVisibleIdx, AbsListView listView, int columnCount) {
        firstVisible = firstVisibleIdx;
        lastVisible = lastVisibleIdx;
        this.listView = listView;
        this.columnCount = columnCount;
    }

    public void setPackageLabel(String packageLabel) {
        this.packageLabel = packageLabel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        if (!TextUtils.isEmpty(appName)) {
            this.hasAppName = true; 
        }
    }
    
    public void enableForceWizard() {
        forceWizard = true;
    }

    @Override
    public void onGlobalLayout() {
        if(anchorView != null) {
            // Removes itself first so the guide is built and the activity finished only once, even
            // if more layout passes follow.
            BitmapUtils.removeOnGlobalLayoutListener(anchorView, this);
        }
        
        ViewGroup wizardView = null;
        
        if(useSimpleLayout()) {
            // The simple guide needs text: the app name when one was given, otherwise the package
            // label. With neither, wizardView stays null.
            if ((hasAppName && !TextUtils.isEmpty(appName))
                    || (!hasAppName && !TextUtils.isEmpty(packageLabel))) {
                wizardView = new WizardStepLayout(activity, appName, packageLabel, hasAppName);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !PhoneModelUtils.isGoogle()) {
            wizardView = new WizardDialogLayout(activity, packageLabel);
        } else {
            // Any exception while measuring, such as a view that is not found, lands in the catch.
            // The catch falls back to WizardStepLayout under the same text rule as the simple
            // path.
            try {
                LinearLayout contentPanel = (LinearLayout) anchorView.findViewById(getIdResource("contentPanel"));
                for (int index = 0; index < contentPanel.getChildCount(); index++) {
                    if (contentPanel.getChildAt(index) instanceof ListView) {
                        contentListView = (ListView) contentPanel.getChildAt(index);
                        break;
                    }
                }
                topPanel = (LinearLayout) anchorView.findViewById(getIdResource("topPanel"));
                customPanel = (FrameLayout) anchorView.findViewById(getIdResource("customPanel"));

                int left = 0, top = 0, width = 0, height = 0;
                int left2 = 0, top2 = 0, width2 = 0, height2 = 0;
                // Vertical offset for some Samsung models
                int offsetY = ("samsung".equals(android.os.Build.MANUFACTURER) && ("SM-G900".equals(Build.MODEL) || "SM-N910U"
                        .equals(android.os.Build.MODEL))) ? -40 : 0;

                int paddingLeft = (int) activity.getResources().getDimension(
                        R.dimen.set_launcher_min_left);

                // Space kept above each highlighted area for the step text: the text height plus
                // the top margin of the number.
                int ic_big_height = (int) (activity.getResources().getDimension(
                        R.dimen.set_launcher_text_height) + activity.getResources().getDimension(
                                R.dimen.set_launcher_number_margin_top));
                
                int[] anchorViewLen = new int[2];

                BitmapUtils.removeOnGlobalLayoutListener(anchorView, this);

                int paddingTop = parentPanel.getHeight();
                if (listView instanceof GridView) {
                    paddingTop += 20;
                }

                int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
                int spaceY = (DisplayUtils.getScreenHeight() - statusBarHeight - paddingTop) / 2;
                if (Math.max(0, spaceY) == 0 && listView instanceof ListView) {
                }

                topPanel.getLocationOnScreen(anchorViewLen);
                // Left edge for the highlights is 10 px left of topPanel but never below
                // set_launcher_min_left; for example, topPanel at x = 48 with a minimum of 24
                // gives 38.
                int minLeft = Math.max(anchorViewLen[0] - 10, paddingLeft);

                // Without a usable list or position range the overlay cannot be placed, so the
                // step guide is used instead; for example, firstVisible 3 with lastVisible 3 takes
                // this branch.
                if ((listView == null && contentListView == null)
                        || (listView != null && columnCount <= 0) || lastVisible < 0 || firstVisible < 0
                        || firstVisible >= lastVisible) {
                    wizardView = new WizardStepLayout(activity, appName, packageLabel, hasAppName);
                } else if (listView != null) {
                    Rect outRect = new Rect();
                    View containerView = listView.getChildAt(0);
                    containerView.getGlobalVisibleRect(outRect);
                    
                    // With three or more grid columns, each cell gets an equal share of the width
                    // between the margins; for example, 1080 px, a margin of 40 and 4 columns give
                    // 250 px. Two columns take five eighths of the screen, and a list item spans
                    // the width between the margins.
                    if (listView instanceof GridView && columnCount >= 2) {
                        width = (columnCount > 2) ? (DisplayUtils.getScreenWidth() - 2 * minLeft) / columnCount
                                : DisplayUtils.getScreenWidth() * 5 / 8;
                    } else {
                        width = DisplayUtils.getScreenWidth() - 2 * minLeft;
                    }

                    View itemView = listView.getChildAt(firstVisible);
                    int[] anchorLen = new int[2];
                    itemView.getLocationOnScreen(anchorLen);

                    // The first rectangle starts 10 px plus the text space above the item,
                    // measured below the status bar. Its height is the item's height plus 20 px
                    // plus that space.
                    top = anchorLen[1] - statusBarHeight - 10 - ic_big_height;
                    height = itemView.getHeight() + 20 + ic_big_height;

                    if (PhoneModelUtils.isLG_G3()) {
                        top -= itemView.getHeight() / 2 + ic_big_height - 10;
                    }

                    // firstVisible % columnCount gives the item's column. Column 0 starts at
                    // minLeft, any other column of a two-column grid starts at mid-screen, and
                    // otherwise the start is the column's share plus minLeft; for example, column
                    // 2 of 4 at 1080 px with a margin of 40 gives 2*1000/4 + 40 = 540.
                    int rowIndex = firstVisible % columnCount;
                    if (rowIndex == 0) {
                        left = minLeft;
                    } else {
                        if(columnCount == 2) {
                            left = DisplayUtils.getScreenWidth() / 2;
                        } else {
                            left = rowIndex * (DisplayUtils.getScreenWidth() - 2 * minLeft) / columnCount + minLeft;
                        }
                    }
                    
                } else if (contentListView != null) {
                    // With only the chooser's own list, the item's rectangle goes into the second
                    // set of values and spans the width between the margins.
                    View itemView = contentListView.getChildAt(firstVisible);
                    int[] anchorLen = new int[2];
                    itemView.getLocationOnScreen(anchorLen);

                    top2 = anchorLen[1] - statusBarHeight - 10 - ic_big_height;
                    height2 = itemView.getHeight() + 20 + ic_big_height;

                    width2 = DisplayUtils.getScreenWidth() - minLeft * 2;
                    left2 = minLeft;
                }

                // Only the overlay path reaches here with wizardView null. It fills the other
                // rectangle: from button_bar when a list was given, otherwise from customPanel.
                if (wizardView == null) {

                    ViewGroup button_bar = null;
                    int[] anchorLen = new int[2];
                    if (listView != null) {
                        button_bar = (ViewGroup) anchorView.findViewById(getIdResource("button_bar"));

                        button_bar.getLocationOnScreen(anchorLen);
                        
                        width2 = DisplayUtils.getScreenWidth() * 5 / 8;

                        top2 = anchorLen[1] - statusBarHeight - ic_big_height - 10;
                        height2 = button_bar.getHeight() + ic_big_height + 20;

                        // Clamped so the rectangle ends no lower than the bottom of the screen,
                        // then shifted by offsetY. For example, a 1920 px screen, a 60 px status
                        // bar and a height of 300 cap top2 at 1560.
                        top2 = (int) (Math.min(top2, DisplayUtils.getScreenHeight() - statusBarHeight - height2))
                                + offsetY;
                        if (PhoneModelUtils.isLG_G3()) {
                            top2 += (int) height2 / 2;
                        }
                        
                        left2 = minLeft;
                        
                    } else {
                        customPanel.getLocationOnScreen(anchorLen);

                        top = anchorLen[1] - statusBarHeight - ic_big_height - 10;
                        width = DisplayUtils.getScreenWidth() - 2 * minLeft;
                        height = customPanel.getHeight() + ic_big_height + 20;
                        top = (int) (Math.min(top, DisplayUtils.getScreenHeight() - statusBarHeight - height)) + offsetY;
                        left = minLeft;
                    }
                    
                    // isRealMeters is true only when the system's last choice for WizardHelper's
                    // intent is this app's own package.
                    String resolvePackage = getLastChosenPackage(activity);
                    boolean isRealMeters = resolvePackage != null && resolvePackage.equals(activity.getPackageName());
                    
                    // Built with the application context; the last argument is true for grids of
                    // three or more columns.
                    wizardView = new WizardOverlayView(activity.getApplication(), hasAppName,
                            left, top, width, height, left2, top2, width2, height2, packageLabel, isRealMeters,  columnCount > 2);
                }
            } catch (Exception e) {
                Logger2.log("", e.getLocalizedMessage());

                if ((hasAppName && !TextUtils.isEmpty(appName))
                        || (!hasAppName && !TextUtils.isEmpty(packageLabel))) {
                    wizardView = new WizardStepLayout(activity, appName, packageLabel, hasAppName);
                }
            }
        }
        
        // Runs on every path, so a null wizardView is passed on as well, along with requestId, 0
        // and 1000L; the chooser activity is finished right after.
        WizardHelper.getInstance(activity.getApplication()).showView(wizardView, 0, 1000L, requestId);
        activity.finish();
    }
    
    /**
     * Reads, through reflection on AppGlobals and IPackageManager, the activity the system last
     * chose for WizardHelper's intent, with its component cleared and the exclude-from-recents
     * flag removed. Any failure, including no recorded choice, returns null.
     */
    private static String getLastChosenPackage(final Context context) {

        try {
            Intent proxyIntent = WizardHelper.buildIntent(-1);
            proxyIntent.setComponent(null);
            proxyIntent.setFlags(proxyIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            
            Class appGlobalClass = Class.forName("android.app.AppGlobals");
            Method method1 = appGlobalClass.getMethod("getPackageManager");
            // The target passed to invoke is ignored for a static method, so the class object
            // serves as the target.
            Object packageManager = method1.invoke(appGlobalClass);
            Class ipackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            Method proxyMethod = ipackageManagerClass.getMethod("getLastChosenActivity", new Class[] { Intent.class, String.class,
                    int.class });

            ResolveInfo info = (ResolveInfo) proxyMethod.invoke(packageManager,
                    proxyIntent,
                    proxyIntent.resolveTypeIfNeeded(context.getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY);

            return info.activityInfo.packageName;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The simple path is taken when forced by enableForceWizard, on HTC or MIUI below Lollipop, or
     * when WizardHelper is in simple mode.
     */
    private boolean useSimpleLayout() {
        return forceWizard || ("HTC".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                || (PhoneModelUtils.isMiui() && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                || WizardHelper.isSimpleMode();
    }

    private int getIdResource(String name) {
        return getIdentifier(name, "id");
    }

    private int getIdentifier(String name, String type) {
        // Looks names up in the android package, since these ids belong to the platform chooser's
        // layout.
        return resources.getIdentifier(name, type, "android");
    }
}
