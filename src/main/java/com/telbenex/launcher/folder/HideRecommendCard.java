/*
 * Declares only refresh(boolean force), which each concrete card must implement.
 */
package com.telbenex.launcher.folder;

/** The card that recommends apps to hide; the launcher shows none in this build (getHideRecommendCard). */
public abstract class HideRecommendCard {
    public abstract void refresh(boolean force);
}
