/*
 * A market list that leaves out installed apps. addData skips null ads and any ad that
 * onAddAdFilter rejects, which here means installed ones. When a package-added event arrives, the
 * row for that package is removed from the adapter. The load path is a fixed string for position
 * id "1911139" and otherwise comes from the parent.
 */
package com.alterel.ui.app.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.functionevent.event.EventAddPackage;
import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.loader.AppLoader;

import java.util.List;

/**
 * this fragment  do not display installed ad item.
 */
public class MarketFilterFragment extends MarketListFragment {

    private static final int REPLACECOUNT = 8;

    public static MarketFilterFragment newInstance(String request_posid, int id) {
        MarketFilterFragment instance = new MarketFilterFragment();
        instance.setViewId(id);
        return setArgument(instance, request_posid);
    }

    public static MarketFilterFragment setArgument(MarketFilterFragment instance, String request_posid) {
        Bundle args = new Bundle();
        args.putString(":request_posid", request_posid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onAddFooterOrHeader() {
        super.onAddFooterOrHeader();
    }

    @Override
    protected String onSetPath() {

        // Only the exact id "1911139" counts as the games list.
        if (isMarketGames())
            return "2_1911140_1911139";
        else
            return super.onSetPath();
    }

    @Override
    protected void onLoadPageSuccess(int pageno) {
    }
	
    @Override
    protected AppLoader onCreateLoader() {
        AppLoader loader = super.onCreateLoader();

        return loader;
    }

    protected boolean isMarketGames() {

        if ("1911139".equals(mLoadPosId))
            return true;
        else
            return false;
    }

	
    @Override
    protected void onEventPackageAdd(EventAddPackage  eap) {

        if (eap == null)
            return;

        String pkg = eap.getPackageName();

        // Nothing is removed when the adapter does not exist yet or the event has no package name.
        if (mListAdapter != null && !TextUtils.isEmpty(pkg))
            mListAdapter.removeByPackageName(pkg);
    }

    @Override
    protected boolean addData(List<Ad> list) {
        // Becomes true if at least one ad was accepted by the adapter, so the caller can tell
        // whether the list changed.
        boolean notifiable = false;
        for (Ad ad : list) {
            if (ad == null)
                continue;

            // A true result from the filter means the ad is skipped; subclasses can widen or
            // narrow this by overriding onAddAdFilter.
            if (true == onAddAdFilter(ad))
                continue;
            if (mListAdapter != null && mListAdapter.addItem(ad))
                notifiable = true;
        }

        return notifiable;
    }

    @Override
    protected boolean onAddAdFilter(Ad ad) {
        return ad.isInstalled();
    }

}
