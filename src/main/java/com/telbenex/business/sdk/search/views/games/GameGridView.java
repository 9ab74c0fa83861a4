/*
 * Grid of game icons that owns the games list and row inflater used by GameGridAdapter. All setup
 * happens in onFinishInflate, so games and adapter exist only once the view has been inflated from
 * XML. refreshGames reloads the list from GameDataManager and clearGames empties it, each
 * notifying the adapter. Item clicks are forwarded with the game and its position to the
 * GameItemClickListener, which GameCardPresenter sets.
 */
package com.telbenex.business.sdk.search.views.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telbenex.business.sdk.ResDimen;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.data.GameDataManager;
import com.telbenex.business.sdk.data.model.GameItem;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid view that shows games.
 */
public class GameGridView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so GameGridAdapter can read them; both are null until onFinishInflate.
     */
    LayoutInflater inflater;
    List games;

    private GameGridAdapter adapter;
    private GameItemClickListener itemClickListener;

    public GameGridView(Context context) {
        super(context);
    }

    public GameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        initView();
    }

    private void initView() {
        games = new ArrayList();
        adapter = new GameGridAdapter(this);
        setAdapter(adapter);
        updateSpacing();
        setOnItemClickListener(this);
    }

    /**
     * Splits the width left on the shorter screen side into three equal gaps, so spacing stays the
     * same in either orientation. Example: a 1080 px shorter side at 3x density reserves
     * dpToPx(272) = 816 px, giving (1080 − 816) / 3 = 88 px. For one product name, the reserved
     * width is 272 plus twice the left-margin dimension value, all passed through dpToPx.
     */
    private void updateSpacing() {
        int screenMinimumSize;
        if (ScreenMetrics.getScreenWidth() > ScreenMetrics.getScreenHeight()) {
            screenMinimumSize = ScreenMetrics.getScreenHeight();
        } else {
            screenMinimumSize = ScreenMetrics.getScreenWidth();
        }
        int spacing;
        if (AppState.getInstance().getProductName().equals("battery_doctor")) {
            spacing = (screenMinimumSize - DensityUtils.dpToPx(
                    32 + 240 + (int) getContext().getResources().getDimension(ResDimen.search_view_app_margin_left)
                            * 2)) / 3;
        } else {
            spacing = (screenMinimumSize - DensityUtils.dpToPx(272.0F)) / 3;
        }
        setHorizontalSpacing(spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST and a very large size, so GridView measures all of
        // its rows and takes their full height instead of scrolling itself; the shift keeps the
        // size clear of the two mode bits in a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    public void refreshGames() {
        // Replaces the list rather than merging into it; games are requested with arguments 3 and
        // 8.
        games.clear();
        games.addAll(GameDataManager.getInstance().getGames(3, 8));
        adapter.notifyDataSetChanged();
    }

    public void clearGames() {
        games.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicks are dropped while no listener is set.
        if (itemClickListener != null) {
            itemClickListener.onGameClick((GameItem) games.get(position), position);
        }
    }

    public void setGameItemClickListener(GameItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
