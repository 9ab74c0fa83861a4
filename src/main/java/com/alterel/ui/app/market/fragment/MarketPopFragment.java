/*
 * A filtered market list that can add a two-button category header. onCreate reads resType from
 * the arguments (0 when absent), and onAddFooterOrHeader uses it to add an app header (1) or a
 * game header (2). The header buttons open MarketCatalogActivity pages. When hosted in
 * MarketCatalogActivity, each card shows its row position as a rank number, and every resume there
 * sets MarketPicksActivity.mIsClick. The path comes from two known position ids, with the parent's
 * path as the fallback.
 */
package com.alterel.ui.app.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.functionevent.event.EventAddPackage;
import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.MarketCatalogActivity;
import com.alterel.ui.app.market.MarketPicksActivity;
import com.alterel.ui.app.market.widget.MarketBaseCardLayout;
import com.alterel.ui.app.market.widget.MarketCategoryLayout;
import com.alterel.ui.widget.CmViewAnimator;
import android.support.v4.app.FragmentActivity;
import com.launcher.Halloween.phone.os.R;

/**
 * 广告Fragment页面
 */
public class MarketPopFragment extends MarketFilterFragment {

    public static final int DEFAULT_RESTYPE = 0;
    public static final int APP_RESTYPE = 1;
    public static final int GAME_RESTYPE = 2;
    private MarketCategoryLayout mMarketCategoryLayout;

    /**
     * This factory stores no ":resType", so its instances keep the default 0 and get no category
     * header.
     */
    public static MarketPopFragment newInstance(String request_posid, int id) {
        MarketPopFragment instance = new MarketPopFragment();
        instance.setViewId(id);
        return setArgument(instance, request_posid);
    }

    public static MarketPopFragment setArgument(MarketPopFragment instance, String request_posid) {
        Bundle args = new Bundle();
        args.putString(":request_posid", request_posid);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds the arguments itself instead of calling setArgument, so that it can also store
     * ":resType".
     */
    public static MarketPopFragment newInstance(String request_posid, int id, int resType) {
        MarketPopFragment instance = new MarketPopFragment();
        instance.setViewId(id);
        Bundle args = new Bundle();
        args.putString(":request_posid", request_posid);
        args.putInt(":resType", resType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key yields DEFAULT_RESTYPE, which adds no header.
        if (bundle != null)
            resType = bundle.getInt(":resType", DEFAULT_RESTYPE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflater in a field before the parent builds the view.
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View onMarketGetView(int position, View convertView, ViewGroup parent, Ad ad, boolean bFirstRow, boolean bLastRow) {
        View view = super.onMarketGetView(position, convertView, parent, ad, bFirstRow, bLastRow);
        FragmentActivity framentActivity = getActivity();
        // Rank numbers are set only when the host is MarketCatalogActivity and the row is a
        // CmViewAnimator currently showing a MarketBaseCardLayout; other rows are returned
        // unchanged.
        if (framentActivity != null && framentActivity instanceof MarketCatalogActivity && view instanceof CmViewAnimator) {
            CmViewAnimator animator = (CmViewAnimator) view;
            if (animator.getCurrentView() instanceof MarketBaseCardLayout) {
            	MarketBaseCardLayout markItem = (MarketBaseCardLayout) animator.getCurrentView();
            	markItem.setTopNum(position);
            }
        }
        return view;
    }
    
    @Override
    protected void onAddFooterOrHeader() {
        super.onAddFooterOrHeader();
        // Any value other than 1 or 2, including the default 0, adds nothing beyond the parent's
        // step.
        if (resType == APP_RESTYPE) initAppCategory();
        else if (resType == GAME_RESTYPE) initGameCategory();
    }

    private void initAppCategory() {
        mMarketCategoryLayout = new MarketCategoryLayout(getActivity());
        mMarketCategoryLayout.setLeftTopBtBg(R.drawable.market_top_app_normal);
        mMarketCategoryLayout.setLeftTitleText(getString(R.string.market_top_apps));
        mMarketCategoryLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button opens the fixed top-apps position id with type -1; the game
                // header uses "1911142" the same way.
                MarketCatalogActivity.startCategory(getActivity(), "1911141", -1, getString(R.string.market_top_apps));
            }});
        mMarketCategoryLayout.setRightBtCategoryBg();
        mMarketCategoryLayout.setRightTitle(getString(R.string.market_categories));
        mMarketCategoryLayout.setRightBtClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right button opens categories with an empty position id and type 1 for apps;
                // the game header passes 2.
                MarketCatalogActivity.startCategory(getActivity(), "", 1, getString(R.string.market_categories));
            }
        });
        mListView.addHeaderView(mMarketCategoryLayout);
    }

    private void initGameCategory() {
        mMarketCategoryLayout = new MarketCategoryLayout(getActivity());
        mMarketCategoryLayout.setLeftTopBtBg(R.drawable.market_top_game_normal);
        mMarketCategoryLayout.setLeftTitleText(getString(R.string.market_top_games));
        mMarketCategoryLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketCatalogActivity.startCategory(getActivity(), "1911142", -1, getString(R.string.market_top_games));
            }});
        mMarketCategoryLayout.setRightBtCategoryBg();
        mMarketCategoryLayout.setRightTitle(getString(R.string.market_categories));
        mMarketCategoryLayout.setRightBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketCatalogActivity.startCategory(getActivity(), "", 2, getString(R.string.market_categories));
            }
        });
        mListView.addHeaderView(mMarketCategoryLayout);
    }

    @Override
    protected void getData() {
        super.getData();
    }

    @Override
    protected String onSetPath() {
        // Example: "1911138" gives "2_1911140_1911138". An empty or unknown id leaves temp empty
        // and falls back to the parent, which for "1911139" would return the same path as here.
        String temp = "";
        if (!TextUtils.isEmpty(mLoadPosId)) {
            if ("1911139".equals(mLoadPosId)) {
                temp = "2_1911140_1911139";
            } else if ("1911138".equals(mLoadPosId)) {
                temp = "2_1911140_1911138";
            }
        }
        return TextUtils.isEmpty(temp) ?  super.onSetPath() : temp;
    }

    @Override
    protected void onEventPackageAdd(EventAddPackage  eap) {
        super.onEventPackageAdd(eap);
    }

    /**
     * An empty hook that onPause calls after the framework pause.
     */
    public void pause() {
    }

    public void resume() {
    }
    @Override
    public void onPause() {
        super.onPause();
        pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        resume();
        if (getActivity() instanceof MarketCatalogActivity) {
            // Sets the static flag on every resume while hosted in MarketCatalogActivity; the flag
            // is not cleared here.
            MarketPicksActivity.mIsClick = true;
        }
    }
}
