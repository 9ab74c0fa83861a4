package com.telbenex.launcher.promotion.handler;

import android.content.Context;

import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.util.AppInfoUtils;

/**
 * The promotion source of the apps recommended by push (app_recommend_push): it asks with no data, and nothing here shows its answer.
 */
public class StyleAdapter implements DataSourceTypes {

    public StyleAdapter(Context context) {
    }

    @Override
    public int getType() {
        return 6;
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
