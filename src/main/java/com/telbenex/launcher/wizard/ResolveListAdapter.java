/*
 * Builds its target list once, in the constructor, from either the given list or the package
 * manager's query. Rows show only the label, and getIntentAt turns a row back into an explicit
 * intent through ResolvedTarget.intentFor. ResolveGridAdapter relies on targets being
 * package-visible and mutable so it can trim it.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets of the older chooser (KResolverActivity): every activity that takes the intent (or
 * the list handed in), one row each with its label.
 */
class ResolveListAdapter extends BaseAdapter {
    private final Context context;
    private final Intent intent;
    final List<ResolvedTarget> targets = new ArrayList<ResolvedTarget>();

    ResolveListAdapter(android.app.Activity activity, Context context, Intent intent, Intent[] initialIntents,
            List rList) {
        this.context = context;
        // A copy, so later changes to the caller's intent don't alter what getIntentAt returns.
        this.intent = new Intent(intent);
        PackageManager pm = context.getPackageManager();
        // A given list is used even when it is empty. Otherwise MATCH_DEFAULT_ONLY keeps only
        // activities that take the intent with the DEFAULT category, as a plain startActivity
        // would.
        List<ResolveInfo> list = rList != null ? rList : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : list) {
            // Labels load once here, on the calling thread. There is no extended info and no own
            // intent, so intentFor later falls back to the adapter's intent.
            targets.add(new ResolvedTarget(context, ri, ri.loadLabel(pm), null, null));
        }
    }

    @Override
    public int getCount() {
        return targets.size();
    }

    public ResolvedTarget getTarget(int position) {
        return targets.get(position);
    }

    @Override
    public Object getItem(int position) {
        return targets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't stay with a target if the list changes.
        return position;
    }

    public Intent getIntentAt(int position) {
        return targets.get(position).intentFor(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. The platform's one-line item has a TextView as its
        // root, which is why the cast holds.
        TextView row = convertView != null ? (TextView) convertView : (TextView) View.inflate(context,
                android.R.layout.simple_list_item_1, null);
        row.setText(targets.get(position).displayLabel);
        return row;
    }
}
