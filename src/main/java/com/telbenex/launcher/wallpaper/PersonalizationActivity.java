package com.telbenex.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The theme center. Started on a tab ("1" themes, "2" lock-screen themes) from an entry point;
 * it shows the tab's title.
 */
public class PersonalizationActivity extends Activity {
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, String tab, String from) {
        Intent intent = new Intent(context, PersonalizationActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_FROM, from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("2".equals(getIntent().getStringExtra(EXTRA_TAB)) ? R.string.locker_tab : R.string.theme);
        setContentView(title);
    }
}
