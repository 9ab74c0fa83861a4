package com.telbenex.launcher.move;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The state shared by the checks of whether another home app's layout can be taken over: the
 * home apps never taken over and the reason the last check failed.
 */
public class BaseMoveChecker {

    /** Home apps that are never taken over nor count as another launcher: the system chooser. */
    public static final List<String> excludedPackages = new ArrayList<String>();

    static {
        excludedPackages.add("android");
    }

    public static MoveCondition moveCondition;

    public static void log(String message) {
        Log.i("MoveChecker", message);
    }
}
