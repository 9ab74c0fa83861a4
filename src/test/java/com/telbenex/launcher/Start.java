package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
 * screen is start.qualifiers (default w360dp-h640dp-xhdpi). Frames are drawn for start.millis (default
 * 3000); then the keys of start.keys are pressed and the swipe of start.swipe made, and frames drawn
 * for a second more, before the picture.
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
        drawFrames(decor, bitmap, Long.getLong("start.millis", 3000));
        if (userInput(controller.get())) {
            drawFrames(decor, bitmap, 1000);
        }
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        File file = new File(out);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        printTexts(decor);
    }

    /**
     * The display's part: a frame drawn about every 16 ms for millis, so that what animates (such as
     * the first start's splash, timed by the real clock) moves on.
     */
    private static void drawFrames(View decor, Bitmap bitmap, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
    }

    /**
     * The user's part, after the first frames: the keys of start.keys (key codes, "82,4") pressed in
     * turn, then the swipe of start.swipe ("x1,y1,x2,y2" in pixels, over 100 ms).
     */
    private static boolean userInput(Activity activity) {
        boolean input = false;
        for (String key : System.getProperty("start.keys", "").split(",")) {
            if (!key.trim().isEmpty()) {
                int code = Integer.parseInt(key.trim());
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                shadowOf(Looper.getMainLooper()).idle();
                input = true;
            }
        }
        String[] swipe = System.getProperty("start.swipe", "").split(",");
        if (swipe.length == 4) {
            float x1 = Float.parseFloat(swipe[0]), y1 = Float.parseFloat(swipe[1]);
            float x2 = Float.parseFloat(swipe[2]), y2 = Float.parseFloat(swipe[3]);
            long t = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
            for (int i = 1; i <= 5; i++) {
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                        x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
            shadowOf(Looper.getMainLooper()).idle();
            input = true;
        }
        return input;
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
