package com.pelvinex.core.util.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cmcm.resources.AnimResIds;
import com.cmcm.resources.DimenResIds;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;

/**
 * Base activity with a title bar and an optional popup menu.
 */
public class GATrackedBaseActivity extends Activity implements TrackingListener {

    /**
     * Stays null unless a subclass sets it; the title and option-button calls then do nothing.
     */
    protected TitleBar titleBar;

    protected OptionPopupMenu popupMenu;
    protected PopupContainer container;
    private long lastStartTime = 0;

    @Override
    protected void onStart() {
        super.onStart();
        lastStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the settings show and hide transition when this screen opens.
        overridePendingTransition(
                AnimResIds.setting_show_anim,
                AnimResIds.setting_hide_anim);
    }

    @Override
    protected void onPause() {
        // Hides an open menu so it isn't still showing when the screen comes back.
        if (popupMenu != null && popupMenu.getVisibility() == View.VISIBLE) {
            popupMenu.setShown(false);
        }
        super.onPause();
    }

    /**
     * Each setContentView variant re-checks the option button once the new layout is in place.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        updateOptionButton();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        updateOptionButton();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        updateOptionButton();
    }

    /**
     * Note that this method will update popup menu.
     */
    protected void initPopupMenu() {
        // Inflates into container only on first use, so container must be set by then. Every call
        // hides and repositions the menu.
        if (popupMenu == null) {
            getLayoutInflater().inflate(LayoutIds.setting_base_popupwindow_layout, container);
            popupMenu = (OptionPopupMenu) container.findViewById(ViewIds.popupmenu);
        }

        if (popupMenu != null) {
            popupMenu.setVisibility(View.GONE);
            positionPopupMenu(popupMenu);
        }
    }

    /**
     * Position the popup menu.
     */
    protected void positionPopupMenu(OptionPopupMenu menu) {
        if (menu != null) {
            int titlebarHeight = (int) getResources().getDimension(DimenResIds.setting_main_title_height);
            // dpToPx reads the metrics that getInstance loads, so this call must come first.
            DisplayUtils.getInstance(this);
            menu.setPosition(0, titlebarHeight,
                    DisplayUtils.dpToPx(18), 0);
        }
    }

    /**
     * Show the popup menu
     */
    protected void showPopupMenu(OptionPopupMenu menu) {
        if (menu != null) {
            // Registers this activity as the menu's listener before it is shown.
            menu.setPopMenuStateListener(this);
            menu.show();
        }
    }

    /**
     * Subclasses return true to keep the option button and its menu.
     */
    protected boolean shouldShowPopupMenu() {
        return false;
    }

    /**
     * Forwards to the title bar without calling super, so the window title is left unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleBar != null) {
            titleBar.setTitle(titleId);
        }
    }

    /**
     * Show or hide the option button.
     */
    public void updateOptionButton() {
        if (titleBar != null) {
            ImageButton optionButton = (ImageButton) titleBar.findViewById(ViewIds.option);
            if (optionButton != null) {
                if (shouldShowPopupMenu()) {
                    if (popupMenu != null) {
                        // Releases the old menu so the next initPopupMenu inflates a fresh one.
                        popupMenu.release();
                        popupMenu = null;
                    }
                    optionButton.setOnClickListener(new OptionButtonClickListener(this));
                } else {
                    optionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onTrackedEvent(int eventId, Object... args) {
    }

    @Override
    public void onTrackingEnd() {
    }
}
