/*
 * Settings row that shows a titled spinner and, when clicked, posts itself to the screen's
 * SubHandler. createView or restoreView must run before bindView, because bindView uses the holder
 * they set.
 */
package com.telbenex.launcher.menu.setting.item;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.launcher.menu.setting.KSpinnerLinearView;
import com.telbenex.launcher.menu.setting.OnKViewClickListener;
import com.telbenex.launcher.menu.setting.PreferenceItem;
import com.telbenex.launcher.menu.setting.SettingSubActivity.SubHandler;
import com.telbenex.launcher.menu.setting.holder.SpinnerHolder;
import com.launcher.Halloween.phone.os.R;

public class SpinnerItem extends SettingSubItem {

    private SpinnerHelper helper = SpinnerHelper.getInstance();
    private SpinnerHolder holder;
    public SubHandler handler;

    public SpinnerItem(int title, int id) {
        // View type 0 marks spinner rows; SwitchItem uses 1.
        this.viewType = 0;
        this.title = title;
        this.id = id;
    }

    public SpinnerHolder getHolder() {
        return holder;
    }

    public int getLayoutId() {
        return R.layout.item_sub_setting_spinner;
    }

    @Override
    public View createView(SubHandler handler, LayoutInflater inflater, ViewGroup parent,
            View contentView) {
        holder = new SpinnerHolder();
        this.handler = handler;
        contentView = inflater.inflate(getLayoutId(), parent, false);
        holder.spinnerView = (KSpinnerLinearView) contentView.findViewById(R.id.spinner_view);
        // The holder stored as the row's tag is what restoreView reads back when the view is
        // reused.
        contentView.setTag(holder);
        holder.spinnerView.setTag(id);

        return contentView;
    }

    @Override
    public void restoreView(SubHandler handler, View contentView) {
        holder = (SpinnerHolder) contentView.getTag();
        this.handler = handler;
    }

    @Override
    public void bindView() {
        holder.spinnerView.setTitle(title);
        // Runs after the title is set and may hide the spinner for ids 14 and 15.
        helper.updateVisibility(this);
        holder.spinnerView.setOnKViewClickListener(new OnKViewClickListener() {

            @Override
            public void onViewClicked(PreferenceItem view) {
                // A pooled Message whose obj is this item. Without a handler, the click is
                // dropped.
                Message message = Message.obtain();
                message.obj = SpinnerItem.this;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }
}
