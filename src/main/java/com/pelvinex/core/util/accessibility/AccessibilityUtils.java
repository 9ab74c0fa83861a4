package com.pelvinex.core.util.accessibility;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvinex.common.app.AppContextHolder;

/**
 * Helpers for opening the accessibility settings and for checking whether this app's service is
 * enabled.
 */
public class AccessibilityUtils {

    /**
     * 打开辅助功能设置，能取到服务页时直接打开服务页
     *
     * @return 设置界面是否成功启动
     */
    public static boolean openAccessibilitySettings(Context context) {
        // True when only the general accessibility list can be opened, not this app's own service
        // page.
        boolean isFail = false;
        Intent intent = null;
        if (AccessibilityDeviceChecks.isSupported() && !AccessibilityDeviceChecks.isRestricted()) {
            // Service name stored under "acc_name"; empty when nothing has been stored.
            String name = AppContextHolder.getInstance().getPreferences().getString("acc_name", "");
            intent = AccessibilitySettingsIntents.createServiceIntent(context, name);
            //如果取不到，直接到主界面
            if (intent == null) {
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                isFail = true;
            }
        } else {
            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            isFail = true;
        }

        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TASK only takes effect
        // together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean isSuccess = IntentLauncher.startActivitySafely(context, intent);

        // The recheck is posted 1000 ms later, and only when the fallback list actually opened.
        if (isFail && isSuccess) {
            AppContextHolder.getInstance().getHandler(context).postDelayed(
                    new AccessibilityRecheckTask(context), 1000);
        }

        return isSuccess;
    }



    /**
     * 判断当前Accessibility服务是否开启
     * 具体做法为读系统是否结束能设置项
     * {@link Settings.Secure#ACCESSIBILITY_ENABLED},
     * 然后拿所有已开启的辅助功能的服务,逐一与要判断的服务对比
     * */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        boolean isEnabled = false;
        String service = context.getPackageName();
        // Stays 0 when the setting is missing, so the method then returns false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext()
                            .getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String componentName = splitter.next();
                    // Case-insensitive substring match: any enabled service whose component name
                    // contains the package name counts.
                    if (componentName.toLowerCase().contains(service.toLowerCase())) {
                        isEnabled = true;
                        break;
                    }
                }
            }
        }
        return isEnabled;
    }
}
