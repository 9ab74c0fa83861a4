/*
 * Inflates a message row at an exact 1000 px width with an unbounded height and lays it out. It
 * then checks where the count sits: right after the title for left-to-right text, and at the right
 * edge of its line for right-to-left text, still touching the title's right edge.
 */
package com.pelvinex.core.ui.cover.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message row's count follows its sender; for right-to-left text it sits at the row's right edge. */
@RunWith(RobolectricTestRunner.class)
public class TitleAndCountLayoutTest {

    @Test
    public void theCountFollowsTheTitleOrEndsTheRowForRightToLeftText() {
        View row = row("Anna");
        TextView title = row.findViewById(ViewIds.message_title);
        TextView count = row.findViewById(ViewIds.message_count);
        assertEquals(title.getRight(), count.getLeft());
        // Strictly less than the parent's width, so a left-to-right count pushed to the edge
        // fails.
        assertTrue(count.getRight() < ((View) count.getParent()).getWidth());

        // A right-to-left sender. The title and count are looked up again because a new row was
        // inflated.
        row = row("\u05e9\u05dc\u05d5\u05dd");
        count = row.findViewById(ViewIds.message_count);
        title = row.findViewById(ViewIds.message_title);
        View line = (View) count.getParent();
        assertEquals(line.getWidth(), count.getRight());
        assertEquals(count.getLeft(), title.getRight());
    }

    @Test
    public void aMessageWithoutTitleShowsItsSuffixAlone() {
        TextView title = row("Anna").findViewById(ViewIds.message_title);
        MessageViewHolder.setTitleWithSuffix(title, null, "2m");
        assertEquals("2m", title.getText().toString());
    }

    private static View row(String sender) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_item, parent, false);
        ((TextView) row.findViewById(ViewIds.message_title)).setText(sender);
        ((TextView) row.findViewById(ViewIds.message_count)).setText("3");
        // EXACTLY 1000 fixes the width; UNSPECIFIED height lets the row take its natural height,
        // which layout then uses as the bottom.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure; without it getLeft and getRight stay at zero.
        row.layout(0, 0, 1000, row.getMeasuredHeight());
        return row;
    }
}
