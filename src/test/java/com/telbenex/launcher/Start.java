package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The program's start under Robolectric, its host here. Run through the README's start command:
 * installs the apps given in start.apps ("package:Label,..."), launches start.component (default the
 * launcher activity) with the extras in start.extras ("key=value;..."), runs the main looper, saves a
 * picture of the window to start.out (default target/start.png) and prints the texts it shows. The
 * screen is start.qualifiers (default w360dp-h640dp-xhdpi). start.launcher and start.favorites give
 * another launcher used before, with its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String component = System.getProperty("start.component", "com.telbenex.launcher.Launcher");
        String out = System.getProperty("start.out", "target/start.png");
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w360dp-h640dp-xhdpi"));
        installApps(System.getProperty("start.apps", ""));
        registerOtherLauncher(System.getProperty("start.launcher", ""), System.getProperty("start.favorites", ""));

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(RuntimeEnvironment.getApplication(), component);
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(out);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        printTexts(decor);
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value.matches("-?\\d{1,9}")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else if (value.equals("true") || value.equals("false")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * Each app gets one launcher activity, packageName.MainActivity, with the given label; a third
     * field gives it a role: a category its launcher filter also has (APP_BROWSER, ...) or an action
     * it answers (android.intent.action.DIAL, ...).
     */
    private static void installApps(String apps) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : apps.split(",")) {
            if (app.trim().isEmpty()) {
                continue;
            }
            String[] parts = app.trim().split(":", 3);
            IntentFilter filter = Apps.install(parts[0], parts.length > 1 ? parts[1] : parts[0], 0);
            if (parts.length > 2 && parts[2].contains(".category.")) {
                filter.addCategory(parts[2]);
            } else if (parts.length > 2) {
                IntentFilter role = new IntentFilter(parts[2]);
                role.addCategory(Intent.CATEGORY_DEFAULT);
                pm.addIntentFilterForActivity(new ComponentName(parts[0], parts[0] + ".MainActivity"), role);
            }
        }
    }

    /**
     * Another launcher (package), the default home, with its favorites provider holding the apps of
     * favorites ("container:screen:x:y:package,...").
     */
    private static void registerOtherLauncher(String pkg, String favorites) {
        if (pkg.isEmpty()) {
            return;
        }
        OtherLauncher.register(pkg);
        for (String row : favorites.split(",")) {
            String[] f = row.trim().split(":");
            if (f.length == 5) {
                OtherLauncher.add(0, Long.parseLong(f[0]), Long.parseLong(f[1]), Integer.parseInt(f[2]),
                        Integer.parseInt(f[3]), f[4]);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A hotseat icon is drawn without its label.
        boolean labelShown = !(view instanceof BubbleTextView)
                || ((ItemInfo) view.getTag()).container != ItemInfo.CONTAINER_HOTSEAT;
        if ((view instanceof TextView || view instanceof BubbleTextView) && labelShown) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                    : ((BubbleTextView) view).getDisplayText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
