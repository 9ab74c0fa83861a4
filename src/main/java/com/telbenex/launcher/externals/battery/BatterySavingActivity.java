package com.telbenex.launcher.externals.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver: lists the other apps that are running, and so draw on the battery.
 */
public class BatterySavingActivity extends Activity {
    private static boolean showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getString(R.string.kbd_draining_title)).append('\n');
        PackageManager pm = getPackageManager();
        for (String pkg : getDrainingPackages(this)) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                text.append('\n').append(pm.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                text.append('\n').append(pkg);
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }

    public static boolean isShowing() {
        return showing;
    }

    /** The packages other than the launcher that have a running process. */
    static List<String> getDrainingPackages(Context context) {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName()) && !packages.contains(pkg)) {
                        packages.add(pkg);
                    }
                }
            }
        }
        return packages;
    }

    public static int countDrainingApps(Context context) {
        return getDrainingPackages(context).size();
    }

    /** Reminds that num apps are draining the battery; a tap opens this screen. */
    public static void showReminder(Context context, int num) {
        BatteryNotifier.post(context, 2, context.getResources().getQuantityString(R.plurals.kbd_draining_apps, num, num));
    }
}
