/*
 * Runs a launcher whose current theme is a temporary directory holding a theme script, and checks
 * how accelerometer readings reach that script's onSensorChanged function. The script calls a
 * "probe" model, and the test registers a Scriptable under that name that records the two
 * arguments it receives. Readings go through Robolectric's shadow sensor manager, and frame()
 * draws the scene on a small bitmap, which is the point where the script gets called. Changing the
 * theme back to SYSTEM and cycling the activity must remove the scene's sensor listener. After the
 * test the theme is set back to SYSTEM.
 */
package com.prisanex.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.app.script.SensorCallback;
import com.app.script.WallpaperEngine;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.Scriptable;

@RunWith(RobolectricTestRunner.class)
public class SensorHubTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToSystem() {
        // Also runs when the test fails, so a deleted temporary directory is never left as the
        // current theme for later tests.
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /**
     * Listeners that the code under test registers with the system sensor manager are visible
     * here, and events sent through this shadow reach them.
     */
    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Values keep their order: send(TYPE_ACCELEROMETER, 4f, 5f, 9f) gives an event with x=4, y=5
     * and z=9 from a sensor of that type.
     */
    private static void send(int type, float... values) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
    }

    private static void frame(WallpaperEngine scene) {
        // A 10x10 ARGB bitmap is enough, because the test only needs draw to run the script's
        // call.
        scene.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void themeSceneGetsGravityFromTheAccelerometerUntilItGoes() throws Exception {
        // a device with an accelerometer and no gravity sensor
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The launcher looks for the script at theme/theme_script_config.xml under the directory
        // that is set as the current theme.
        File dir = folder.newFolder();
        File config = new File(dir, "theme/theme_script_config.xml");
        config.getParentFile().mkdirs();
        // The Wallpaper and the Script share the name "night". The function's args name the X and
        // Z values of the reading.
        Files.write(config.toPath(), ("<ThemeScript><Wallpaper name=\"night\"/><Script name=\"night\">"
                + "<function name=\"onSensorChanged\">"
                + "<call model=\"probe\" method=\"tilt\" args=\"onSensorChanged_sensorX,onSensorChanged_sensorZ\"/>"
                + "</function></Script></ThemeScript>").getBytes(StandardCharsets.UTF_8));
        // The singletons are made anew before the theme is set and the launcher is built, so the
        // launcher reads this theme.
        Apps.freshSingletons();
        LauncherSettings.getInstance().setThemeCurrent(dir.getPath());
        // setup() takes the launcher through create, start and resume, which builds the theme
        // scene from the directory.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        WallpaperEngine scene = controller.get().getThemeScene();
        final List<String> tilts = new ArrayList<String>();
        // Registered only after the scene exists. Every call the script makes to probe lands in
        // this recorder.
        scene.getScriptEngine().getRegistry().register("probe", new Scriptable() {
            @Override
            public ScriptValue invoke(String method, ScriptValue... args) {
                // Records the two arguments as "x,z", so the reading 4,5,9 is stored as "4.0,9.0".
                tilts.add(args[0].floatValue + "," + args[1].floatValue);
                return null;
            }
        });

        // readings reach the script once a frame, the latest of them
        send(Sensor.TYPE_ACCELEROMETER, 1f, 2f, 3f);
        // Two readings before any frame, then two frames, yet only one call: the first frame hands
        // over only the later reading, and the second frame has nothing new to hand over.
        send(Sensor.TYPE_ACCELEROMETER, 4f, 5f, 9f);
        frame(scene);
        frame(scene);
        assertEquals(Arrays.asList("4.0,9.0"), tilts);

        // another theme: the scene goes, and its listener with it
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
        // Pausing and resuming lets the launcher notice the SYSTEM theme and drop the scene, and
        // its sensor listener goes with it.
        controller.pause().resume();
        assertTrue(sensors().getListeners().isEmpty());
        // With no listener registered, this reading reaches nobody, so drawing the old scene
        // records nothing new.
        send(Sensor.TYPE_ACCELEROMETER, 7f, 7f, 7f);
        frame(scene);
        assertEquals(Arrays.asList("4.0,9.0"), tilts);
    }
}
