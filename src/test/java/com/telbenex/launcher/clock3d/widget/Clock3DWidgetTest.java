/*
 * Runs the whole path from a long press on the first home page to a placed 3D clock widget, then
 * checks its time, its week ring and the flip that a tap triggers. The widget picker is found as
 * the latest dialog and its "3D clock" row is clicked. The placed host view is then found by its
 * Clock3DAppWidget tag, and the AlarmWidget scene is taken from the GL view inside it. Touch
 * events go to the window's decor view at the host's centre, and the main looper is advanced so
 * the flip animation runs to its end.
 */
package com.telbenex.launcher.clock3d.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cmcm.gl.widget.GLObject3dView;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.CellLayout2;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.WidgetItem;
import com.telbenex.launcher.WidgetSelectorDialog;
import com.telbenex.launcher.customitem.Clock3DAppWidget;
import com.telbenex.launcher.clock3d.widget.parts.WeekRing;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 3D clock picked from the widget picker shows its face at the time, its back page's dials
 * at the time too; a tap on the face turns the clock to its back page. The GL stand-in draws
 * nothing, so the scene's state is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Clock3DWidgetTest {

    @Test
    public void pickedClockShowsTheTimeAndTurnsToItsBackPageOnATap() {
        Launcher launcher = Apps.startLauncher();
        // Reading the time both before and after creation brackets the moment the clock read it,
        // in case a minute turns during the test.
        Calendar before = Calendar.getInstance();
        // A long press on the page opens the widget picker.
        assertTrue(launcher.getWorkspace().getPageAt(0).performLongClick());
        // Lets the dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WidgetSelectorDialog dialog = (WidgetSelectorDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Uses contentEquals because title is a CharSequence, not necessarily a String.
            if ("3D clock".contentEquals(((WidgetItem) adapter.getItem(i)).title)) {
                adapter.getView(i, null, list).performClick();
            }
        }
        // Lets the widget be added and bound before the page is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View host = null;
        CellLayout2 cells = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).getTag() instanceof Clock3DAppWidget) {
                host = cells.getChildAt(i);
            }
        }
        assertNotNull(host);
        // The host's first child is the GL view whose content object is the clock scene.
        AlarmWidget clock = (AlarmWidget) ((GLObject3dView) ((ViewGroup) host).getChildAt(0)).getContentObject3d();

        Calendar after = Calendar.getInstance();
        List<String> face = new ArrayList<String>();
        for (int i = 0; i < clock.clockFace.getChildCount(); i++) {
            if (clock.clockFace.getChildAt(i) instanceof TextLabel) {
                face.add(((TextLabel) clock.clockFace.getChildAt(i)).getText());
            }
        }
        // The clock was made between the two readings of the time.
        int shown = clock.backPage.hourDial.getValue() * 60 + clock.backPage.minuteDial.getValue();
        // Calendar.HOUR is the 12-hour field, from 0 to 11, which matches the hour dial. If the
        // dials do not match the earlier reading, the later one must be the one the clock used.
        Calendar at = shown == before.get(Calendar.HOUR) * 60 + before.get(Calendar.MINUTE) ? before : after;
        assertEquals(at.get(Calendar.HOUR) * 60 + at.get(Calendar.MINUTE), shown);
        // The face labels must hold the time in the device's time format and the date as short
        // weekday, month and day.
        assertTrue(face.contains(DateFormat.getTimeFormat(launcher).format(at.getTime())));
        assertTrue(face.contains(DateFormat.format("EEE, MMM d", at).toString()));
        WeekRing ring = null;
        for (int i = 0; i < clock.backPage.getChildCount(); i++) {
            if (clock.backPage.getChildAt(i) instanceof WeekRing) {
                ring = (WeekRing) clock.backPage.getChildAt(i);
            }
        }
        // The week ring belongs to the back page and stays hidden while the face is shown.
        assertFalse(ring.visible());

        int[] place = new int[2];
        // Uses window coordinates, since the touches go through the decor view.
        host.getLocationInWindow(place);
        View decor = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        Apps.touch(decor, MotionEvent.ACTION_DOWN, place[0] + host.getWidth() / 2, place[1] + host.getHeight() / 2, t);
        // A press and release 50 ms apart make a tap rather than a long press.
        Apps.touch(decor, MotionEvent.ACTION_UP, place[0] + host.getWidth() / 2, place[1] + host.getHeight() / 2, t + 50);
        // 3.5 seconds of looper time lets the flip animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // A rotation of 180 degrees about y brings the back page to the front.
        assertEquals(180f, clock.clockRoot.rotation().y, 0.01f);
        assertTrue(ring.visible());
        // After the flip, only the back page takes touches.
        assertTrue(clock.backPage.mouseEnabled());
        assertFalse(clock.clockFace.mouseEnabled());
    }
}
