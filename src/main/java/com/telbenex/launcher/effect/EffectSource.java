/*
 * Only from_shortcut exists, so every report names the shortcut as the source.
 */
package com.telbenex.launcher.effect;

/**
 * Where the user opened the page effect panel from, for its report.
 */
public enum EffectSource {
    from_shortcut
}
