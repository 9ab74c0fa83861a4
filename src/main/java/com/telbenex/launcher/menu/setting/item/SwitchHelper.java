/*
 * Decides, for each setting id, whether a switch row and its separator are shown and what checked
 * state the switch starts with. It reads AppSettings, ScreenSaverManager, ThemeManager2,
 * restricted mode and other launcher state. When the user flips a switch, sendUpdate gives the
 * switch view a resource id tied to that setting and posts the item to its SubHandler. One eagerly
 * created instance is shared by every SwitchItem.
 */
package com.telbenex.launcher.menu.setting.item;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.launcher.Hotseat;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.menu.setting.holder.SwitchHolder;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wizard.WizardHelper;
import com.launcher.Halloween.phone.os.R;

public class SwitchHelper {
    private static SwitchHelper instance = new SwitchHelper();
    /**
     * Holds the last value read for setting 12 in applyState; no other case writes it.
     */
    public static volatile boolean enabled = false;

    private SwitchHelper() {
    }

    public static SwitchHelper getInstance() {
        return instance;
    }

    /**
     * Both views are null-checked, so a row without a separator still works.
     */
    private void showViews(View switchView, View separator) {
        if (switchView != null) {
            switchView.setVisibility(View.VISIBLE);
        }
        if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE, not INVISIBLE, so hidden rows take no space in the list.
     */
    private void hideViews(View switchView, View separator) {
        if (switchView != null) {
            switchView.setVisibility(View.GONE);
        }
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the holder built by createView or restoreView. A null item or a holder not yet built
     * makes this a no-op. Ids without a case, such as 4, 14 and 15, are left untouched.
     */
    public void applyState(SwitchItem item) {
        SwitchHolder holder = null;
        if (item != null) {
            holder = item.getHolder();
        }
        if (holder != null) {
            int id = item.id;
            switch (id) {
                case 12:
                    // In restricted mode rows 12, 11 and 7 are hidden, and their checked state is
                    // not set.
                    if (LauncherApplication.isRestrictedMode()) {
                        hideViews(holder.switchView, holder.separator);
                    } else {
                        showViews(holder.switchView, holder.separator);
                        // The value is also stored in the static enabled field before the switch
                        // is checked.
                        enabled = AppSettings.getInstance().isShowMoreAppPlusSign();
                        holder.switchView.setChecked(enabled);
                    }
                    break;
                case 13:
                    AppSettings appSettings = AppSettings.getInstance();
                    // Row 13 appears only when WizardHelper allows notifications for the switch
                    // view's context. When the row is hidden, its checked state is left as it was.
                    if (WizardHelper.canShowNotification(holder.switchView.getContext())) {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(appSettings.isShowNotification());
                    } else {
                        hideViews(holder.switchView, holder.separator);
                    }
                    break;
                case 11:
                    if (LauncherApplication.isRestrictedMode()) {
                        hideViews(holder.switchView, holder.separator);
                    } else {
                        showViews(holder.switchView, holder.separator);
                        holder.switchView.setChecked(AppSettings.getInstance().isAutoSearch());
                    }
                    break;
                case 1:
                    // Rows 1, 5, 6 and 9 set the checked state whether or not the row is visible,
                    // so a hidden switch still reflects the stored value.
                    if (AppSettings.getInstance().isEndlessScrollScreenCloudSwitch()) {
                        showViews(holder.switchView, holder.separator);
                    } else {
                        hideViews(holder.switchView, holder.separator);
                    }
                    holder.switchView.setChecked(AppSettings.getInstance()
                            .isEndlessScrollScreenLocalSwitch());
                    break;
                case 2:
                    String shareId = LauncherSettings.getInstance().getKeyThemeShareId();
                    // TextUtils.isEmpty treats null and "" alike, so row 2 shows only when no
                    // theme share id is stored.
                    if (TextUtils.isEmpty(shareId)) {
                        showViews(holder.switchView,holder.separator);
                        holder.switchView.setChecked(AppSettings.getInstance().isUseHdIcon());
                    } else {
                        hideViews(holder.switchView,holder.separator);
                    }
                    break;
                case 3:
                    // Row 3 depends on the static large-screen flag of Hotseat. On other screens
                    // the row is hidden and its checked state is not touched.
                    if (Hotseat.isLargeScreen) {
                        holder.switchView.setChecked(AppSettings.getInstance().isShowNameOnDockBar());
                        showViews(holder.switchView,holder.separator);
                    } else {
                        hideViews(holder.switchView,holder.separator);
                    }
                    break;
                case 5:
                    // Either of the two upgrade flags is enough to show row 5.
                    if (AppSettings.getInstance().isUpgradeTo3dNew() || AppSettings.getInstance().isUpgradeTo3d()) {
                        showViews(holder.switchView,holder.separator);
                    } else {
                        hideViews(holder.switchView,holder.separator);
                    }
                    holder.switchView.setChecked(AppSettings.getInstance().is3dModel());
                    break;
                case 6:
                    if (ThemeManager2.getInstance().isSoundEffectEnabled()) {
                        showViews(holder.switchView,holder.separator);
                    } else {
                        hideViews(holder.switchView,holder.separator);
                    }
                    holder.switchView.setChecked(AppSettings.getInstance().isThemeSoundEffect());
                    break;
                case 7:
                    if (LauncherApplication.isRestrictedMode()) {
                        hideViews(holder.switchView,holder.separator);
                    } else {
                        showViews(holder.switchView,holder.separator);
                        holder.switchView.setChecked(AppSettings.getInstance()
                                .isAllocFolderForNewInstall());
                    }
                    break;
                case 8:
                    // Row 8 is the only case that is always shown.
                    showViews(holder.switchView,holder.separator);
                    holder.switchView.setChecked(AppSettings.getInstance()
                            .isPushShowNotification());
                    break;
                case 9:
                    // With no launcher instance yet, the row stays visible. It is hidden only when
                    // a launcher exists and its search page is disabled.
                    if (LauncherApplication.getInstance().getLauncher() != null
                            && !LauncherApplication.getInstance().getLauncher().isSearchPageEnabled()) {
                        hideViews(holder.switchView,holder.separator);
                    } else {
                        showViews(holder.switchView,holder.separator);
                    }
                    holder.switchView.setChecked(
                            AppSettings.getInstance().isSearchRightSlipEnter());
                    break;
                case 10:
                    if (ScreenSaverManager.getInstance().isCloudScreenSaverEnabled()) {
                        showViews(holder.switchView,holder.separator);
                        // This local enabled shadows the static field, so row 10 never changes it.
                        // The preference defaults to true when unset.
                        boolean enabled = ScreenSaverManager.getInstance()
                                .getBooleanPref("screen_saver_local_enable", true);
                        holder.switchView.setChecked(enabled);
                    } else {
                        hideViews(holder.switchView,holder.separator);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Expects a non-null item with a built holder. Each listed setting id gives the switch view
     * its own resource id, while ids without a case, such as 4, keep the view id they had.
     */
    public void sendUpdate(SwitchItem obj) {
        switch (obj.getId()) {
            case 1:
                obj.getHolder().switchView.setId(R.id.setting_switch_screen_looping);
                break;
            case 2:
                obj.getHolder().switchView.setId(R.id.setting_use_icon_hd);
                break;
            case 3:
                obj.getHolder().switchView.setId(R.id.setting_show_app_name_on_dock_index);
                break;
            case 10:
                obj.getHolder().switchView.setId(R.id.setting_show_cm_lock_index);
                break;
            case 7:
                obj.getHolder().switchView.setId(R.id.setting_alloc_folder_index4);
                break;
            case 9:
                obj.getHolder().switchView.setId(R.id.setting_right_slip_enter_index8);
                break;
            case 5:
                obj.getHolder().switchView.setId(R.id.setting_3d_model_index6);
                break;
            case 6:
                obj.getHolder().switchView.setId(R.id.setting_theme_sound_effect_index7);
                break;
            case 8:
                obj.getHolder().switchView.setId(R.id.setting_show_push_notification_index5);
                break;
            case 11:
                obj.getHolder().switchView.setId(R.id.setting_auto_search_index2);
                break;
            case 12:
                obj.getHolder().switchView.setId(R.id.setting_show_more_app_index3);
                break;
            case 13:
                obj.getHolder().switchView.setId(R.id.setting_show_noti_index1);
                break;
            default:
                break;
        }
        // Posted after the id change, so the view already carries its new id when the message is
        // handled. With no handler, the update is dropped.
        Message msg = Message.obtain();
        msg.obj = obj;
        if (obj.handler != null) {
            obj.handler.sendMessage(msg);
        }
    }
}
