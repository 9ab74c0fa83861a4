/*
 * Inflates each large-picture row layout, the news one and the ad one, and gives it an exact width
 * of 1000 pixels with an open height. It then lays the row out and checks the picture's size: 1000
 * wide and 522 high, which is 1000 × 0.5225 = 522.5 taken down to a whole pixel.
 */
package com.telbenex.business.sdk.search.views;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A large-picture news or ad row's picture is as high as its width times 0.5225. */
@RunWith(RobolectricTestRunner.class)
public class LargePictureRowTest {

    @Test
    public void thePictureKeepsItsRatio() {
        for (int layout : new int[] {ResLayout.search_news_large_pic_layout, ResLayout.search_ad_large_pic_layout}) {
            // A null parent inflates the row on its own, so only the width given below decides its
            // size.
            View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
            // An UNSPECIFIED height lets the row grow to whatever height its picture asks for at
            // the exact width of 1000.
            row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Views report a width and height of zero until they are laid out, so the row is
            // placed at its measured size before the picture is read.
            row.layout(0, 0, 1000, row.getMeasuredHeight());
            View picture = row.findViewById(ViewIds.search_news_img);
            assertEquals(1000, picture.getWidth());
            assertEquals(522, picture.getHeight());
        }
    }
}
