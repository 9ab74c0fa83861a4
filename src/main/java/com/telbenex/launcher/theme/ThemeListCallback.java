/*
 * Lets a theme list ask its host to reload and pass item clicks back to it.
 */
package com.telbenex.launcher.theme;

import android.view.View;
import android.widget.AdapterView;

public interface ThemeListCallback {
    public void onReload();
    public void onItemClicked(AdapterView<?> adapterView, View view, int position, long id);
}
