/*
 * createView builds a row's view, and restoreView rebinds a recycled one. The public
 * bindView(handler, view) just passes on to restoreView, and refresh passes on to the subclass's
 * bindView(). Subclasses set viewType, title and id; this class only reads them back.
 */
package com.telbenex.launcher.menu.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.launcher.menu.setting.SettingSubActivity.SubHandler;

/**
 * One row of the settings list (SettingAdapter): its view type (0 spinner, 1 switch), title and
 * id. The row makes its view, takes a recycled one back, and binds its state to it.
 */
public abstract class SettingSubItem {
    protected int viewType;
    protected int title;
    protected int id;

    public int getViewType() {
        return viewType;
    }

    public int getId() {
        return id;
    }

    public abstract View createView(SubHandler handler, LayoutInflater inflater, ViewGroup parent,
            View contentView);

    public abstract void restoreView(SubHandler handler, View contentView);

    public abstract void bindView();

    /**
     * A recycled row view now shows this item.
     */
    public void bindView(SubHandler handler, View contentView) {
        restoreView(handler, contentView);
    }

    /**
     * Shows the item's current state in its view.
     */
    public void refresh() {
        bindView();
    }
}
