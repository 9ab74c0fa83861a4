/*
 * A filtered market list for ranking pages. Any row showing a MarketBaseCardLayout gets its
 * adapter position as its rank number, whatever the host activity. The load path maps position ids
 * "1911142" and "30" to fixed strings and otherwise uses the parent's path.
 */
package com.alterel.ui.app.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.widget.MarketBaseCardLayout;
import com.alterel.ui.widget.CmViewAnimator;

public class MarketTopFragment extends MarketFilterFragment {

    private boolean bIsLoaded = false;

    /**
     * Unlike the other factories, this one sets no view id.
     */
    public static MarketTopFragment newInstance(String request_posid) {
        MarketTopFragment instance = new MarketTopFragment();
        return setArgument(instance, request_posid);
    }

    public static MarketTopFragment setArgument(MarketTopFragment instance, String request_posid) {
        Bundle args = new Bundle();
        args.putString(":request_posid", request_posid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bIsLoaded) {
            bIsLoaded = true;
        }
    }

    @Override
    protected void onAddFooterOrHeader() {
        super.onAddFooterOrHeader();
    }

    @Override
    protected View onMarketGetView(int position, View convertView, ViewGroup parent, Ad ad, boolean bFirstRow, boolean bLastRow) {
        View view = super.onMarketGetView(position, convertView, parent, ad, bFirstRow, bLastRow);
        // Unlike MarketPopFragment, this has no host-activity check, so ranks are set in any
        // activity.
        if (view instanceof CmViewAnimator) {
            CmViewAnimator animator = (CmViewAnimator) view;
            if (animator.getCurrentView() instanceof MarketBaseCardLayout) {
            	MarketBaseCardLayout markItem = (MarketBaseCardLayout) animator.getCurrentView();
            	markItem.setTopNum(position);
            }
        }
        return view;
    }

    @Override
    protected String onSetPath() {
        String temp = "";
        if (!TextUtils.isEmpty(mLoadPosId)) {
        	// Example: "30" gives "2_1911140_1911141". "1911139" matches neither branch and falls
        	// to the parent, which returns "2_1911140_1911139".
        	if ("1911142".equals(mLoadPosId))
                temp = "2_1911140_1911142";
        	else if ("30".equals(mLoadPosId))
        		temp = "2_1911140_1911141";
        }
        return TextUtils.isEmpty(temp) ?  super.onSetPath() : temp;
    }
}
