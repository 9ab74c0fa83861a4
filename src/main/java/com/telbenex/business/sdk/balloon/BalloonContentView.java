/*
 * Base for balloon content panels: it stacks a search bar on top and holds a twelve-color palette.
 * Each color has a darker shade and a text color, and subclasses use them alongside getViewCount,
 * getBottomGridColors and getDuration. Both color maps are keyed by the color strings, so they
 * stay correct after the palette order is shuffled.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telbenex.business.sdk.ResLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class BalloonContentView extends LinearLayout {

    protected Map textColorMap;
    protected HashMap darkColorMap;
    protected BalloonSearchBar searchBar;

    protected String[] palette = {
            "#FF5B64",
            "#FFC411", "#8074DD",
            "#4AD37F", "#528EFA", "#F4F4F4",
            "#FF6D01",
            "#11D6C8", "#3E50B4",
            "#2DCAFF", "#FF6398", "#A7D049"};
    private String[] darkPalette = {
            "#CC4850",
            "#CC9C0D", "#665CB0",
            "#3BA865", "#4171C8", "#C3C3C3",
            "#CC5700", "#0DABA0",
            "#314090", "#24A1CC",
            "#F55F92", "#85A63A"
    };

    public BalloonContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContent();
    }

    protected void shufflePalette() {
        Random rand = new Random(System.currentTimeMillis());
        for (int i = 0; i < palette.length; i++) {
            // nextInt may be negative, so the remainder ranges from -11 to 11, and abs brings it
            // into 0..11 for the twelve-entry palette.
            int another = Math.abs(rand.nextInt() % palette.length);
            String temp = palette[i];
            palette[i] = palette[another];
            palette[another] = temp;
        }
    }

    private void initContent() {
        this.setOrientation(VERTICAL);

        darkColorMap = new HashMap();
        int length = darkPalette.length;
        // Pairs the arrays by index before any shuffle, so palette[i] maps to darkPalette[i]; the
        // loop runs over darkPalette's length, so palette needs at least as many entries.
        for (int i = 0; i < length; i++) {
            darkColorMap.put(this.palette[i], this.darkPalette[i]);
        }

        searchBar = (BalloonSearchBar) LayoutInflater.from(getContext()).inflate(
                ResLayout.balloon_search_bar, null);
        addView(searchBar);

        textColorMap = new HashMap();
        // The light gray entry gets dark text for contrast; every other color gets white text.
        for (String color : palette) {
            if (color.equalsIgnoreCase("#F4F4F4")) {
                textColorMap.put(color, "#333333");
            } else {
                textColorMap.put(color, "#FFFFFF");
            }
        }
        shufflePalette();
    }

    protected long getDuration() {
        final double DOUBLE_MAX_RANGE = 200d;
        final int BASIC = 300;
        // Returns a value from 300 up to just under 500; for example, Math.random() of 0.25 gives
        // 300 + 50 = 350.
        long distance = BASIC + (long) (Math.random() * DOUBLE_MAX_RANGE);
        return distance;
    }

    protected abstract int getViewCount();

    protected BalloonSearchBar getBalloonSearchBar() {
        return searchBar;
    }

    public abstract int[] getBottomGridColors();
}
