/*
 * Robolectric tests that a theme's script scene behaves as its config describes. The first test
 * installs a theme package and applies it to a started launcher. It then draws frames and drives a
 * tap, an icon drag and a settings change, reading the moon sprite back through the script
 * registry after each. The second test loads a scene straight from a folder, waits for its sound
 * to load, and checks that the script's play call is heard only when the ringer is not silent.
 * TemporaryFolder holds the package and the theme files.
 */
package com.app.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.script.settings.Preferences;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.Themes;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import theme_engine.script.CommandParser.ScriptValue;

/**
 * Native graphics mode makes Canvas drawing real, so the picture from frame holds actual pixels
 * for getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSceneTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToSystem() {
        // Puts the system theme back after each test, so an applied theme does not carry into the
        // next one.
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /** Installs a theme package whose APK carries the scene and its moon picture. */
    private void installTheme(String pkg) throws Exception {
        // The APK is a zip holding the scene config and a one-colour moon picture under
        // assets/theme. sourceDir points the registered package at it, so the theme code can read
        // those assets.
        File apk = Themes.zip(folder.newFile(), "assets/theme/theme_script_config.xml", SCENE,
                "assets/theme/moon.png", Themes.png(0xFFFFEE88));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * init sets step to 10. Each drawWallpaper reads x, moves the moon to x + step, then sets
     * alpha from the old x: frames starting at 0 and 10 leave alpha 1, and the frame starting at
     * 20 sets 0.5. onClick moves the moon to the tap's y, the drag functions hide and show it, and
     * both scripts' onSettingsChange add 1 to y, so one change adds 2.
     */
    private static final String SCENE = "<ThemeScript>"
            + "<Wallpaper name=\"night\"/><Widget name=\"clock\"/>"
            + "<SizedSprite name=\"moon\" parent=\"night\" size=\"100\" texture=\"moon.png\" y=\"200\"/>"
            + "<Script name=\"night\">"
            + "<function name=\"init\"><exp target=\"step\" value=\"10\"/></function>"
            + "<function name=\"drawWallpaper\">"
            + "<method name=\"x\" model=\"moon\" method=\"getX\"/>"
            + "<call model=\"moon\" method=\"setX\" args=\"x + step\"/>"
            + "<if judge=\"x &gt;= 20\"/><call model=\"moon\" method=\"setAlpha\" args=\"0.5\"/>"
            + "<else/><call model=\"moon\" method=\"setAlpha\" args=\"1\"/><endif/>"
            + "<call model=\"moon\" method=\"draw\"/>"
            + "</function>"
            + "<function name=\"onClick\"><call model=\"moon\" method=\"setY\" args=\"onClick_y\"/></function>"
            + "<function name=\"onIconStartDrag\">"
            + "<call model=\"moon\" method=\"setVisible\" argsType=\"boolean\" args=\"false\"/></function>"
            + "<function name=\"onIconEndDrag\">"
            + "<call model=\"moon\" method=\"setVisible\" argsType=\"boolean\" args=\"true\"/></function>"
            + "<function name=\"onSettingsChange\"><method name=\"y\" model=\"moon\" method=\"getY\"/>"
            + "<call model=\"moon\" method=\"setY\" args=\"y + 1\"/></function>"
            + "</Script>"
            + "<Script name=\"clock\"><function name=\"drawCore\">"
            + "<call model=\"moon\" method=\"setRotationZ\" args=\"drawCore_CoreCurrentAlpha * 90\"/>"
            + "</function><function name=\"onSettingsChange\"><method name=\"y\" model=\"moon\" method=\"getY\"/>"
            + "<call model=\"moon\" method=\"setY\" args=\"y + 1\"/></function></Script>"
            + "</ThemeScript>";

    private static float moon(WallpaperEngine scene, String getter) {
        // Reads a moon property by running its getter through the script registry. getVisible's
        // boolean becomes 1 or 0, so every check can compare floats.
        ScriptValue value = scene.getScriptEngine().getRegistry().execute("moon", getter, null);
        return getter.equals("getVisible") ? (value.boolValue ? 1 : 0) : value.floatValue;
    }

    /** A frame of the scene, drawn into a picture of its size. */
    static Bitmap frame(WallpaperEngine scene) {
        // The scene must already have a size, either from the launcher's layout or from a layout
        // call.
        Bitmap picture = Bitmap.createBitmap(scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888);
        scene.draw(new Canvas(picture));
        return picture;
    }

    @Test
    public void appliedThemeSceneRunsItsScriptEachFrameAndAnswersTapsAndDrags() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        installTheme("com.example.theme.night");
        assertTrue(ThemeManager2.getInstance().applyTheme(launcher, "com.example.theme.night"));
        // Running the main looper's queued work lets the applied theme finish setting up before
        // the scene is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperEngine scene = launcher.getThemeScene();
        assertEquals(launcher.getDragLayer(), scene.getParent());

        // each frame the moon moves a step, and from the third on it is half faded
        frame(scene);
        // The second frame moves x from 10 to 20 and, since the old x was below 20, keeps alpha at
        // 1.
        Bitmap picture = frame(scene);
        assertEquals(20f, moon(scene, "getX"), 0f);
        assertEquals(1f, moon(scene, "getAlpha"), 0f);
        // The test expects the moon's colour 20 right of centre and 200 above it, which matches
        // moon x 20 and y 200.
        assertEquals(0xFFFFEE88, picture.getPixel(scene.getWidth() / 2 + 20, scene.getHeight() / 2 - 200));
        frame(scene);
        // Third frame: the old x of 20 passes the judge, so alpha drops to 0.5.
        assertEquals(30f, moon(scene, "getX"), 0f);
        assertEquals(0.5f, moon(scene, "getAlpha"), 0f);
        // the widget's script runs each frame too, at its alpha
        assertEquals(90f, moon(scene, "getRotationZ"), 0f);

        // a tap on the home screen puts the moon at its height
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (100, 300). Idling half a second lets the posted tap handling
        // run before the check.
        Apps.touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, 100, 300, t);
        Apps.touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, 100, 300, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // onClick_y carries the tap's y, which is 300.
        assertEquals(300f, moon(scene, "getY"), 0f);

        // the moon hides while an icon is dragged
        assertTrue(Apps.find(launcher, "Mail").performLongClick());
        assertEquals(0f, moon(scene, "getVisible"), 0f);
        Apps.dropAt(launcher, 3, 3);
        assertEquals(1f, moon(scene, "getVisible"), 0f);

        // a changed setting reaches the scene's and the widget's scripts, until the scene is released
        Preferences.getInstance().putBoolean("sound_switch", true);
        // Both scripts heard the change and each added 1, so 300 becomes 302.
        assertEquals(302f, moon(scene, "getY"), 0f);
        scene.release();
        // No check follows: a change made after release must simply not throw.
        Preferences.getInstance().putBoolean("sound_switch", false);
    }

    @Test
    public void sceneScriptPlaysTheThemesSoundOnceLoadedUnlessTheRingerIsSilent() throws Exception {
        // A theme folder with theme/theme_script_config.xml and an empty bell.ogg beside it.
        File theme = folder.newFolder("bells");
        new File(theme, "theme").mkdirs();
        File bell = new File(theme, "theme/bell.ogg");
        bell.createNewFile();
        java.nio.file.Files.write(new File(theme, "theme/theme_script_config.xml").toPath(), ("<ThemeScript>"
                + "<Wallpaper name=\"night\"/><Sound name=\"bell\" file=\"bell.ogg\"/>"
                + "<Script name=\"night\"><function name=\"drawWallpaper\">"
                + "<call model=\"SoundManager\" method=\"play\" argsType=\"string\" args=\"bell\"/>"
                + "</function></Script></ThemeScript>").getBytes("UTF-8"));
        WallpaperEngine scene = WallpaperEngine.load(RuntimeEnvironment.getApplication(), theme.getPath());
        // The scene needs a size before frame can make its picture.
        scene.layout(0, 0, 100, 100);
        ShadowSoundPool pool = shadowOf(scene.soundManager.soundPool);
        // The shadow throws IllegalArgumentException until the pool has started loading the path
        // on its own thread. The load is therefore reported again every 10 ms, at most 200 times,
        // until the sound manager says it is ready.
        for (int i = 0; i < 200 && !scene.soundManager.isReady(); i++) {
            try {
                pool.notifyPathLoaded(bell.getPath(), true); // the pool's load comes on its own thread
            } catch (IllegalArgumentException notLoadedYet) {
                Thread.sleep(10);
            }
        }

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // With the ringer silent, the script's play call leaves the path unplayed; once the ringer
        // is back to normal, the next frame plays it.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        frame(scene);
        assertFalse(pool.wasPathPlayed(bell.getPath()));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        frame(scene);
        assertTrue(pool.wasPathPlayed(bell.getPath()));
    }
}
