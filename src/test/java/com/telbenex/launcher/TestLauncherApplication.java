/*
 * Gives the test runtime a default uncaught-exception handler before the program's startup
 * installs its own over it.
 */
package com.telbenex.launcher;

/**
 * The application as the host runs it (Robolectric takes a Test-named subclass of the manifest's
 * application): the program's own, on a runtime that, like Android's, has a handler for uncaught
 * exceptions before the program installs its crash handler over it. Android's ends the process;
 * this host's prints the exception, so one test's stray thread doesn't end the run.
 */
public class TestLauncherApplication extends LauncherApplication {
    static final Thread.UncaughtExceptionHandler HOST_HANDLER = (thread, e) -> e.printStackTrace();

    @Override
    public void onCreate() {
        // A handler already set is kept; super.onCreate runs after, so the program finds this one
        // in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
        }
        super.onCreate();
    }
}
