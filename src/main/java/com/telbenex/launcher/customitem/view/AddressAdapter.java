/*
 * Shows the search-address list by reading and rewriting activity.addressList, so the adapter
 * keeps no list of its own. getCount, getItem and getView all index that shared list, and
 * updateItems replaces its contents before asking the list view to redraw. Each row has two text
 * lines, and toNameValuePair builds them from an AddressItem's district, city, province and
 * country.
 */
package com.telbenex.launcher.customitem.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.launcher.weather.AddressItem;
import com.launcher.Halloween.phone.os.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class AddressAdapter extends BaseAdapter{
    /**
     * Owner whose addressList is the only data source; it must be set before any adapter method
     * runs, because every one of them reads through it.
     */
    final SearchAddressActivity activity;
    AddressAdapter(SearchAddressActivity a) {
        activity = a;
    }
    @Override
    public int getCount() {
        return activity.addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever updateItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder = null;
        // Rows are recycled. A row is inflated only when no convertView is offered, and its two
        // TextViews are cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new AddressViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.search_address_adapter, null);
            viewHolder.level1Text = (TextView) convertView.findViewById(R.id.address_level1);
            viewHolder.level2Text = (TextView) convertView.findViewById(R.id.address_level2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        AddressItem item = (AddressItem) activity.addressList.get(position);
        if (item !=null) {
            NameValuePair address = toNameValuePair(item);
            viewHolder.level1Text.setText(address.getName());
            viewHolder.level2Text.setText(address.getValue());
        }

        return convertView;
    }

    /**
     * Picks the first two distinct non-empty address parts as the two display lines.
     */
    private NameValuePair toNameValuePair(AddressItem item) {
        String level1 = null;
        String level2 = null;

        String[] addresses = new String[] {item.getDistrict(), item.getCity(),
                item.getProvince(), item.getCountry()};

        // The loop stops as soon as both lines are set. Example: district "", city "Springfield",
        // province "Springfield", country "US". City fills level1, province is skipped because it
        // equals level1, and country fills level2, giving "Springfield," and "US".
        for (int i = 0; i < addresses.length && (level1 == null || level2 == null); i++) {
            if (!TextUtils.isEmpty(addresses[i])) {
                String[] values = addresses[i].split(",");
                // A comma-separated part fills both lines when it comes first; later, only its
                // first piece can fill level2.
                if (values.length > 1) {
                    if (level1 == null) {
                        level1 = values[0];
                        level2 = values[1];
                    } else if (level2 == null) {
                        level2 = values[0];
                    }
                } else {
                    if (level1 == null) {
                        level1 = values[0];
                    } else if (level2 == null && !values[0].equals(level1)) {
                        level2 = values[0];
                    }
                }
            }
        }

        // The comma is appended only when a second line exists. If all four parts are empty, the
        // name and the value are both "".
        if (!TextUtils.isEmpty(level2)) {
            level1 += ",";
        }

        return new BasicNameValuePair(
                (level1 == null ? "" : level1), (TextUtils.isEmpty(level2) ? "" : level2));
    }

    /**
     * Synchronized on the adapter, so concurrent callers cannot interleave the clear and the
     * addAll; a null list just leaves the shared list empty.
     */
    public synchronized void updateItems(List items) {
        activity.addressList.clear();
        if (items != null) {
            activity.addressList.addAll(items);
        }
        notifyDataSetChanged();
    }
}
