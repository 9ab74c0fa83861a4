/*
 * Drives PluginService through its AIDL binding to apply a live wallpaper from a plugin package,
 * collecting each result code the callback returns. installPlugin registers a fake installed
 * plugin whose apk carries the plugin's JSON info. apply binds the service and sends it the
 * package and config path. The tests then compare the collected codes, the live wallpaper
 * manager's package and config path, and the launcher's wallpaper layer. Code 0 goes with an
 * applied wallpaper; 1, 2 and 3 go with an empty config path, a plugin asking for host version 2,
 * and a theme with its own scene.
 */
package com.telbenex.launcher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperTest;
import com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperAidlInterface;
import com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperCallback;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginServiceTest {
    /**
     * Result codes in the order the callback delivered them. JUnit makes a new instance for each
     * test, so every test starts with an empty list.
     */
    private final List<Integer> results = new ArrayList<Integer>();

    /** Installs a plugin package whose apk holds its plugin info, asking for the host version given. */
    private static void installPlugin(String pkg, int hostVersion) throws Exception {
        // The apk must be a real zip at the path given as sourceDir below. It holds one JSON entry
        // with the package name, plugin version 3 and the required host version.
        File apk = File.createTempFile(pkg, ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/live_wallpaper_config.json"));
            zip.write(("{\"data\":{\"package_name\":\"" + pkg + "\",\"plugin_version\":3,\"require_host_version\":"
                    + hostVersion + ",\"type\":\"install\"}}").getBytes("UTF-8"));
            zip.closeEntry();
        }
        // Both sourceDir and publicSourceDir point at the temp apk before the package is
        // registered with the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void apply(String pkg, String configPath) throws Exception {
        // onBind with the plugin action returns the binder, and Stub.asInterface wraps it so the
        // test calls the service the way a plugin client would.
        ILiveWallpaperAidlInterface service = ILiveWallpaperAidlInterface.Stub.asInterface(
                Robolectric.setupService(PluginService.class).onBind(new Intent("com.telbenex.launcher.action.LIVE_WALLPAPER_PLUGIN")));
        // The request is a JSON object with PACKAGE_NAME and CONFIG_XML_PATH, and its code comes
        // back through onResult.
        service.applyWallpaper("{\"PACKAGE_NAME\":\"" + pkg + "\",\"CONFIG_XML_PATH\":\"" + configPath + "\"}",
                new ILiveWallpaperCallback.Stub() {
                    @Override
                    public void onResult(int result) {
                        results.add(result);
                    }
                });
    }

    @Test
    public void anInstalledPluginsWallpaperIsAppliedThroughThePluginService() throws Exception {
        Launcher launcher = Apps.startLauncher();
        installPlugin("com.example.lwp.stars", 1);
        File config = File.createTempFile("stars", ".xml");
        try (FileWriter out = new FileWriter(config)) {
            out.write("<LiveWallpaper><Effect style=\"star\" count=\"8\" duration=\"2000\"/></LiveWallpaper>");
        }
        // results is read right after apply returns, so the code must have been delivered by then.
        apply("com.example.lwp.stars", config.getAbsolutePath());
        assertEquals(0, (int) results.get(0));
        assertEquals("com.example.lwp.stars", LauncherApplication.getInstance().getLiveWallpaperManager().getPackageName());

        GLViewGroup layer = launcher.getLiveWallpaperLayer();
        // The layer fills later, so the test waits until it holds exactly one view, the one built
        // for the star effect.
        LiveWallpaperTest.waitFor(() -> layer.getChildCount() == 1);
        assertTrue(layer.getChildAt(0).getClass().getSimpleName().equals("ParticleEffectView"));
    }

    @Test
    public void aPluginWithoutConfigOrForANewerHostIsRefusedAndTheWallpaperStays() throws Exception {
        Apps.startLauncher();
        installPlugin("com.example.lwp.stars", 1);
        installPlugin("com.example.lwp.new", 2);
        // An accepted request, one with an empty config path and one for a plugin requiring host
        // version 2 give 0, 1 and 2, in that order.
        apply("com.example.lwp.stars", "/data/lwp.xml");
        apply("com.example.lwp.new", "");
        apply("com.example.lwp.new", "/data/new.xml");
        assertEquals(Arrays.asList(0, 1, 2), results);
        // The refused requests leave the accepted one's config path in place.
        assertEquals("/data/lwp.xml", LauncherApplication.getInstance().getLiveWallpaperManager().getConfigPath());
    }

    @Test
    public void aThemeWithItsOwnSceneBlocksLiveWallpapers() throws Exception {
        Apps.startLauncher();
        installPlugin("com.example.lwp.stars", 1);
        // The theme directory under test resources has its own scene, so the request is refused
        // with 3. After switching to an empty temp directory, the same request gives 0.
        LauncherSettings.getInstance().setThemeCurrent(new File("src/test/resources/themes/night").getAbsolutePath());
        apply("com.example.lwp.stars", "/data/lwp.xml");
        LauncherSettings.getInstance().setThemeCurrent(Files.createTempDirectory("plain").toString());
        apply("com.example.lwp.stars", "/data/lwp.xml");
        assertEquals(Arrays.asList(3, 0), results);
    }
}
