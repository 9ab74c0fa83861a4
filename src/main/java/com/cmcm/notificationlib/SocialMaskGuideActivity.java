/*
 * Shows a guide screen asking the user to grant notification access, filled with this app's own
 * icon and label. onCreate reads the optional request_code and label extras before calling
 * showGuide, because the switch in showGuide picks its title text from them. On API 18 and later
 * one layer of the layout is made visible, and on earlier releases a different layer is shown,
 * with its own title views. The screen closes on any touch. It also closes on resume or on a new
 * intent once NotificationAccessHelper reports that access is enabled, for example when the user
 * returns from the settings screen.
 */
package com.cmcm.notificationlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.util.NotificationAccessHelper;

public class SocialMaskGuideActivity extends Activity {
    /**
     * These are the extra keys a caller must use: request_code chooses the title text, and label
     * is inserted into the case-0 title.
     */
    private static final String ARG_REQUEST_CODE = "request_code";
    private static final String ARG_LABEL = "label";
    /**
     * Stays at the int default 0 when the extra is absent, so a launch without request_code shows
     * the case-0 text.
     */
    private int requestCode;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout inflated here contains both version layers, and showGuide later reveals only
        // one of them.
        setContentView(LayoutIds.notification_enable_guide);
        Intent extras = getIntent();
        if (extras.hasExtra(ARG_REQUEST_CODE)) {
            requestCode = extras.getIntExtra(ARG_REQUEST_CODE, -1);
        }
        if (extras.hasExtra(ARG_LABEL)) {
            label = extras.getStringExtra(ARG_LABEL);
        }
        showGuide();
    }

    /**
     * Builds the title in a buffer through the switch, then writes it into the title view of the
     * layer that matches the running API level.
     */
    private void showGuide() {
        ImageView imgIcon = (ImageView) findViewById(ViewIds.img_icon);
        imgIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        final StringBuffer title = new StringBuffer();
        // This app's label is used both as a format argument for every title string and as the
        // subtitle text.
        String sub = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // request codes passed in by the caller decide which guide text is shown
        switch (requestCode) {
            // Case 0 formats both the app label and the caller's label into the message-guide
            // title.
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    title.append(getString(StringIds.notify_mask_guide_title_from_msg_guide_new, sub, label));
                } else {
                    title.append(getString(StringIds.notify_mask_guide_title_from_msg_guide_low_version_new, sub, label));
                }
                break;
            // Codes 1, 1010, 1011 and 1019 share the summary text and also show a separate
            // first-show heading in the header view of the active layer.
            case 1:
            case 1010:
            case 1011:
            case 1019:
                String stitle = getString(StringIds.locker_screen_notify_guide_mark_first_show_title_new);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    title.append(getString(StringIds.locker_screen_notify_guide_mark_first_show_sunmary_new, sub));
                    TextView tvFirstShowTitle = (TextView) findViewById(ViewIds.tv_first_show_title);
                    tvFirstShowTitle.setVisibility(View.VISIBLE);
                    tvFirstShowTitle.setText(stitle);
                } else {
                    title.append(getString(StringIds.locker_screen_notify_guide_mark_first_show_sunmary_low_version_new, sub));
                    TextView tvFirstShowTitle = (TextView) findViewById(ViewIds.tv_low_first_show_title);
                    tvFirstShowTitle.setVisibility(View.VISIBLE);
                    tvFirstShowTitle.setText(stitle);
                }
                break;
            // Code 1000 uses the same summary as codes 1 and 1010 but leaves the first-show
            // heading hidden.
            case 1000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    title.append(getString(StringIds.locker_screen_notify_guide_mark_first_show_sunmary_new, sub));
                } else {
                    title.append(getString(StringIds.locker_screen_notify_guide_mark_first_show_sunmary_low_version_new, sub));
                }
                break;
            // Any other code, such as 5 or -1, gets the normal title, formatted with the app label
            // only.
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    title.append(getString(StringIds.notify_mask_guide_title_normal, sub));
                } else {
                    title.append(getString(StringIds.notify_mask_guide_title_normal_low_version, sub));
                }
                break;
        }
        ((TextView) findViewById(ViewIds.tv_low_subtitle))
                .setText(sub);
        ((TextView) findViewById(ViewIds.tv_first_subtitle))
                .setText(sub);
        // Both subtitle views above are filled whatever the API level, but only the layer chosen
        // here becomes visible.
        TextView tvTitle = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tvTitle = (TextView) findViewById(ViewIds.tv_first_title);
            findViewById(ViewIds.system_guide_layer).setVisibility(View.VISIBLE);
        } else {
            tvTitle = (TextView) findViewById(ViewIds.tv_low_title);
            findViewById(ViewIds.layout_set_layer_low_ver).setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title.toString());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch dismisses the guide, and the event is still passed to the superclass.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is not recreated here, and requestCode and label keep their values from the
        // first intent.
        if (NotificationAccessHelper.isNotificationAccessEnabled(SocialMaskGuideActivity.this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the user comes back to the screen, so granting access in settings closes
        // the guide without any further tap.
        if (NotificationAccessHelper.isNotificationAccessEnabled(SocialMaskGuideActivity.this)) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
