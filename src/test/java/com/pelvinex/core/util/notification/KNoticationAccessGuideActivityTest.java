/*
 * Starts the access guide activity under Robolectric once for each value of its "type" extra, and
 * checks that the view whose id sits at that index of LAYERS is visible. It then taps the confirm
 * button of a type-0 guide and checks that the activity it starts for a result asks for the
 * notification listener settings. The shared start helper builds each guide from an intent
 * carrying the extra.
 */
package com.pelvinex.core.util.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cmcm.resources.ViewIds;
import com.pelvinex.Covers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the access guide shows the layer of each of its types, and its button opens the settings page. */
@RunWith(RobolectricTestRunner.class)
public class KNoticationAccessGuideActivityTest {

    /**
     * The index is the "type" extra: start(3) must show layout_disable_tts, for example, so a new
     * type means a new entry at its own index.
     */
    private static final int[] LAYERS = {ViewIds.set_guide_layer, ViewIds.system_guide_layer,
            ViewIds.layout_set_layer_low_ver, ViewIds.layout_disable_tts, ViewIds.system_guide_layer,
            ViewIds.layout_change_bright_screen_time};

    @Before
    public void setUp() {
        // Runs before each test, ahead of any guide being started.
        Covers.reset();
    }

    @Test
    public void eachTypeShowsItsLayerAndTheButtonOpensTheSettings() {
        for (int type = 0; type < LAYERS.length; type++) {
            KNoticationAccessGuideActivity guide = start(type);
            assertEquals("type " + type, View.VISIBLE, guide.findViewById(LAYERS[type]).getVisibility());
        }

        KNoticationAccessGuideActivity guide = start(0);
        // Drops what the application's shadow has recorded as started while the guides came up, so
        // the start that follows is the click's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        guide.findViewById(ViewIds.tv_confirm_btn).performClick();
        // The button must start its activity with startActivityForResult; with a plain start this
        // record would be null and the test would fail with a NullPointerException.
        Intent settings = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
    }

    /**
     * setup() takes the guide through create, start, resume and visible, so its views exist and
     * its layer has been chosen from the extra.
     */
    private static KNoticationAccessGuideActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KNoticationAccessGuideActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(KNoticationAccessGuideActivity.class, intent).setup().get();
    }
}
