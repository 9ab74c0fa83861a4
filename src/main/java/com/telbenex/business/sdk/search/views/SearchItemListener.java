/*
 * Callback that receives a list together with the index of the chosen entry.
 */
package com.telbenex.business.sdk.search.views;

import java.util.List;

public interface SearchItemListener {
    public void onItemSelected(List listAdapter, int index);
}
