package com.telbenex.launcher.live_wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The page that introduces the DIY live wallpaper.
 */
public class LiveWallpaperGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.diy_live_wallpaper);
        setContentView(title);
    }
}
