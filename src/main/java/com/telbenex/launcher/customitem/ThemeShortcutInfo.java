/*
 * The theme-center shortcut, with a badge and a throttled attention animation. inflateView
 * inflates the theme_icon layout, loads the last animation time and keeps the second badge
 * drawable; onAdded and onRemoved register this item with ThemeManager2 and later clear it.
 * startAnimation records a first sighting, waits at least a minute before the first animation,
 * then allows at most one every 24 hours, saving each time. A reused ThemeAnimationTask drives the
 * animation, which cancelAnimation stops. A tap opens the theme center with a channel chosen from
 * the unread flag and pushed-theme state.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

import java.util.concurrent.TimeUnit;

public class ThemeShortcutInfo extends CustomShortcutItem
{
    private static final String sPackageKey = "com.telbenex.launcher.customitem.ThemeShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView)
    {
        LauncherSettings settings = LauncherSettings.getInstance();
        // The saved time lets the 24-hour limit hold across restarts; 0 means the animation has
        // never been shown.
        this.lastShownTime = settings.getThemeUnreadAnimationTime();
        // The view is inflated from theme_icon directly rather than through createView, so it can
        // be a ThemeAnimationView for the start and stop calls below.
        this.bubbleView = (BubbleTextView)LayoutInflater.from(context).inflate(R.layout.theme_icon, currentView, false);
        this.bubbleView.bindItem(this, cache);
        // Keeps the badge drawable at index 1, which needs an array of at least two entries.
        this.drawable = this.bubbleView.getBadgeDrawables()[1];
        return this.bubbleView;
    }

    @Override
    public void onInit(Context context)
    {
        if ((context instanceof Launcher))
        {
            BrowserOpener.setEntrySuffix("");
            // No unread flag gives channel "1"; with the flag set, a pushed theme gives "7" and no
            // pushed theme gives "6".
            String channelId = "1";
            if (LauncherSettings.getInstance().isThemeUnreadFlag()) {
                if (ThemeManager2.getInstance().hasPushedTheme()) {
                    channelId = "7";
                } else {
                    channelId = "6";
                }
            }
            ((Launcher)context).openThemeCenter(channelId, "theme_push_notifition_invalid", null);
        }
    }

    public void startIconAnimation()
    {
        // If the inflated view is not an animation view, nothing plays.
        if ((this.bubbleView instanceof ThemeAnimationView))
        {
            ((ThemeAnimationView)this.bubbleView).playAnimation();
        }
    }

    public void stopIconAnimation()
    {
        if ((this.bubbleView instanceof ThemeAnimationView))
        {
            ((ThemeAnimationView)this.bubbleView).stopAnimation();
        }
    }

    public void scheduleAnimation()
    {
        // The throttled path, with period 3, matching the default delay.
        startAnimation(false, 3);
    }

    public void startAnimation(boolean forceShow, int animationPeriod)
    {
        if (!forceShow)
        {
            long currentTime = System.currentTimeMillis();
            // Never shown before: the first call only records firstSeenTime. Calls within the next
            // minute return; for example, from a sighting at T a call at T+30s returns and one at
            // T+61s goes on.
            if (this.lastShownTime == 0L)
            {
                if (this.firstSeenTime <= 0L)
                {
                    this.firstSeenTime = currentTime;
                    return;
                }
                if (currentTime - this.firstSeenTime < TimeUnit.MINUTES.toMillis(1L)) {
                    return;
                }
            }
            // With lastShownTime 0 this check always passes. Otherwise a call at T+23h after
            // showing at T returns, and one at T+25h proceeds.
            if (currentTime - this.lastShownTime < TimeUnit.HOURS.toMillis(24L)) {
                return;
            }
            this.lastShownTime = currentTime;
            // Saved before the animation starts, so a restart cannot replay it within 24 hours.
            LauncherSettings.getInstance().setThemeUnreadAnimationTime(currentTime);
        }
        // A running animation is never started twice; forceShow skips only the time checks, not
        // this guard.
        if (!this.animating)
        {
            this.delay = animationPeriod;
            // The task is created once and reused on later runs.
            if (this.animationRunnable == null) {
                this.animationRunnable = new ThemeAnimationTask(this);
            }
            this.state = 1;
            this.animating = true;
            // The first step runs directly on the calling thread.
            this.animationRunnable.run();
        }
    }

    public void cancelAnimation()
    {
        // The task may not have created an animator yet, so it is checked first.
        if ((this.animationRunnable != null) && (this.animationRunnable.animator != null)) {
            this.animationRunnable.animator.cancel();
        }
        if (this.animationRunnable != null) {
            // Removes pending runs of the task from ThreadUtils, so it cannot restart after the
            // cancel.
            ThreadUtils.removeTask(0, this.animationRunnable);
        }
        // Resetting these lets the next startAnimation call begin a new run.
        this.state = 0;
        this.animating = false;
    }

    public boolean isAnimating()
    {
        return this.animating;
    }

    @Override
    public boolean showsBadge()
    {
        // The badge shows until ThemeManager2 reports it as cleared.
        return !ThemeManager2.isBadgeCleared();
    }

    @Override
    public String getType()
    {
        return "theme";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {

        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.theme);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getResources().getString(R.string.theme);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }

    @Override
    public void onAdded()
    {
        // ThemeManager2 keeps this item as its theme shortcut until onRemoved clears it with null.
        ThemeManager2.getInstance().setThemeShortcut(this);
    }

    @Override
    public void onRemoved()
    {
        ThemeManager2.getInstance().setThemeShortcut((ThemeShortcutInfo)null);
    }

    Drawable drawable = null;
    ThemeAnimationTask animationRunnable = null;
    /**
     * 0 after a cancel, 1 once startAnimation begins a run.
     */
    int state = 0;
    private long lastShownTime;
    /**
     * Held only in memory, so the one-minute wait starts over for each new instance.
     */
    private long firstSeenTime;
    /**
     * Overwritten with animationPeriod on each start; 3 until then.
     */
    long delay = 3L;
    private boolean animating;
}
