/*
 * Is a single-line TextView whose marquee starts from a posted runnable. startScroll sets up the
 * marquee and posts the runnable, which selects the view; reset cancels the runnable and deselects
 * the view, so a reused row stops the scroll of its earlier text.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A suggestion's text: its first characters (as many as were typed) bold, and a text too long
 * for the row scrolls after a delay.
 */
public class ScrollableTextView extends TextView {
    private final Runnable startMarquee = new Runnable() {
        @Override
        public void run() {
            setSelected(true);
        }
    };

    public ScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setBoldLen(int length) {
        // Bolds the text already set, so call it after setText; a later setText drops the bold.
        CharSequence text = getText();
        // Clamped to the text: length 5 on "cat" bolds all 3 characters, and 0 or less leaves the
        // text unchanged.
        int end = Math.min(length, text.length());
        if (end > 0) {
            SpannableString bold = new SpannableString(text);
            bold.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(bold);
        }
    }

    /** Scrolls delay ms from now, repeat times. */
    public void startScroll(int delay, int duration, int repeat) {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(repeat);
        postDelayed(startMarquee, delay);
    }

    /** Stops a scroll of the text shown before. */
    public void reset() {
        removeCallbacks(startMarquee);
        setSelected(false);
    }
}
