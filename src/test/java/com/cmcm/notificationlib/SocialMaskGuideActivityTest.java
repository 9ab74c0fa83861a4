/*
 * Checks the notification access guide. A helper builds the activity with optional request code
 * and label extras, and the tests compare the shown texts with string resources formatted with the
 * app's label. The request code chooses which title and layout show. The activity finishes itself
 * on resume once notification listener access has been granted.
 */
package com.cmcm.notificationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SocialMaskGuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null argument leaves that extra out entirely, so the activity's handling of a missing
     * request code or label is exercised.
     */
    private ActivityController<SocialMaskGuideActivity> start(Integer requestCode, String label) {
        Intent intent = new Intent(app, SocialMaskGuideActivity.class);
        if (requestCode != null) {
            intent.putExtra("request_code", requestCode.intValue());
        }
        if (label != null) {
            intent.putExtra("label", label);
        }
        return Robolectric.buildActivity(SocialMaskGuideActivity.class, intent).setup();
    }

    private static String text(SocialMaskGuideActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The app's label, which the expected strings are formatted with.
     */
    private String appName() {
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    @Test
    public void showsTheGuideForTheGivenLabel() {
        SocialMaskGuideActivity activity = start(0, "WhatsApp").get();

        // The expected title is the format filled with the app name and then the given label.
        assertEquals(activity.getString(StringIds.notify_mask_guide_title_from_msg_guide_new, appName(), "WhatsApp"),
                text(activity, ViewIds.tv_first_title));
        assertTrue(text(activity, ViewIds.tv_first_title).contains("WhatsApp"));
        assertEquals(appName(), text(activity, ViewIds.tv_first_subtitle));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.system_guide_layer).getVisibility());
        // In this case the system guide layer shows and the low-version layer stays hidden.
        assertEquals(View.GONE, activity.findViewById(ViewIds.layout_set_layer_low_ver).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void requestCodesChooseTheText() {
        // 1010 shows the first-show title. 1000 hides it and puts the summary text in the first
        // title. Any other code, such as 7, gets the normal title.
        SocialMaskGuideActivity firstShow = start(1010, null).get();
        assertEquals(View.VISIBLE, firstShow.findViewById(ViewIds.tv_first_show_title).getVisibility());
        assertEquals(firstShow.getString(StringIds.locker_screen_notify_guide_mark_first_show_title_new),
                text(firstShow, ViewIds.tv_first_show_title));

        SocialMaskGuideActivity summaryOnly = start(1000, null).get();
        assertEquals(View.GONE, summaryOnly.findViewById(ViewIds.tv_first_show_title).getVisibility());
        assertEquals(summaryOnly.getString(StringIds.locker_screen_notify_guide_mark_first_show_sunmary_new, appName()),
                text(summaryOnly, ViewIds.tv_first_title));

        SocialMaskGuideActivity other = start(7, null).get();
        assertEquals(other.getString(StringIds.notify_mask_guide_title_normal, appName()),
                text(other, ViewIds.tv_first_title));
    }

    @Test
    public void closesOnceNotificationAccessIsGranted() {
        // No extras are passed at all, and the activity stays open while access is missing.
        ActivityController<SocialMaskGuideActivity> controller = start(null, null);
        assertFalse(controller.get().isFinishing());
        // Pausing before the setting changes and resuming after it makes onResume see the new
        // value.
        controller.pause();

        // The secure setting lists enabled listener components. An entry under this app's package,
        // here with an example class name, is enough for the activity to treat access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.example.Listener");
        controller.resume();

        assertTrue(controller.get().isFinishing());
    }
}
