/*
 * Stores an AlertClockAppWidget item through ItemDataManager while one launcher runs, then starts
 * a second launcher that reads the item back. It checks that one view covers the widget's
 * four-cell span and that the view shows the time and date formatted as the device formats them.
 * Finally it shifts the default time zone by six hours and broadcasts ACTION_TIMEZONE_CHANGED,
 * expecting the time text to follow. TimeZone.setDefault changes the zone for the whole JVM, so
 * the old zone is restored in a finally block to keep the change from reaching later tests.
 */
package com.telbenex.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A built-in widget stored in the provider comes back on its page, over the cells of its span;
 * the clock shows the device's time and date and follows the clock.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuiltInWidgetTest {

    @Test
    public void storedClockWidgetIsShownOverItsSpanAfterAStart() {
        Apps.freshSingletons();
        Launcher first = Apps.startLauncher();
        // The widget's class name travels as the "custome_class_name" extra, and toUri(0) turns
        // the intent into the string that fromUri parses.
        Intent intent = new Intent().putExtra("custome_class_name", AlertClockAppWidget.CLASS_NAME);
        CustomShortcutInfo clock = CustomShortcutInfo.fromUri(first, intent.toUri(0), null);
        // The item goes on the desktop, on the screen id of page 0, at the cell (0, 3) that the
        // assertions below look up.
        ItemDataManager.addItem(RuntimeEnvironment.getApplication(), clock, ItemInfo.CONTAINER_DESKTOP,
                first.getWorkspace().getScreenIdForPage(0), 0, 3, true);

        // The second start has to build the widget from the stored item, because the first
        // launcher never put it on a page.
        Launcher launcher = Apps.startLauncher();
        CellLayout page = launcher.getWorkspace().getPageAt(0);
        View view = page.getChildAtCell(0, 3);
        assertNotNull(view);
        assertTrue(view.getTag() instanceof AlertClockAppWidget);
        // Cell (3, 3) returns the same view as (0, 3), so the widget covers columns 0 through 3,
        // which is the four cells that spanX reports.
        assertSame(view, page.getChildAtCell(3, 3));
        assertEquals(4, ((ItemInfo) view.getTag()).spanX);

        android.widget.TextView time = view.findViewById(com.launcher.Halloween.phone.os.R.id.time);
        android.widget.TextView date = view.findViewById(com.launcher.Halloween.phone.os.R.id.date_text);
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(launcher);
        assertEquals(format.format(new java.util.Date(System.currentTimeMillis())), time.getText().toString());
        assertEquals(android.text.format.DateFormat.format("EEE, MMM d", new java.util.Date(System.currentTimeMillis())).toString(),
                date.getText().toString());
        // The device's zone moves by six hours: the clock follows.
        String before = time.getText().toString();
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // Moves to the opposite side of GMT so the shift is always at least six hours. For
            // example, a raw offset of 0 gives GMT-06:00, and the shown hour moves back six.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone.getRawOffset() >= 0 ? "GMT-06:00" : "GMT+06:00"));
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            // Idles the looper so the broadcast is delivered and the widget redraws before the
            // text is read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(android.text.format.DateFormat.getTimeFormat(launcher).format(new java.util.Date(System.currentTimeMillis())),
                    time.getText().toString());
            // The text must differ from the earlier reading, so a widget that keeps the old text
            // fails even when that text is still well formatted.
            assertTrue(!before.equals(time.getText().toString()));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
