/*
 * Abstract hook pair that HookManager calls when the workspace reports a scroll starting and
 * ending.
 */
package com.app.script;

/**
 * Told when the home screen's pages start to turn (their page effect plays) and when they rest.
 */
public abstract class DesktopEffectListener {
    public abstract void onEffectStart();

    public abstract void onEffectEnd();
}
