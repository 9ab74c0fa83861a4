/*
 * Full-screen variant that lays out the framework's home-chooser screen while it is invisible and
 * measures where the title and the Always button fall. It then hands WizardHelper an overlay guide
 * built from this app's own layout and finishes. showResolver falls back through
 * WizardHelper.startFallback when framework resources are missing or the caller's uid is unknown
 * or isolated. Through onCreate's catch, it also falls back when no title view or Always button is
 * found. After the first layout pass, onGlobalLayout removes itself, computes the two guide steps'
 * offsets, with extra height corrections from Android 6 on, and builds and shows the guide.
 */
package com.telbenex.launcher.wizard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.BitmapUtils;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.List;
import java.util.Map;

public class KResolverActivity21 extends Activity implements
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * getResourceId and every helper built on it assume this is non-null, which showResolver
     * ensures before calling any of them.
     */
    private Resources resources;

    PackageManager packageManager;

    ResolverListAdapter adapter;

    /**
     * Set only when a non-empty title and an android.R.id.title view both exist; onGlobalLayout
     * reads its screen position when no item is preselected.
     */
    private TextView titleView;

    boolean hasAlwaysOption;

    private int launcherFrom;

    /**
     * Aggregated usage statistics for the period that ends when showResolver runs.
     */
    Map usageStats;

    private UsageStatsManager usageStatsManager;

    private int launcherIconDensity;

    /**
     * Uid of the caller that launched this activity, or -1 when the query fails.
     */
    private int launchedFromUid;

    private ListView listView;

    private Button alwaysButton;

    private Button onceButton;

    private Intent createIntent() {
        // Copies the launching intent, extras included, then drops its component so the copy is
        // resolved by its action and data.
        Intent intent = new Intent(getIntent());
        intent.setComponent(null);
        intent.setFlags(intent.getFlags()
                & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        launcherFrom = this.getIntent().getIntExtra(
                "set_launcher_from", -1);
        final Intent intent = createIntent();
        try {
            showResolver(savedInstanceState, intent, null, 0, null, null,
                    true);
        } catch (Throwable e) {
            Log.e("ResolverActivity", "unexpected exception: ", e);
            launchFallback();
            finish();
        }
    }

    protected void showResolver(Bundle savedInstanceState, Intent intent,
            CharSequence title, int defaultTitleRes, Intent[] initialIntents,
            List rList, boolean alwaysUseOption) {

        try {
            resources = getPackageManager().getResourcesForActivity(
                    new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ResolverActivity", "can't find resolver activity");
        }
        // Also covers the NameNotFoundException case above, since resources then stays null.
        if (resources == null) {
            super.onCreate(savedInstanceState);
            launchFallback();
            finish();
            return;
        }
        // The resolver theme has to be set before super.onCreate creates the window.
        int themeId = getStyleId("Theme.DeviceDefault.Resolver");
        if (themeId > 0) {
            setTheme(themeId);
        }

        // Call the parent version
        super.onCreate(savedInstanceState);
        try {
            // Asks the activity manager, through its internal interface, which uid started this
            // activity's token.
            launchedFromUid = ActivityManagerNative.getDefault()
                    .getLaunchedFromUid(getActivityToken());
        } catch (RemoteException re) {
            launchedFromUid = -1;
        }
        packageManager = getPackageManager();
        usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
        // usage over the last 14 days
        long startTime = System.currentTimeMillis() - 1209600000L;
        usageStats = usageStatsManager.queryAndAggregateUsageStats(startTime,
                System.currentTimeMillis());
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        launcherIconDensity = am.getLauncherLargeIconDensity();

        adapter = new ResolverListAdapter(this, this, intent, initialIntents,
                rList, launchedFromUid, alwaysUseOption);

        int layoutId;
        final boolean useHeader;
        // With a preselected item, the framework's with-default layout and header are used, and
        // the always-use choice mode is turned off.
        if (adapter.hasSelectedItem()) {
            layoutId = getLayoutId("resolver_list_with_default");
            alwaysUseOption = false;
            useHeader = true;
        } else {
            layoutId = getLayoutId("resolver_list");
            useHeader = false;
        }
        final int itemCount = adapter.items.size();
        // Checked after the adapter is built: an unknown (-1) or isolated caller uid sends the
        // user to the fallback.
        if (launchedFromUid < 0 || UserHandle.isIsolated(launchedFromUid)) {
            // Gulp!
            launchFallback();
            finish();
            return;
        }
        // Only with more than one item is the framework layout set as content and bound to the
        // adapter.
        if (itemCount > 1) {
            setContentView(layoutId);
            listView = (ListView) findViewById(getIdId("resolver_list"));
            listView.setAdapter(adapter);

            if (alwaysUseOption) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            if (useHeader) {
                View header = LayoutInflater.from(this)
                        .inflate(
                                getLayoutId("resolver_different_item_header"),
                                listView, false);
                listView.addHeaderView(header);
            }
        }

        if (title == null) {
            title = getResolverTitle(intent.getAction(), defaultTitleRes);
        }

        // Set the title in framework, but don't show it actually.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) findViewById(android.R.id.title);
            if (textView != null) {
                titleView = textView;
                titleView.setText(title);
            }
            setTitle(title);
        }
        if (!adapter.hasSelectedItem()) {
            // View titleView is needed as the origin of title position, otherwise throw a NullPoint runtime exception.
            if (titleView == null) {
                throw new RuntimeException("no title view is found");
            }
        }

        // The preselected item's icon is loaded asynchronously into the framework icon view.
        ImageView icon = (ImageView) findViewById(android.R.id.icon);
        ResolvedTarget item = adapter.getSelectedItem();
        if (icon != null && item != null) {
            IconLoadTask loadTask = new IconLoadTask(this, icon);
            loadTask.execute(item);
        }

        if (alwaysUseOption || adapter.hasSelectedItem()) {
            final ViewGroup buttonLayout = (ViewGroup) findViewById(getIdId("button_bar"));
            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
                alwaysButton = (Button) buttonLayout
                        .findViewById(getIdId("button_always"));
                onceButton = (Button) buttonLayout
                        .findViewById(getIdId("button_once"));
            }
        }
        // Both onGlobalLayout and buildGuideView read the Always button, so without it the screen
        // cannot be measured.
        if (alwaysButton == null) {
            throw new RuntimeException("no always button is found");
        }
        if (adapter.hasSelectedItem()) {
            // With a preselected item, Always is enabled according to that item's target user, and
            // Once is always enabled.
            updateAlwaysButton(true, adapter.getSelectedPosition(), false);
            onceButton.setEnabled(true);
        }
        // hide the window and build the guide once the layout is measured
        final View rootView;
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // INVISIBLE rather than GONE, so the views are still measured and positioned for
        // onGlobalLayout.
        rootView.setVisibility(View.INVISIBLE);
    }

    private void launchFallback() {
        WizardHelper.startFallback(this, launcherFrom);
    }

    private int getResourceId(String name, String type) {
        return resources.getIdentifier(name, type, "android");
    }

    private int getStyleId(String name) {
        return getResourceId(name, "style");
    }

    final int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    private int getStringId(String name) {
        return getResourceId(name, "string");
    }

    private int getIdId(String name) {
        return getResourceId(name, "id");
    }

    boolean isAndroidSixOrLater() {
        boolean result = false;
        String desVersion = "6.0.0.0";
        String[] descs = desVersion.split("\\.");
        String[] cuts = SystemProperties.get("ro.build.version.release",
                "unknown").split("\\.");
        for (int i = 0; i < cuts.length; ++i) {
            int ret;
            try {
                ret = Integer.compare(Integer.parseInt(cuts[i]),
                        Integer.parseInt(descs[i]));
            } catch (NumberFormatException e) {
                result = false;
                break;
            }
            if (ret > 0) {
                result = true;
                break;
            } else if (ret < 0) {
                result = false;
                break;
            }
            result = true;
        }
        return result;
    }

    /**
     * With the flag set and at least 2 items, the height is three times the first visible row
     * minus the status bar: rows of 150 px and a 72 px bar give 378. Otherwise it is the list's
     * own height.
     */
    int getTargetHeight(boolean hasAlwaysOption) {
        int height = 0;
        if (hasAlwaysOption) {
            // three item rows minus the status bar height
            if (adapter.getCount() < 2) {
                height = listView.getHeight();
            } else {
                height = 3 * listView.getChildAt(0).getHeight()
                        - DisplayUtils.getStatusBarHeight(this);
            }

        } else {
            height = listView.getHeight();
        }
        return height;
    }

    /**
     * Fewer than 4 items gives list height plus status bar, and exactly 4 gives the list height.
     * More than 4 subtracts one row per extra item: a 900 px list, 150 px rows and 6 items give
     * 900 − 2 × 150 = 600.
     */
    int getCollapsedHeight() {
        int height = 0;
        int count = adapter.getCount();
        if (count < 4) {
            height = listView.getHeight() + DisplayUtils.getStatusBarHeight(this);
        } else if (count == 4) {
            height = listView.getHeight();
        } else {
            int itemHeight = listView.getChildAt(0).getHeight();
            height = listView.getHeight()
                    - itemHeight
                    * (adapter.getCount() - 4);
        }

        return height;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the measuring and guide construction happen once.
        BitmapUtils
                .removeLayoutListener(getWindow().getDecorView(), this);
        boolean isNoAlwaysUse = adapter.hasSelectedItem();
        int step1TopMargin = 0;
        int step1Height = 0;

        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);

        int margin[] = new int[2];
        // getLocationOnScreen writes x into index 0 and y into index 1; the same array is reused
        // for the title below.
        alwaysButton.getLocationOnScreen(margin);
        int step2TopMargin;
        if (isAndroidSixOrLater()) {
            // Step 2 sits at the Always button's screen y minus the status bar; from Android 6 on,
            // getTargetHeight is subtracted as well.
            step2TopMargin = margin[1] - statusBarHeight
                    - getTargetHeight(isNoAlwaysUse);
        } else {
            step2TopMargin = margin[1] - statusBarHeight;
        }
        // Distance from the Always button's left edge to the right edge of the window.
        int half = getWindow().getDecorView().getWidth() - margin[0];
        int step2ButtonHeight = alwaysButton.getHeight();

        // When an item is preselected, step 1 is hidden, so its margin and height stay 0.
        if (!isNoAlwaysUse) { // need get title location, otherwise, use default setting
            titleView.getLocationOnScreen(margin);

            if (isAndroidSixOrLater()) {
                step1TopMargin = margin[1] - getCollapsedHeight();
            } else {
                step1TopMargin = margin[1] - statusBarHeight;
            }
            step1Height = titleView.getHeight();
        }

        int listTopM = 0;
        if (listView != null) {
            // Only on tablets is the list's width passed on to showGuide; elsewhere it stays 0.
            if (AppInfoUtils.isTablet(this.getApplication())) {
                listTopM = listView.getWidth();
            }
        }

        View guideView = buildGuideView(step1TopMargin, step1Height,
                step2TopMargin, half, step2ButtonHeight, isNoAlwaysUse);

        // Shows the guide with a 300 ms argument and then finishes, so the invisible chooser
        // screen only served for measuring.
        WizardHelper
                .getInstance(getApplication())
                .showGuide(guideView, listTopM, 300L, launcherFrom);
        finish();
    }

    /**
     * Builds the overlay from set_launcher_default_layout_21. Step 1 is placed at the title offset
     * plus a gap and hidden when an item is preselected; step 2 is placed above the Always button.
     */
    private View buildGuideView(int step1TopMargin, int step1Height,
            int step2TopMargin, int half, int step2PaddingButton,
            boolean isNoAlwaysUse) {
        FrameLayout parent = new FrameLayout(this);
        View guideView = LayoutInflater.from(this).inflate(
                R.layout.set_launcher_default_layout_21, parent, false);
        Resources r = getResources();
        View set1 = guideView.findViewById(R.id.guide_step1);

        if (isNoAlwaysUse) {
            set1.setVisibility(View.GONE);
        } else {
            if (AppInfoUtils.isApiAtLeast(Build.VERSION_CODES.M)) {
                View step1Number = set1.findViewById(R.id.guide_step1_visible);
                step1Number.setBackgroundColor(-37631);// #ffff6d01
            }
            ViewGroup.MarginLayoutParams step1LP = (ViewGroup.MarginLayoutParams) set1
                    .getLayoutParams();

            step1TopMargin += r
                    .getDimensionPixelSize(R.dimen.set_launcher_21_step2_text_gap_between_button);
            // 通过title来精确定位
            step1LP.topMargin = step1TopMargin;

            TextView step1Text = (TextView) set1
                    .findViewById(R.id.guide_step1_text);
            // The first-step hint is formatted with this app's name.
            String step1Msg = String.format(r
                    .getString(R.string.wizard_first_step_hint),
                    r.getString(R.string.application_name));
            step1Text.setText(step1Msg);
        }

        View set2 = guideView.findViewById(R.id.guide_step2);
        if (AppInfoUtils.isApiAtLeast(Build.VERSION_CODES.M)) {
            set2.setBackgroundColor(-37631);// #ffff6d01
        }
        ViewGroup.MarginLayoutParams step2LP = (ViewGroup.MarginLayoutParams) set2
                .getLayoutParams();
        // Lifts step 2 above the button by the text height and the gap: a 1200 px offset, 60 px
        // text and a 20 px gap give 1120.
        step2LP.topMargin = step2TopMargin
                - r.getDimensionPixelSize(R.dimen.set_launcher_21_step2_text_height)
                - r.getDimensionPixelSize(R.dimen.set_launcher_21_step2_text_gap_between_button);

        TextView step2Text = (TextView) set2.findViewById(R.id.guide_step2_text);
        String buttonName = alwaysButton.getText().toString();

        String step2Msg;
        if (isNoAlwaysUse) {
            step2Msg = String.format(r.getString(R.string.wizard_second_step_hint), buttonName);
            set2.findViewById(R.id.guide_step2_number).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams step2TextLP =
                    (ViewGroup.MarginLayoutParams) set2.findViewById(R.id.guide_step2_text).getLayoutParams();
            step2TextLP.topMargin = r.getDimensionPixelSize(R.dimen.set_launcher_21_step2_text_topmargin_offset);
        } else {
            step2Msg = String.format(r.getString(R.string.wizard_second_step_hint), buttonName);
        }
        step2Text.setText(step2Msg);

        // fade in.
        set2.setAlpha(0);
        // Step 2 fades in over 1000 ms, starting 500 ms after creation with a preselected item and
        // 1000 ms after otherwise.
        int delayTime = isNoAlwaysUse ? 500 : 1000;
        ObjectAnimator anim = ObjectAnimator.ofFloat(set2, "alpha", 0, 1);
        anim.setDuration(1000);
        anim.setStartDelay(delayTime);
        anim.start();

        return guideView;
    }

    protected CharSequence getResolverTitle(String action, int titleRes) {
        // With a preselected item, the framework's named home-chooser title is used with that
        // item's label; otherwise the generic home-chooser title is used.
        return adapter.hasSelectedItem() ?
                getString(getStringId("whichHomeApplicationNamed"),
                        adapter.getSelectedItem().label) :
                getString(getStringId("whichHomeApplication"));
    }

    Drawable loadDensityIcon(Resources r, int resourceId) {
        Drawable d = null;
        try {
            d = r.getDrawableForDensity(resourceId, launcherIconDensity);
        } catch (Resources.NotFoundException e) {
        }
        return d;
    }

    /**
     * Tries the resolvePackageName resources with info.icon first, then the activity's package
     * with getIconResource(), and returns the first non-null density icon. If a package is not
     * found, the error is logged and the default loadIcon result is used.
     */
    Drawable loadTargetIcon(ResolveInfo info) {
        Drawable d = null;
        final int resId;
        try {
            // Load icons based on the density of the launcher icon size
            if (info.resolvePackageName != null && info.icon != 0) {
                Resources r = packageManager
                        .getResourcesForApplication(info.resolvePackageName);
                d = loadDensityIcon(r, info.icon);
                if (d != null)
                    return d;
            }
            if ((resId = info.getIconResource()) != 0) {
                Resources r = packageManager
                        .getResourcesForApplication(info.activityInfo.packageName);
                d = loadDensityIcon(r, resId);
                if (d != null)
                    return d;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ResolverActivity", "Couldn't find resources for package", e);
        }

        // Fall back to the default icon
        d = info.loadIcon(packageManager);

        return d;
    }

    /**
     * Always is enabled only when the chosen resolve info targets UserHandle.USER_CURRENT; passing
     * enabled=false always disables it.
     */
    private void updateAlwaysButton(boolean enabled, int group, boolean activeItem) {
        final boolean enabledValue;
        if (enabled) {
            final ResolveInfo info;
            info = adapter.getResolveInfo(group, activeItem);
            enabledValue = info.targetUserId == UserHandle.USER_CURRENT;
        } else {
            enabledValue = false;
        }
        alwaysButton.setEnabled(enabledValue);
    }
}
