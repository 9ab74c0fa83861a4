/*
 * Layout for the games card that hands its logic to a GameCardPresenter built with the view
 * itself. The presenter binds child views when inflation finishes. show makes the card visible if
 * allowed and starts listening for event 1, while hide clears the games, stops listening and hides
 * the view. Detaching from the window also stops listening.
 */
package com.telbenex.business.sdk.search.views.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telbenex.business.sdk.search.views.SearchController;

public class SearchGameView extends LinearLayout {
    /**
     * Created during field initialization, so it exists before any constructor body or
     * onFinishInflate runs.
     */
    private GameCardPresenter presenter = new GameCardPresenter(this);

    public SearchGameView(Context context) {
        this(context, null);
    }

    public SearchGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.bindViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    /**
     * Shows first, then registers, so later events re-check availability.
     */
    public void show() {
        presenter.showIfAvailable();
        presenter.register();
    }

    public void hide() {
        presenter.clearGames();
        presenter.unregister();
        setVisibility(View.GONE);
    }

    public void refresh() {
        presenter.refreshGames();
    }

    public boolean hasGames() {
        return presenter.hasGames();
    }

    public void setSearchController(SearchController controller) {
        presenter.setSearchController(controller);
    }
}
