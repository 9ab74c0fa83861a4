/*
 * Settings row holding a titled switch and its separator. createView or restoreView captures the
 * SubHandler and the holder, and bindView then applies the state SwitchHelper picks for this id
 * and listens for changes. On each change the new value and states are stored on the item before
 * SwitchHelper posts it, so getValue and getStates return them to whoever handles the message.
 */
package com.telbenex.launcher.menu.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.launcher.menu.setting.KSwitchLinearView;
import com.telbenex.launcher.menu.setting.OnKViewChangeListener;
import com.telbenex.launcher.menu.setting.PreferenceItem;
import com.telbenex.launcher.menu.setting.SettingSubActivity.SubHandler;
import com.telbenex.launcher.menu.setting.holder.SwitchHolder;
import com.launcher.Halloween.phone.os.R;

public class SwitchItem extends SettingSubItem {
    SwitchHelper helper = SwitchHelper.getInstance();
    private SwitchHolder holder;
    /**
     * Both stay null until the switch first reports a change.
     */
    Object value;
    boolean[] states;
    public SubHandler handler;

    public SwitchItem(int title, int id) {
        // View type 1 tells switch rows apart from spinner rows, which use 0.
        viewType = 1;
        this.title = title;
        this.id = id;
    }

    public SwitchHolder getHolder() {
        return holder;
    }

    public Object getValue() {
        return value;
    }

    public boolean[] getStates() {
        return states;
    }

    public int getLayoutId() {
        return R.layout.item_sub_setting_switch;
    }

    @Override
    public View createView(SubHandler handler, LayoutInflater inflater, ViewGroup parent,
            View contentView) {
        this.handler = handler;
        holder = new SwitchHolder();
        contentView = inflater.inflate(getLayoutId(), parent, false);
        holder.switchView = (KSwitchLinearView) contentView.findViewById(R.id.switch_view);
        holder.separator = contentView.findViewById(R.id.switch_separator);
        // restoreView reads this tag back, so a reused row gets the same holder without another
        // lookup.
        contentView.setTag(holder);

        return contentView;
    }

    @Override
    public void restoreView(SubHandler handler, View contentView) {
        this.handler = handler;
        holder = (SwitchHolder) contentView.getTag();
    }

    @Override
    public void bindView() {
        holder.switchView.setTitle(title);
        helper.applyState(this);
        holder.switchView.setOnKViewChangeListener(new OnKViewChangeListener() {

            @Override
            public void onViewChanged(PreferenceItem item, Object value, boolean[] states) {
                // Stored before sendUpdate so the posted item already carries them.
                SwitchItem.this.value = value;
                SwitchItem.this.states = states;
                helper.sendUpdate(SwitchItem.this);
            }
        });
    }
}
