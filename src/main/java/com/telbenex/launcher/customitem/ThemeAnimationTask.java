/*
 * Rocks the theme shortcut's icon view a number of times and then starts the item's icon
 * animation. It does nothing if no view is bound when it runs.
 */
package com.telbenex.launcher.customitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * The theme shortcut's unread animation: the icon rocks, delay times over, then the item's icon
 * animation plays.
 */
class ThemeAnimationTask implements Runnable {
    final ThemeShortcutInfo item;
    ObjectAnimator animator;

    ThemeAnimationTask(ThemeShortcutInfo item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.bubbleView == null) {
            return;
        }
        // Keyframes at 0, -8, 8 and 0 degrees make one rock per 400 ms run, ending upright.
        animator = ObjectAnimator.ofFloat(item.bubbleView, "rotation", 0f, -8f, 8f, 0f);
        animator.setDuration(400);
        // repeatCount counts extra runs, so the total equals item.delay: delay 3 gives 2 repeats,
        // 3 rocks and 1.2 s, while delay 0 or 1 gives one rock.
        animator.setRepeatCount((int) Math.max(0, item.delay - 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last rock, and also on cancel, because onAnimationEnd follows a
                // cancel too.
                item.startIconAnimation();
            }
        });
        animator.start();
    }
}
