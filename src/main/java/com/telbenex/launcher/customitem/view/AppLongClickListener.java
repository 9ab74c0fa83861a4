/*
 * Opens the per-item action menu when an All Apps icon is long-pressed. The item's key is copied
 * onto the delete, info and move buttons so their handlers know which item they act on. The
 * visible buttons are chosen by item kind and channel, the menu height comes from how many are
 * shown, and the popup is placed over the pressed view within the screen width. The press is
 * always consumed, even when the menu is already open or no button applies.
 */
package com.telbenex.launcher.customitem.view;

import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;

import android.view.View;
import android.widget.AdapterView;
import com.cmcm.gl.widget.GLAdapterView;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.customitem.ThemeShortcutInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

/**
 * All Apps上应用的长按监听器
 *
 */
class AppLongClickListener implements GLAdapterView.OnItemLongClickListener {
    final AllAppsView view;

    AppLongClickListener(AllAppsView v) {
        view = v;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.view.itemMenuPopup.isShowing()) {
            return true;
        }
        // Here the bare name view is the pressed item row, while this.view is the AllAppsView
        // field that the parameter name hides.
        Object key = view.getTag(R.id.all_apps_item_key);
        this.view.deleteButton.setTag(R.id.all_apps_item_key, key);
        this.view.infoButton.setTag(R.id.all_apps_item_key, key);
        this.view.moveButton.setTag(R.id.all_apps_item_key, key);

        int menuItemCount = 0;
        boolean isMainChannel = AppSettings.getInstance().isMainChannel();
        boolean mIsHeaderView = this.view.isHeaderView(view);

        // A header item offers only the info button.
        if (mIsHeaderView) {
            menuItemCount++;
            this.view.deleteButton.setVisibility(View.GONE);
            this.view.infoButton.setVisibility(View.VISIBLE);
        } else if (key instanceof CustomShortcutItem) {
            // A theme shortcut that cannot be deleted while a theme is applied gets neither delete
            // nor info, so its menu may end up empty unless the move button adds one.
            if (key instanceof ThemeShortcutInfo
                    && !((ThemeShortcutInfo) key).canDelete() && ThemeManager2.isThemeApplied()) {
                this.view.deleteButton.setVisibility(View.GONE);
                this.view.infoButton.setVisibility(View.GONE);
            } else {
                menuItemCount++;
                this.view.deleteButton.setText(R.string.delete_target_label);
                this.view.deleteButton.setVisibility(View.VISIBLE);
                this.view.infoButton.setVisibility(View.GONE);
            }
        } else {
            menuItemCount += 2;
            this.view.deleteButton.setText(R.string.menu_uninstall_app);
            this.view.deleteButton.setVisibility(View.VISIBLE);
            this.view.infoButton.setVisibility(View.VISIBLE);
        }

        // The move button is shown only outside the main channel and adds one to the count.
        if (!isMainChannel) {
            menuItemCount++;
            this.view.moveButton.setVisibility(View.VISIBLE);
        } else {
            this.view.moveButton.setVisibility(View.GONE);
        }

        // Place the menu above the item, or below it if there is no room
        int menuHeight = this.view.getMenuHeight(3, menuItemCount);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int menuTopY = pos[1] - menuHeight;
        if (menuTopY < 0) {
            menuTopY = pos[1] + view.getHeight();
        }
        int menuLeftX = pos[0] - (this.view.menuWidth / 2 - view.getWidth() / 2);
        if (menuLeftX < 0) {
            menuLeftX = 0;
        }
        if (menuLeftX + this.view.menuWidth > this.view.screenWidth) {
            menuLeftX = this.view.screenWidth - this.view.menuWidth;
        }

        // With zero buttons nothing is shown, yet true is still returned so the press stays
        // consumed.
        if (menuItemCount != 0) {
            this.view.itemMenuPopup.showAtLocation(view.getWindowToken(), Gravity.TOP | Gravity.LEFT,
                    menuLeftX, menuTopY);
            AllAppsView.setMenuVisible(this.view.itemMenuView, true);
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            ThemeManager2.getInstance().playClickEffect(LauncherApplication.getInstance().getContext());
            this.view.onItemMenuShown(view);
        }

        return true;
    }
}
