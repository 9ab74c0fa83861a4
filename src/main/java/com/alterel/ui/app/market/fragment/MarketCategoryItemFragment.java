/*
 * A market list page for one category. The factory stores the request position id and the category
 * type in the fragment arguments, and onCreate reads the type back. The type and mLoadPosId
 * together build the path string the list uses. The header/footer step is emptied, and the parent
 * draws every row with the last-row flag cleared.
 */
package com.alterel.ui.app.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ui.app.market.Ad;

/**
 * 类别item页面
 */
public class MarketCategoryItemFragment extends MarketListFragment {

    /**
     * 0 adds no category code to the path; this is set only from the arguments in onCreate.
     */
    private int mCategoryType = 0;

    public static MarketCategoryItemFragment newInstance(String request_posid, int type, int id) {
        MarketCategoryItemFragment instance = new MarketCategoryItemFragment();
        instance.setViewId(id);
        return setArgument(instance, type, request_posid);
    }

    public static MarketCategoryItemFragment setArgument(MarketCategoryItemFragment instance, int type, String request_posid) {
        Bundle args = new Bundle();
        args.putString(":request_posid", request_posid);
        // This key, spelling included, must match the one read in onCreate, or the type silently
        // stays 0.
        args.putInt(":cotegoryType", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            mCategoryType = bundle.getInt(":cotegoryType");
    }

    @Override
    protected void onAddFooterOrHeader() {
    }

    @Override
    protected String onSetPath() {
        return getMaidiansTableName();
    }

    @Override
    protected String getMaidiansTableName() {
        StringBuilder builder = new StringBuilder();
        builder.append("3_11_");
        // Traced examples: type 1 with mLoadPosId "5" gives "3_11_14_5", and type 2 gives
        // "3_11_13_5". Any other type adds no code, giving "3_11__5", or just "3_11_" when
        // mLoadPosId is empty.
        switch (mCategoryType) {
            case 1:
                builder.append("14");
                break;
            case 2:
                builder.append("13");
                break;
        }
        if (!TextUtils.isEmpty(mLoadPosId)) {
            builder.append("_"+mLoadPosId);
        }
        return builder.toString();
    }

    @Override
    protected View onMarketGetView(int position, View convertView, ViewGroup parent, Ad ad, boolean bFirstRow, boolean bLastRow) {
        // Always passes false for bLastRow, so no row here is drawn as the last one.
        return super.onMarketGetView(position, convertView, parent, ad, bFirstRow, false);
    }
}
