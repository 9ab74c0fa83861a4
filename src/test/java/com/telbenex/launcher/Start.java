package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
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
 * screen is start.qualifiers (default w360dp-h640dp-xhdpi).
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
        drag(decor, System.getProperty("start.drag", ""));
        for (String text : System.getProperty("start.tap", "").split(",")) {
            if (!text.trim().isEmpty()) {
                // A label taps the item it belongs to.
                View view = findByText(decor, text.trim());
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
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

    /** "App>Target": the icon showing App is long pressed and dropped on the one showing Target. */
    private static void drag(View decor, String spec) {
        String[] names = spec.split(">");
        if (names.length != 2) {
            return;
        }
        View source = findByText(decor, names[0].trim());
        View target = findByText(decor, names[1].trim());
        DragLayer dragLayer = (DragLayer) decor.findViewById(com.launcher.Halloween.phone.os.R.id.drag_layer);
        int[] pos = new int[2];
        dragLayer.getLocationInDragLayer(target, pos);
        source.performLongClick();
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(0, 0, action, pos[0] + target.getWidth() / 2f, pos[1] + target.getHeight() / 2f, 0);
            dragLayer.dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text (or icon label) is the given one; the last one drawn on top wins. */
    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = findByText(((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1 - i), text);
            }
        }
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof BubbleTextView ? ((BubbleTextView) view).getDisplayText() : null;
        if (found == null && shown != null && text.contentEquals(shown)) {
            found = view;
        }
        return found;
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
