/*
 * Backs a chooser list with the activities that can handle an intent, one ResolvedTarget per row.
 * The constructor copies the intent and calls buildList once. buildList reads the last chosen
 * activity, takes or queries the candidate list, trims and sorts it, adds rows for the initial
 * intents, and then groups the rest by label through addLabelGroup. When the always-use option is
 * on and the last choice is in the list, that row is held out of the visible rows: getCount drops
 * one and getItemAt shifts positions past it, while the getSelected methods return it. The
 * activity's hasAlwaysOption flag is set during the build and read when each row is bound.
 */
package com.telbenex.launcher.wizard;

import android.app.ActivityManager;
import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.launcher.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ResolverListAdapter extends BaseAdapter {

    /**
     * Supplies the package manager, content resolver and layout ids, and owns the hasAlwaysOption
     * flag that buildList and addLabelGroup set and bindView reads.
     */
    private final KResolverActivity21 activity;

    private final Intent intent;
    private final Intent[] initialIntents;
    /**
     * Candidates given by the caller. When this is non-null, buildList uses it as is and skips the
     * query and the permission filter.
     */
    private final List resolveList;
    private final int launchingUid;

    private final LayoutInflater inflater;
    /**
     * The activity the package manager last recorded for the intent, or null. addLabelGroup
     * compares each entry against it by package and class name.
     */
    private ResolveInfo lastChosen;

    /**
     * Every built row in build order, including a hidden last-chosen row, so indexes here can
     * differ from adapter positions.
     */
    List items;
    private boolean alwaysUseOption;
    /**
     * Index into items of the entry that matched lastChosen; stays -1 when nothing matched.
     */
    private int lastChosenIndex = -1;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ResolverListAdapter(KResolverActivity21 activity, Context context, Intent intent,
            Intent[] initialIntents, List resolveList, int launchingUid,
            boolean alwaysUseOption) {
        super();
        this.activity = activity;
        
        // A copy, so later changes by the caller to its own intent do not alter the lookups made
        // here.
        this.intent = new Intent(intent);
        this.initialIntents = initialIntents;
        this.resolveList = resolveList;
        this.launchingUid = launchingUid;

        inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.alwaysUseOption = alwaysUseOption;
        buildList();
    }

    public ResolvedTarget getSelectedItem() {
        // Reads items directly rather than through getItemAt, because lastChosenIndex is an index
        // into the full list.
        if (this.alwaysUseOption && this.lastChosenIndex >= 0) {
            return (ResolvedTarget) this.items.get(this.lastChosenIndex);
        }
        return null;
    }

    public int getSelectedPosition() {
        if (this.alwaysUseOption && this.lastChosenIndex >= 0) {
            return this.lastChosenIndex;
        }
        return -1;
    }

    public boolean hasSelectedItem() {
        return this.alwaysUseOption && this.lastChosenIndex >= 0;
    }

    /**
     * Holds the candidate list as it stood before the first removal: buildList swaps in a copy
     * just before it first removes an entry from list.
     */
    List filteredList;

    /**
     * Builds the list of activities that can handle the intent, grouped by label.
     */
    private void buildList() {
        int i;
        try {
            // Asks the system package manager which activity was last chosen for this intent. A
            // RemoteException is ignored and the build goes on.
            lastChosen = AppGlobals.getPackageManager().getLastChosenActivity(intent,
                    intent.resolveTypeIfNeeded(activity.getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY);

            // A last choice from another package is dropped and this launcher is stored instead
            if (lastChosen != null && !lastChosen.activityInfo.packageName.equals(activity.getPackageName())) {
                lastChosen = null;
                // The stored choice uses a filter for MAIN with the HOME and DEFAULT categories
                // and names this app's Launcher class as the component; any failure here is only
                // printed.
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_HOME);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    AppGlobals.getPackageManager().setLastChosenActivity(
                            intent,
                            intent.resolveTypeIfNeeded(activity.getContentResolver()),
                            PackageManager.MATCH_DEFAULT_ONLY,
                            filter,
                            IntentFilter.MATCH_CATEGORY_EMPTY | IntentFilter.MATCH_ADJUSTMENT_NORMAL,
                            new ComponentName(activity, Launcher.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
        } catch (RemoteException re) {
        }
        

        // Cleared so that items holds only the rows from this build.
        items.clear();
        List list;
        if (this.resolveList != null) {
            list = this.filteredList = this.resolveList;
        } else {
            // With the always-use option, the query also asks for the matched filter on each
            // result.
            list = activity.packageManager.queryIntentActivities(this.intent, PackageManager.MATCH_DEFAULT_ONLY | (this.alwaysUseOption ? PackageManager.GET_RESOLVED_FILTER : 0));
            this.filteredList = list;
            if (list != null) {
                // Walks backwards so that removing index i2 does not shift entries still to be
                // checked. Each activity the launching uid lacks permission for is dropped.
                for (int i2 = list.size() - 1; i2 >= 0; i2--) {
                    ActivityInfo ai = ((ResolveInfo) list.get(i2)).activityInfo;
                    if (ActivityManager.checkComponentPermission(ai.permission, this.launchingUid, ai.applicationInfo.uid, ai.exported) != PackageManager.PERMISSION_GRANTED) {
                        if (this.filteredList == list) {
                            this.filteredList = new ArrayList(this.filteredList);
                        }
                        list.remove(i2);
                    }
                }
            }
        }

        if (list != null) {

            int N = list.size();
            if (N > 0) {
                // From the first entry that differs from entry 0 in priority or isDefault, that
                // entry and every later one are removed. For example, priorities 10, 10, 0, 10
                // keep only the first two, since the inner loop removes index 2 until N reaches 2.
                ResolveInfo r0 = (ResolveInfo) list.get(0);
                i = 1;
                while (i < N) {
                    ResolveInfo ri = (ResolveInfo) list.get(i);
                    if (r0.priority != ri.priority || r0.isDefault != ri.isDefault) {
                        while (i < N) {
                            if (this.filteredList == list) {
                                this.filteredList = new ArrayList(this.filteredList);
                            }
                            list.remove(i);
                            N--;
                        }
                    } else {
                        i++;
                    }
                }

                if (N > 1) {
                    // Sorting happens only when more than one entry is left; ResolverComparator
                    // receives the activity for both of its arguments.
                    Collections.sort(list, new ResolverComparator(activity, activity));
                }

                if (initialIntents != null) {
                    // Rows for the initial intents go into items ahead of the resolved list. Each
                    // intent is resolved to its activity, and one with no match is skipped with a
                    // warning.
                    for (i = 0; i < initialIntents.length; i++) {
                        Intent ii = initialIntents[i];
                        if (ii != null) {
                            ActivityInfo ai = ii.resolveActivityInfo(activity.getPackageManager(), 0);
                            if (ai == null) {
                                Log.w("ResolverActivity", "No activity found for " + ii);
                                continue;
                            }
                            ResolveInfo ri = new ResolveInfo();
                            ri.activityInfo = ai;
                            // A LabeledIntent supplies its own source package, label resource,
                            // plain label and icon in place of the resolved activity's.
                            if (ii instanceof LabeledIntent) {
                                LabeledIntent li = (LabeledIntent) ii;
                                ri.resolvePackageName = li.getSourcePackage();
                                ri.labelRes = li.getLabelResource();
                                ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                                ri.icon = li.getIconResource();
                            }
                            this.items.add(new ResolvedTarget(activity, ri, ri.loadLabel(this.activity.getPackageManager()), null, ii));
                        }
                    }
                }

                // Walks the sorted list in runs of equal label, and a label that loads as null
                // falls back to the package name. For example, labels A, A, B close the run A as
                // addLabelGroup(0, 1) when B is met, and B is added after the loop as (2, 2).
                i = 1;
                r0 = (ResolveInfo) list.get(0);
                CharSequence r0Label = r0.loadLabel(this.activity.packageManager);
                // Reset here; addLabelGroup sets it to true only when some run has more than one
                // entry.
                this.activity.hasAlwaysOption = false;
                int start = 0;
                while (i < N) {
                    if (r0Label == null) {
                        r0Label = r0.activityInfo.packageName;
                    }
                    ResolveInfo ri = (ResolveInfo) list.get(i);
                    CharSequence riLabel = ri.loadLabel(this.activity.packageManager);
                    if (riLabel == null) {
                        riLabel = ri.activityInfo.packageName;
                    }
                    if (!riLabel.equals(r0Label)) {
                        addLabelGroup(list, start, i - 1, r0, r0Label);
                        start = i;
                        r0 = ri;
                        r0Label = riLabel;
                    }
                    i++;
                }
                // Adds the final run, which the loop never closes itself.
                addLabelGroup(list, start, N - 1, r0, r0Label);
            }
        }
    }

    /**
     * Adds items for list[start..end], which all share roLabel. A single entry gets no second
     * line. In a run of several, hasAlwaysOption is set and each entry gets its app label as the
     * second line, or its package name if any app label in the run is null or repeated. An entry
     * matching lastChosen has its items index recorded just before it is added.
     */
    private void addLabelGroup(List list, int start, int end, ResolveInfo ro,
            CharSequence roLabel) {
        int numGroup = (end - start) + 1;
        int i;
        if (numGroup == 1) {
            if (this.lastChosen != null && this.lastChosen.activityInfo.packageName.equals(ro.activityInfo.packageName) && this.lastChosen.activityInfo.name.equals(ro.activityInfo.name)) {
                this.lastChosenIndex = this.items.size();
            }
            this.items.add(new ResolvedTarget(activity, ro, roLabel, null, null));
        } else {
            this.activity.hasAlwaysOption = true;
            CharSequence sublabel = ro.activityInfo.applicationInfo.loadLabel(this.activity.packageManager);
            boolean needExtPkgName = sublabel == null;
            if (!needExtPkgName) {

                Set<CharSequence> duplicatedCheck = new HashSet<CharSequence>();
                duplicatedCheck.add(sublabel);
                for (i = start + 1; i <= end; i++) {
                    ResolveInfo ri = (ResolveInfo) list.get(i);
                    CharSequence l = ri.activityInfo.applicationInfo.loadLabel(this.activity.packageManager);
                    if (l == null || duplicatedCheck.contains(l)) {
                        needExtPkgName = true;
                        break;
                    }
                    duplicatedCheck.add(l);
                }
                duplicatedCheck.clear();
            }

            for (i = start; i <= end; i++) {
                ro = (ResolveInfo) list.get(i);
                if (this.lastChosen != null && this.lastChosen.activityInfo.packageName.equals(ro.activityInfo.packageName) && this.lastChosen.activityInfo.name.equals(ro.activityInfo.name)) {
                    this.lastChosenIndex = this.items.size();
                }
                
                if (needExtPkgName) {
                    this.items.add(new ResolvedTarget(activity, ro, roLabel, ro.activityInfo.packageName, null));
                } else {
                    this.items.add(new ResolvedTarget(activity, ro, roLabel,  ro.activityInfo.applicationInfo.loadLabel(this.activity.packageManager), null));
                }
            }
        }
    }

    /**
     * When isItemAt is true, i is an adapter position and skips the hidden row; when false, i
     * indexes items directly.
     */
    public ResolveInfo getResolveInfo(int i, boolean isItemAt) {
        return (isItemAt ? getItemAt(i) : (ResolvedTarget) this.items.get(i)).resolveInfo;
    }

    /**
     * One less than the size of items while the last-chosen row is hidden; for example, 5 items
     * with lastChosenIndex 2 give a count of 4.
     */
    public int getCount() {
        int length = this.items.size();
        if (this.alwaysUseOption && this.lastChosenIndex >= 0) {
            return length - 1;
        }
        return length;
    }

    public ResolvedTarget getItemAt(int i) {
        // Positions at or after the hidden row move up by one. With lastChosenIndex 2, positions
        // 0, 1, 2, 3 read items 0, 1, 3, 4.
        if (this.alwaysUseOption && this.lastChosenIndex >= 0 && i >= this.lastChosenIndex) {
            i++;
        }
        return (ResolvedTarget) this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        View convertView;
        if (view == null) {
            // A new row is inflated from resolve_list_item and gets a ViewHolder in its tag; a
            // recycled row already carries one.
            convertView = this.inflater.inflate(this.activity.getLayoutId("resolve_list_item"), parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = view;
        }
        bindView(convertView, getItemAt(i));
        return convertView;
    }

    private final void bindView(View view, ResolvedTarget info) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text.setText(info.displayLabel);
        // The second text line is shown only when some label run had more than one entry;
        // otherwise it is removed from the layout.
        if (this.activity.hasAlwaysOption) {
            holder.text2.setVisibility(View.VISIBLE);
            holder.text2.setText(info.extendedInfo);
        } else {
            holder.text2.setVisibility(View.GONE);
        }
        if (info.displayIcon == null) {
            // When the target has no icon yet, a background IconLoadTask2 is started for it. The
            // row shows whatever displayIcon holds now, which is null in that case.
            new IconLoadTask2(activity).execute(info);
        }
        holder.icon.setImageDrawable(info.displayIcon);
    }
}
