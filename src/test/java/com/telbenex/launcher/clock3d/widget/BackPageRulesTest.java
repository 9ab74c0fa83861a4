/*
 * Builds the 3D alarm clock's scene without a launcher and drives its back page directly. The
 * minute and hour dials are moved through setValue, dragging and per-frame updates, and the week
 * ring through the tap listeners of its day objects. Results are read back from the dials, from
 * the clock's model and from text labels found by walking the scene tree.
 */
package com.telbenex.launcher.clock3d.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.telbenex.launcher.clock3d.widget.parts.WeekRing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The back page's dials and week ring: what they show as they are turned and tapped. */
@RunWith(RobolectricTestRunner.class)
public class BackPageRulesTest {

    private static AlarmWidget clock() {
        // The engine host needs the application before any widget is built.
        EngineHost.init(RuntimeEnvironment.getApplication());
        AlarmWidget clock = new AlarmWidget();
        // Runs the work the widget posted to the main looper while it was built, so its parts
        // exist before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return clock;
    }

    @Test
    public void dialsHoldInTheHandSettleOnAValueAndGoRound() {
        AlarmWidget clock = clock();
        Dial minutes = clock.backPage.minuteDial;
        minutes.setValue(58);
        assertEquals(58, minutes.getValue());
        // During a drag, rotation decides the value and setValue is ignored, as the assert below
        // shows.
        minutes.startDrag();
        // 20 degrees on: past the hour's end, nearest to minute 1
        minutes.rotateBy(20f);
        minutes.setValue(30);
        // At 6 degrees a minute, 20 degrees is about 3.3 minutes, so 58 goes past 59 and wraps to
        // 1. The 30 set in the meantime has no effect.
        assertEquals(1, minutes.getValue());
        minutes.endDrag();
        // Twenty frames let the released dial settle. It ends at 6 degrees, which is one minute's
        // step.
        for (int i = 0; i < 20; i++) {
            minutes.updateFrame();
        }
        assertEquals(6f, clock.backPage.bigCircle.rotation().z, 0.001f);

        Dial hours = clock.backPage.hourDial;
        hours.setValue(13);
        // Hours wrap on twelve, so 13 reads back as 1.
        assertEquals(1, hours.getValue());
        hours.setValue(0);
        assertEquals(0, hours.getValue());
        // Hour 0 is labelled 12.
        assertTrue(findLabel(clock.backPage, "12") != null);
    }

    @Test
    public void alarmIsOnWhileAnyDayOfTheWeekRingRepeats() {
        AlarmWidget clock = clock();
        WeekRing ring = null;
        for (int i = 0; i < clock.backPage.getChildCount(); i++) {
            if (clock.backPage.getChildAt(i) instanceof WeekRing) {
                ring = (WeekRing) clock.backPage.getChildAt(i);
            }
        }
        Object3d monday = (Object3d) ring.getChildAt(0);
        // Child 2, not child 1, is the Tuesday object.
        Object3d tuesday = (Object3d) ring.getChildAt(2);
        monday.getMouseEventListener().onTap(null);
        tuesday.getMouseEventListener().onTap(null);
        // A second tap on Monday turns it back off, which leaves only Tuesday repeating.
        monday.getMouseEventListener().onTap(null);
        assertTrue(clock.model.alarmState.get());
        assertFalse(clock.model.repeatDays[0]);
        assertTrue(clock.model.repeatDays[1]);
        assertTrue(findLabel(clock.backPage, "Alarm on") != null);
        tuesday.getMouseEventListener().onTap(null);
        // Clearing the last repeating day turns the alarm off.
        assertFalse(clock.model.alarmState.get());
        assertTrue(findLabel(clock.backPage, "Alarm off") != null);
    }

    /**
     * Searches the scene depth-first for a TextLabel whose text equals the given string, and
     * returns the first match or null.
     */
    private static Object3d findLabel(Object3d node, String text) {
        if (node instanceof TextLabel && text.equals(((TextLabel) node).getText())) {
            return node;
        }
        if (node instanceof com.cmcm.gl.engine.c3dengine.scene.ObjectContainer) {
            com.cmcm.gl.engine.c3dengine.scene.ObjectContainer container = (com.cmcm.gl.engine.c3dengine.scene.ObjectContainer) node;
            for (int i = 0; i < container.getChildCount(); i++) {
                // Children of a container that are not Object3d are skipped.
                if (container.getChildAt(i) instanceof Object3d) {
                    Object3d found = findLabel((Object3d) container.getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
