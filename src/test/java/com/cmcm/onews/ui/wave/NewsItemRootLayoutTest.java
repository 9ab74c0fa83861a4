/*
 * Checks that two root layouts, tapped one after the other, each fire their click listener exactly
 * once and in tap order. The main looper runs two seconds past each tap.
 */
package com.cmcm.onews.ui.wave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.cmcm.onews.News;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsItemRootLayoutTest {

    @Test
    public void eachTappedRowClicksOnceItsFadeEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout rows = new LinearLayout(activity);
        List<String> clicked = new ArrayList<String>();
        NewsItemRootLayout first = new NewsItemRootLayout(activity);
        NewsItemRootLayout second = new NewsItemRootLayout(activity);
        first.setOnClickListener(v -> clicked.add("first"));
        second.setOnClickListener(v -> clicked.add("second"));
        rows.addView(first, 200, 100);
        rows.addView(second, 200, 100);
        activity.setContentView(rows);

        News.tap(first);
        // Running the main looper two seconds after each tap lets a delayed click run before the
        // next tap. The list comparison then catches a missing, doubled or reordered click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        News.tap(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("first", "second"), clicked);
    }
}
