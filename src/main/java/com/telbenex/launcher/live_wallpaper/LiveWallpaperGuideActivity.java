/*
 * Each of the four buttons in the layout sends its click to onClick, which gets the shared
 * LiveWallpaperManager from the application. Off resets the manager. Any other button builds an
 * effect with fixed settings and serializes it inside a LiveWallpaper root element to a file under
 * the app's files folder. It then points the manager at that file and this package and marks the
 * wallpaper applied. If writing fails, the page stays open and sets no result.
 */
package com.telbenex.launcher.live_wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;

import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The DIY live wallpaper: pick falling snow, twinkling stars or twin particles for the home
 * screen, or switch the live wallpaper off. A choice is written as the config of the launcher's
 * own live wallpaper and applied; the page then closes with RESULT_OK.
 */
public class LiveWallpaperGuideActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_wallpaper_guide);
        findViewById(R.id.live_wallpaper_snow).setOnClickListener(this);
        findViewById(R.id.live_wallpaper_star).setOnClickListener(this);
        findViewById(R.id.live_wallpaper_twin).setOnClickListener(this);
        findViewById(R.id.live_wallpaper_off).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LiveWallpaperManager manager = LauncherApplication.getInstance().getLiveWallpaperManager();
        int id = v.getId();
        if (id == R.id.live_wallpaper_off) {
            manager.reset();
        } else {
            LiveWallpaperEffect effect;
            if (id == R.id.live_wallpaper_star) {
                // Each style gets fixed settings: star has 12 particles for 3000 ms, twin 2 for
                // 4000 ms, and snow (also any unmatched id) 30 for 1000 ms.
                effect = new LiveWallpaperEffect(LiveWallpaperEffect.STYLE_STAR, 12, 3000);
            } else if (id == R.id.live_wallpaper_twin) {
                effect = new LiveWallpaperEffect(LiveWallpaperEffect.STYLE_TWIN, 2, 4000);
            } else {
                effect = new LiveWallpaperEffect(LiveWallpaperEffect.STYLE_SNOW, 30, 1000);
            }
            // The same path is reused, so each choice overwrites the previous DIY config.
            File config = new File(getFilesDir(), "live_wallpaper/diy_config.xml");
            try {
                writeConfig(config, effect);
            } catch (IOException e) {
                return;
            }
            // The manager is pointed at the file only after writeConfig has returned without
            // error.
            manager.setConfigPath(config.getAbsolutePath());
            manager.setPackageName(getPackageName());
            manager.setState(LiveWallpaperManager.STATE_APPLIED);
        }
        setResult(RESULT_OK);
        finish();
    }

    private static void writeConfig(File config, LiveWallpaperItem item) throws IOException {
        // If mkdirs can't create the folder, opening the stream throws the IOException that
        // onClick handles.
        config.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(config);
        try {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "LiveWallpaper");
            item.writeObject(serializer);
            serializer.endTag(null, "LiveWallpaper");
            serializer.endDocument();
        } finally {
            // The stream closes even when serializing throws, and the exception still reaches
            // onClick.
            out.close();
        }
    }
}
