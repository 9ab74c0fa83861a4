package com.telbenex.launcher.business.magic_show;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * Stand-in for the magic show plugin's screen ("cm finance", not had here), which its shortcut
 * opens: the plugin's cards come from outside this program, so the screen shows its title only;
 * EXTRA_OFFLINE marks a start without network.
 */
public class MagicShowViewActivity extends Activity {
    public static final String EXTRA_OFFLINE = "offline";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.magic_show);
        setContentView(title);
    }
}
