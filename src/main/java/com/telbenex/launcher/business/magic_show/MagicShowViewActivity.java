package com.telbenex.launcher.business.magic_show;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The magic show screen that its shortcut opens. Its cards come from a server that isn't part of
 * this program, so the screen shows its title only; EXTRA_OFFLINE marks a start without network.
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
