/*
 * The contract between a LauncherHost and one page: the host fetches the view and the transition
 * flag, passes on lifecycle and back events, and reads the result Bundle.
 */
package com.telbenex.launcher.view;

import android.os.Bundle;
import android.view.View;

/**
 * A page shown in a LauncherHost: its view, the host's lifecycle passed on, back handling and
 * the result it hands back.
 */
public interface ContentPage {
    boolean getPendingTransition();

    View getContent();

    void onEnter();

    void onLeave();

    void onPause();

    void onResume();

    /** True when the page handled back. */
    boolean onBack();

    Bundle getResult();

    void attachHost(LauncherHost host);

    void onRefresh();
}
