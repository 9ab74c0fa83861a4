package com.alterel.boost.onetap.data;

import android.content.Context;

import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.util.AppInfoUtils;

/**
 * The promotion source of the one-tap boost's themes (boost_theme): it asks with no data, and nothing here shows its answer.
 */
public class BoostThemeHandler implements DataSourceTypes {

    public BoostThemeHandler(Context context) {
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getData() {
        return "";
    }

    @Override
    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }

    @Override
    public void onBeforeRequest() {
    }

    @Override
    public void onNofity(String responseString) {
    }

    @Override
    public void onNoPush() {
    }

    @Override
    public void onException(Exception e) {
    }
}
