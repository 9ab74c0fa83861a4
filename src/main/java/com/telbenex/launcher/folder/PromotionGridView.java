/*
 * Four-column grid of promoted apps that also tracks ad impressions. setAds deduplicates the
 * incoming ads by package and refreshes the adapter; checkVisibleAds, run when scrolling stops,
 * counts an ad as shown once its cell has stayed clear of the screen edges for more than 1500 ms
 * and queues available ones in pendingAds, while markRowSeen counts a whole row at once.
 * reportAndClear sends the shown set and its counts, then flushes the pending set. recordReport
 * counts per-ad reports against the full source list and emits one roll result once every source
 * ad has been reported.
 */
package com.telbenex.launcher.folder;

import android.view.View;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alterel.common.Commons;
import com.alterel.ui.app.market.Ad;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLGridView;
import com.telbenex.launcher.business.AdOpenHelper;
import com.telbenex.launcher.business.ads.NativeAdWrapper;
import com.telbenex.launcher.stats.LauncherReporter;
import com.telbenex.launcher.stats.ShortcutTracker;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class PromotionGridView extends GLGridView {

    private PromotionGridAdapter adapter;
    private int screenHeight;

    /**
     * Package name to Ad for ads counted as shown since the last reportAndClear or clearReported.
     */
    private Map shownAds = new HashMap();

    /**
     * Package name to Ad for available ads that passed the dwell check; emptied by reportPending.
     */
    private Map pendingAds = new HashMap();

    private final int dwellTimeMs = 1500;

    /**
     * Package names already kept by setAds, used to drop duplicates.
     */
    private Map seenPkgs = new HashMap();

    private final String logTag = "PromotionGridView";

    private int reportedCount = 0;
    private int matchCount = 0;
    @SuppressWarnings("rawtypes")
    List displayedAds = new ArrayList();
    @SuppressWarnings("rawtypes")
    List sourceAds = new ArrayList();

    /**
     * Only source lists of exactly 8 or 12 ads are tracked; reports for packages outside the list
     * are ignored, and a repeated package counts again. Example: with 8 source ads, after 8
     * counted reports of which 7 have type 1, the roll is reported as false with "2" and both
     * counters reset.
     */
    final void recordReport(int type, String pkg, String title) {
        if (this.sourceAds.size() == 0) {
            return;
        }

        if (sourceAds.size() != 12 && sourceAds.size() != 8) {
            return;
        }

        boolean found = false;
        if (pkg != null) {
            for (int i = 0; i < sourceAds.size(); i++) {
                Ad ad = (Ad) sourceAds.get(i);
                if (ad.getPkg() != null && ad.getPkg().equals(pkg)) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            reportedCount++;
            if (type == 1) {
                matchCount++;
            }
            if (reportedCount == sourceAds.size()) {
                boolean match = (matchCount == sourceAds.size());
                ShortcutTracker.reportFolderNearbyRoll(match, match ? "0" : "2");
                reportedCount = 0;
                matchCount = 0;
            }
        }
    }

    public PromotionGridView(Context context) {
        this(context, null);
    }

    public PromotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupGrid();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Move events are never intercepted
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measuring height AT_MOST with a very large size lets the grid measure every row, as
        // inside a scrolling parent; the shift keeps the size within the bits a MeasureSpec can
        // hold.
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, cellHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
        }

        // Move events are not handled by the grid itself
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private void setupGrid() {
        // The screen height is read once here and used by checkVisibleAds for the visible band.
        screenHeight = DisplayUtils.getScreenHeight();
        setNumColumns(4);
        setSelector(getContext().getResources().getDrawable(R.drawable.promotion_gridview_selector));
        adapter = new PromotionGridAdapter(this);
        setAdapter(adapter);
    }

    private void refreshDwellTime() {
        long timeMs = SystemClock.uptimeMillis();
        int childCount = getCount();
        // The loop runs over adapter items while getChildAt takes child indexes, so an index
        // without a child is skipped by the null check.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v == null) continue;
            PromotionViewHolder holder = (PromotionViewHolder) v.getTag();
            holder.dwellStart = timeMs;
        }
    }

    /**
     * The caller's data list is modified in place: later ads whose package was already seen are
     * removed, so the first one wins. The all list is kept as sourceAds for recordReport even when
     * data is empty.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void setAds(List data, List all) {
        this.sourceAds = all;
        if (data == null || data.isEmpty()) {
            displayedAds.clear();
            seenPkgs.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        if (adapter != null) {
            seenPkgs.clear();
            displayedAds.clear();
            boolean hasDup = false;
            ListIterator it = data.listIterator();
            while (it.hasNext()) {
                Ad ad = (Ad) it.next();
                if (seenPkgs.containsKey(ad.getPkg())) {
                    hasDup = true;
                    it.remove();
                } else {
                    seenPkgs.put(ad.getPkg(), ad);
                    displayedAds.add(ad);
                }
            }
            if (hasDup) {
                // Duplicates are reported as a failed roll with "1".
                ShortcutTracker.reportFolderNearbyRoll(false, "1");
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void checkVisibleAds() {
        long timeMs = SystemClock.uptimeMillis();
        int[] locations = new int[2];
        for (int i = 0; i < getCount(); i++) {
            View v = getChildAt(i);
            if (v == null) continue;
            PromotionViewHolder holder = (PromotionViewHolder) v.getTag();
            Ad ad = holder.ad;
            if (ad == null || TextUtils.isEmpty(ad.getPkg())) continue;
            if (!shownAds.containsKey(ad.getPkg())) {
                v.getLocationOnScreen(locations);
                int y = locations[1];
                // With cells 300 px high the tolerance is 200, so on a 1920 px screen an ad counts
                // only while its top lies between 200 and 1720; outside that band its dwell clock
                // restarts.
                int tolerance = v.getHeight() * 2 / 3;
                if (y > (screenHeight - tolerance) || y < tolerance) {
                    holder.dwellStart = timeMs;
                } else if (timeMs - holder.dwellStart > dwellTimeMs) {
                    cacheAd(ad);
                    shownAds.put(ad.getPkg(), ad);
                }
            }
        }
    }

    public void markRowSeen(int fromIndex) {
        long timeMs = SystemClock.uptimeMillis();
        if (fromIndex > -1) {
            // Rounding down to a multiple of 4 finds the row start: index 6 covers items 4 to 7,
            // clipped to the item count. Ads marked here skip the dwell check and are not added to
            // pendingAds; a negative index does nothing.
            int base = fromIndex / 4 * 4;
            final int col_count = 4;
            int end = Math.min(base + col_count, getCount());
            for (int i = base; i < end; i++) {
                View v = getChildAt(i);
                if (v == null) continue;
                PromotionViewHolder holder = (PromotionViewHolder) v.getTag();
                holder.dwellStart =timeMs;
                Ad ad = holder.ad;
                if (ad != null && !TextUtils.isEmpty(ad.getPkg())&& !shownAds.containsKey(ad.getPkg())) {
                    shownAds.put(ad.getPkg(), ad);
                }
            }
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void cacheAd(Ad ad) {
        if (ad == null || TextUtils.isEmpty(ad.getPkg())) {
            return;
        }
        // Only ads that NativeAdWrapper reports as available are queued, and the first Ad for a
        // package is kept.
        if (NativeAdWrapper.isAvailable(ad)) {
            if (!pendingAds.containsKey(ad.getPkg())) {
                pendingAds.put(ad.getPkg(), ad);
            }
        }
    }

    public int countReadyAds() {
        Iterator it = shownAds.entrySet().iterator();
        int count = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Counts shown ads whose NativeAdWrapper type is 2; reportAndClear reports these
            // separately from the rest.
            if (entry.getValue() instanceof Ad && 2 == NativeAdWrapper.getAdType((Ad) entry.getValue())) {
                count++;
            }
        }
        return count;
    }

    public void reportAndClear(String scenario) {
        // Counts are taken before the shown set is cleared. Data "1" carries the number of shown
        // ads not of type 2, data "2" the number of type 2, and a null scenario is sent as "0".
        int readyCount = countReadyAds();
        int countInTotal = shownAds.size();
        AdOpenHelper.doBuinessDataViewReport(shownAds, scenario, null);

        LauncherReporter.report("launcher_folder_nearby",
                "data", "1", "seq", String.valueOf(countInTotal - readyCount),
                "posid", scenario == null ? "0" : scenario, "isnew", "0",
                "get", "", "roll", "0", "showapp", "0");
        LauncherReporter.report("launcher_folder_nearby",
                "data", "2", "seq", String.valueOf(readyCount),
                "posid", scenario == null ? "0" : scenario, "isnew", "0",
                "get", "", "roll", "0", "showapp", "0");


        shownAds.clear();
        reportPending();
    }

    /**
     * Sends one page-view event per pending package, then empties the pending set.
     */
    protected void reportPending() {
        if (pendingAds.size() > 0) {
            Iterator it = pendingAds.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Ad ad = (Ad) pendingAds.get(key);
                ShortcutTracker.report("launcher_rgicon_pv",
                        "pv", "0", "appname", ad.getPkg(), "position", "0");
            }
            pendingAds.clear();
        }
    }

    public void refreshDwell() {
        refreshDwellTime();
    }

    public void onScrollStopped() {
        checkVisibleAds();
    }

    /**
     * Drops shown ads without reporting them; pendingAds is kept.
     */
    public void clearReported() {
        shownAds.clear();
    }

    /**
     * Only the first displayed ad whose package matches, ignoring case, is updated. Status 0 means
     * not installed, 2 that the ad's version code is higher than the installed one, 1 otherwise;
     * for example ad version 30 over installed 25 gives 2. The adapter is refreshed only when the
     * status changed.
     */
    public void updateInstallStatus(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (null == displayedAds) {
            return;
        }

        Context c = getContext();
        if (null == c) {
            return;
        }

        for (int i = 0; i < displayedAds.size(); i++) {
            String adPkg = ((Ad) displayedAds.get(i)).getPkg();
            if (null != adPkg && adPkg.equalsIgnoreCase(pkg)) {
                PackageInfo found = Commons.getPackageInfo(c, pkg);
                Ad ad = (Ad) displayedAds.get(i);
                int fromStatus = ad.installedStatus;

                if (null == found) {
                    ((Ad) displayedAds.get(i)).installedStatus = 0;
                } else {
                    if (((Ad) displayedAds.get(i)).getVersionCode() > found.versionCode) {
                        ((Ad) displayedAds.get(i)).installedStatus = 2;
                    } else {
                        ((Ad) displayedAds.get(i)).installedStatus = 1;
                    }
                }

                if (fromStatus != ad.installedStatus) {
                    refreshAdapter();
                }
                break;
            }
        }
    }
}
