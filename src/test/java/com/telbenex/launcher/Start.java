/*
 * Runs an activity, by default the launcher, under Robolectric as a scripted session set by
 * start.* system properties, then saves a PNG of the window and prints the texts, web content and
 * notifications shown. The test method prepares the device before building the activity. It
 * advances time by sleeping and idling the main looper while drawing frames, then applies drag,
 * installs, taps, typed text, keys, swipe, tilt, double tap and long press in that order. A tap
 * that starts an activity swaps in a new controller and pushes the old one on the static started
 * stack, so a later finish returns to it.
 */
package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

/**
 * The program's start under Robolectric, its host here. Run through the README's start command:
 * installs the apps given in start.apps ("package:Label,..."), launches start.component (default the
 * launcher activity) with the extras in start.extras ("key=value;..."), runs the main looper and
 * draws its frames for start.millis (default 3000, so that the first start's splash is over), runs
 * it for start.wait ms more while background work goes on, drops the icon labelled App on the one
 * labelled Target (start.drag "App>Target"), taps the views showing the texts of start.tap
 * ("Text,...", a shown dialog's first) in turn (an entry "Field=Text" types Text into the field
 * showing Field, "!page" long presses the launcher's page) and shows the activity that starts
 * (or, once one finishes, the one it was started from), presses the keys of start.keys, makes
 * the swipe of start.swipe and the double tap of start.doubletap (drawing frames for start.after ms
 * more, default a second), long presses the view showing the text of start.longpress, saves a
 * picture of the window (with the popups over it) to
 * start.out (default target/start.png) and prints the texts it shows and the notifications posted.
 * Services the app starts are started as Android would. The screen is
 * start.qualifiers (default w360dp-h640dp-xhdpi). start.install installs apps while it runs;
 * start.widget places an app widget, whose picture is taken instead; start.action is the launch
 * intent's action (then the activity it starts at once is followed).
 * start.launcher and start.favorites give another
 * launcher used before, with its home screen. start.theme is the folder of the theme applied; with
 * start.tilt ("x,y,z") the device has an accelerometer, which reads that after the first frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The activities that started the one shown, the last first. */
    private static final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();

    /**
     * Order matters: apps, battery, the other launcher and the wallpaper are set before the
     * activity is built, so its first start sees them. A start.widget run returns after the widget
     * picture and never builds an activity.
     */
    @Test
    public void start() throws Exception {
        String component = System.getProperty("start.component", "com.telbenex.launcher.Launcher");
        String out = System.getProperty("start.out", "target/start.png");
        // Qualifiers are set before anything reads resources, so the screen size applies to all
        // that follows.
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w360dp-h640dp-xhdpi"));
        installApps(System.getProperty("start.apps", ""));
        battery(System.getProperty("start.battery", ""));
        Apps.hostMemory();
        registerOtherLauncher(System.getProperty("start.launcher", ""), System.getProperty("start.favorites", ""));
        String wallpaper = System.getProperty("start.wallpaper", "");
        if (!wallpaper.isEmpty()) {
            // The wallpaper file is read whole and set as the system wallpaper; a path that cannot
            // be read fails the run with an IOException.
            byte[] image = Files.readAllBytes(new File(wallpaper).toPath());
            WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(
                    BitmapFactory.decodeByteArray(image, 0, image.length), null, true, WallpaperManager.FLAG_SYSTEM);
        }

        String widget = System.getProperty("start.widget", "");
        if (!widget.isEmpty()) {
            placeWidget(widget, out);
            return;
        }

        String theme = System.getProperty("start.theme", "");
        if (!theme.isEmpty()) {
            // The theme folder is stored as an absolute path, so a relative start.theme resolves
            // against this run's working directory.
            com.telbenex.launcher.util.LauncherSettings.getInstance().setThemeCurrent(new File(theme).getAbsolutePath());
        }
        if (!System.getProperty("start.tilt", "").isEmpty()) {
            // Only the sensor is added here; its reading is sent later in userInput, after the
            // first frames.
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }

        // ACTION_MAIN unless start.action is given; the class name is set either way, so the
        // intent always targets component.
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        intent.setClassName(RuntimeEnvironment.getApplication(), component);
        // Each "key=value" pair becomes an extra, while a pair with no '=' or with it first is
        // skipped; "page=2;x" adds only page, as the integer 2.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // looper then runs what those posted, and any services started are run.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        View firstDecor = controller.get().getWindow().getDecorView();
        // Sizes are at least 1 because createBitmap rejects a zero width or height, which the
        // decor can have before its first layout.
        drawFrames(firstDecor, Bitmap.createBitmap(Math.max(1, firstDecor.getWidth()), Math.max(1, firstDecor.getHeight()),
                Bitmap.Config.ARGB_8888), Long.getLong("start.millis", 3000));
        settle();
        // Only when start.action is set explicitly is the activity it starts followed.
        if (System.getProperty("start.action") != null) {
            controller = follow(controller);
        }
        drag(controller.get().getWindow().getDecorView(), System.getProperty("start.drag", ""));
        String installed = System.getProperty("start.install", "");
        if (!installed.isEmpty()) {
            controller = installWhileRunning(controller, installed);
        }
        // Taps run in the given order, and each may replace the controller, so later entries act
        // on whatever activity is then shown.
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            if (tap.trim().equals("!page")) {
                // A long press on the launcher's current page, on its free space.
                Workspace workspace = ((Launcher) controller.get()).getWorkspace();
                workspace.getPageAt(workspace.getCurrentPage()).performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
            } else if (tap.contains("=")) {
                type(controller.get().getWindow().getDecorView(), tap);
            } else if (!tap.trim().isEmpty()) {
                controller = tap(controller, tap.trim());
            }
        }

        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Extra frames are drawn only when some user input was sent, so the reaction to it gets
        // time to animate.
        if (userInput(controller.get())) {
            drawFrames(decor, bitmap, Long.getLong("start.after", 1000));
        }
        longPress(controller.get(), System.getProperty("start.longpress", ""));
        // Cleared to transparent so earlier frames don't show through where the final drawing
        // leaves pixels untouched.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // The wallpaper goes under the window only when the window's flags ask for it.
        if ((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            drawWallpaper(canvas, bitmap.getWidth(), bitmap.getHeight());
        }
        decor.draw(canvas);
        // windows that show over other apps (a guide), as the system draws them on top; popups
        // where the window manager placed them
        java.util.List<View> overlays = new java.util.ArrayList<>();
        // Robolectric's window manager shadow keeps every view added as a window, and they are
        // drawn in the order it returns them.
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            // Overlay windows are measured and laid out to the full picture size before drawing,
            // and kept so their texts are printed too.
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams)
                    window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                window.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
                window.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                window.draw(canvas);
                overlays.add(window);
            } else if (window.getLayoutParams() instanceof WindowManager.LayoutParams && window.isShown()
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                // Panels are drawn at their layout x and y; with RIGHT gravity x counts from the
                // right edge, so on a 720 px window a 200 px panel with x=16 starts at 504.
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
                canvas.save();
                canvas.translate((lp.gravity & android.view.Gravity.RIGHT) == android.view.Gravity.RIGHT
                        ? decor.getWidth() - lp.x - window.getWidth() : lp.x, lp.y);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File(out);
        // Parent folders are created so an output path in a folder that doesn't exist yet still
        // works.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The printed picture, text, web and notification lines are the run's output for whoever
        // started it.
        System.out.println("picture: " + file.getAbsolutePath());
        printTexts(decor);
        for (View overlay : overlays) {
            printTexts(overlay);
        }
        printNotifications();
    }

    /**
     * The activity the started one started at once (start.action's), shown in its place; one that
     * ends at once leaves the first one shown.
     */
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller)
            throws Exception {
        // With no started activity, or an intent without a component, the first activity stays
        // shown.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return controller;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // An activity that finished during setup hands back to the original, which is paused and
        // resumed as it would be when shown again.
        if (started.get().isFinishing()) {
            controller.pause().resume();
        } else {
            controller = started;
        }
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * start.widget: the host's widget service places the app widget of that provider (its
     * initialLayout, from the manifest's provider info), as a home screen that hosts widgets does;
     * the picture is of the widget, a screen wide.
     */
    private static void placeWidget(String provider, String out) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.pm.ActivityInfo info = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, provider), android.content.pm.PackageManager.GET_META_DATA);
        // The provider's meta-data points at its appwidget-provider XML; the parser is advanced to
        // the root start tag to read initialLayout from the android namespace, 0 if absent.
        android.content.res.XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt("android.appwidget.provider"));
        while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
        }
        int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        // Robolectric's app widget manager creates the widget with that layout; the view is then
        // measured a screen wide with free height and drawn over dark grey.
        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        @SuppressWarnings("unchecked")
        int id = widgets.createWidget((Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(provider), layout);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        View view = widgets.getViewFor(id);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        view.draw(canvas);
        File file = new File(out);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        printTexts(view);
    }

    /** Starts the services the app asked for, as Android would: each gets its start command. */
    private static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the recorded service starts one at a time; a start recorded while another service
        // runs is picked up by the same loop, since the queue is read again each round.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = started.getComponent();
            // An implicit intent is resolved through the package manager, and one that nothing
            // answers is dropped.
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveService(started, 0);
                if (info == null) {
                    continue;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                // startCommand(0, 1) passes no flags and start id 1; the service is never stopped
                // or destroyed here.
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A component whose class is not on the test class path stops the run.
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The notifications the app posted: title (or ticker) and text. */
    private static void printNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            // Falls back to the ticker text when there is no title; a missing text prints as null.
            System.out.println("notification: " + (title != null ? title : notification.tickerText)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The display's part: a frame drawn about every 16 ms for millis, so that what animates (such as
     * the first start's splash, timed by the real clock) moves on.
     */
    private static void drawFrames(View decor, Bitmap bitmap, long millis) throws InterruptedException {
        // Each step sleeps 16 ms of real time and advances the looper's clock 16 ms, so both
        // clocks move together; 3000 ms gives 188 frames.
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
    }

    /**
     * What the system draws behind a window that shows the wallpaper: the wallpaper scaled to
     * cover the screen, shifted by the offsets the window last asked for; black without one.
     */
    private static void drawWallpaper(Canvas canvas, int width, int height) {
        Drawable wallpaper = WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).getDrawable();
        if (wallpaper == null) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        // The larger ratio makes the picture cover the screen: a 1080 by 1920 wallpaper on a 720
        // by 1440 window scales by max(0.667, 0.75) = 0.75 to 810 by 1440, leaving 90 px spare.
        float scale = Math.max((float) width / wallpaper.getIntrinsicWidth(), (float) height / wallpaper.getIntrinsicHeight());
        int w = Math.round(wallpaper.getIntrinsicWidth() * scale);
        int h = Math.round(wallpaper.getIntrinsicHeight() * scale);
        // The offsets pick where the window sits in the spare space; in the example an x offset of
        // 0.5 puts left at -45, centring it.
        int left = -Math.round((w - width) * HostWallpaperManager.getOffsetX());
        int top = -Math.round((h - height) * HostWallpaperManager.getOffsetY());
        wallpaper.setBounds(left, top, left + w, top + h);
        wallpaper.draw(canvas);
    }

    /** Runs the main looper (its clock too) for start.wait milliseconds while background work goes on. */
    private static void settle() throws InterruptedException {
        // With start.wait unset the loop never runs; otherwise, every 50 ms of real time the
        // looper's clock also moves 50 ms and newly started services are run.
        long until = System.currentTimeMillis() + Long.getLong("start.wait", 0);
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runServices();
            Thread.sleep(50);
        }
    }

    /**
     * The user's part, after the first frames: the keys of start.keys (key codes, "82,4") pressed in
     * turn, then the swipe of start.swipe ("x1,y1,x2,y2" in pixels, over 100 ms), then a double tap at
     * start.doubletap ("x,y").
     */
    private static boolean userInput(Activity activity) {
        boolean input = false;
        for (String key : System.getProperty("start.keys", "").split(",")) {
            if (!key.trim().isEmpty()) {
                // Key codes are parsed as integers, so a non-number fails the run; each key gets a
                // down and an up, then the looper runs.
                int code = Integer.parseInt(key.trim());
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                shadowOf(Looper.getMainLooper()).idle();
                input = true;
            }
        }
        String[] swipe = System.getProperty("start.swipe", "").split(",");
        // Only exactly four numbers make a swipe: a down, five moves 20 ms apart along the line,
        // and the up at 100 ms; 600,800,100,800 moves x by -100 each step.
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
        String[] tilt = System.getProperty("start.tilt", "").split(",");
        // The tilt values go to the accelerometer listeners the activity registered, using the
        // sensor added at start when start.tilt was set.
        if (tilt.length == 3) {
            float[] values = {Float.parseFloat(tilt[0]), Float.parseFloat(tilt[1]), Float.parseFloat(tilt[2])};
            shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                            .setValues(values).build());
            input = true;
        }
        String[] tap = System.getProperty("start.doubletap", "").split(",");
        // Two down-up pairs 150 ms apart at the same point, each held 40 ms.
        if (tap.length == 2) {
            float x = Float.parseFloat(tap[0]), y = Float.parseFloat(tap[1]);
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < 2; i++) {
                activity.dispatchTouchEvent(MotionEvent.obtain(t + 150 * i, t + 150 * i, MotionEvent.ACTION_DOWN, x, y, 0));
                activity.dispatchTouchEvent(MotionEvent.obtain(t + 150 * i, t + 150 * i + 40, MotionEvent.ACTION_UP, x, y, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            input = true;
        }
        // True when any input was sent, which makes the caller draw more frames.
        return input;
    }

    /**
     * A finger's tap on the clickable view around the text shown; the activity it starts, if any,
     * is launched in its place.
     */
    private static ActivityController<? extends Activity> tap(ActivityController<? extends Activity> controller,
            String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A shown dialog is searched first, so a text present both in a dialog and behind it is
        // tapped in the dialog.
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(controller.get().getWindow().getDecorView(), text);
        }
        View shown = view;
        // Climbs from the view showing the text to the nearest clickable ancestor, such as a list
        // row; reaching the top without one fails the run.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new IllegalStateException("nothing to tap shows " + text);
        }
        long now = SystemClock.uptimeMillis();
        // on the text shown (in a list or grid, its item), in the tapped view's coordinates
        int[] at = new int[2];
        int[] origin = new int[2];
        shown.getLocationInWindow(at);
        view.getLocationInWindow(origin);
        // The touch point is the shown view's centre in the tapped view's coordinates, at least 1
        // on each axis; a label at window x 140, 80 wide, in a row at x 0 is tapped at x 180.
        float x = Math.max(1, at[0] - origin[0] + shown.getWidth() / 2f);
        float y = Math.max(1, at[1] - origin[1] + shown.getHeight() / 2f);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A full second of looper time lets delayed click handlers run before checking what was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            // An activity that finished shows the one it was started from again.
            while (controller.get().isFinishing() && !started.isEmpty()) {
                controller = started.pop();
            }
            settle();
            return controller;
        }
        // The current activity is kept so that a later finish can return to it.
        started.push(controller);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return controller;
    }

    /**
     * The apps of start.install ("package:Label,...") installed while the program runs, each
     * announced as the system does; after start.wait, an activity the program started shows.
     */
    private static ActivityController<? extends Activity> installWhileRunning(
            ActivityController<? extends Activity> controller, String apps) throws Exception {
        for (String app : apps.split(",")) {
            // Splits at the first ':' only, so a label may contain colons; with no label, the
            // package name is used.
            String[] parts = app.trim().split(":", 2);
            Apps.install(parts[0], parts.length > 1 ? parts[1] : parts[0]);
            // Announces the new package with ACTION_PACKAGE_ADDED and a package: data URI, as the
            // system does after an install.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + parts[0])));
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return controller;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A finger held on the view showing the text for longer than a long press takes, then lifted. */
    private static void longPress(Activity activity, String text) {
        if (text.isEmpty()) {
            return;
        }
        View view = find(activity.getWindow().getDecorView(), text);
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        float x = pos[0] + view.getWidth() / 2f, y = pos[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds for the platform long-press timeout plus 200 ms of looper time, so the long press
        // fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Field=Text": types the text into the field that shows Field (its text or its hint). */
    private static void type(View view, String spec) throws InterruptedException {
        // The field is matched by the text before the first '='; everything after it, trimmed,
        // replaces the field's text, and a field that is not found stops the run.
        int eq = spec.indexOf('=');
        EditText field = findField(view, spec.substring(0, eq).trim());
        if (field == null) {
            throw new IllegalStateException("no field shows " + spec.substring(0, eq));
        }
        field.setText(spec.substring(eq + 1).trim());
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static EditText findField(View view, String shown) {
        if (view instanceof EditText && (shown.contentEquals(((EditText) view).getText())
                || shown.contentEquals(String.valueOf(((EditText) view).getHint())))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findField(((ViewGroup) view).getChildAt(i), shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "App>Target": the icon showing App is long pressed and dropped on the one showing Target. */
    private static void drag(View decor, String spec) {
        // Anything other than two names around one '>' does nothing, which also covers an unset
        // start.drag.
        String[] names = spec.split(">");
        if (names.length != 2) {
            return;
        }
        View source = find(decor, names[0].trim());
        View target = find(decor, names[1].trim());
        DragLayer dragLayer = (DragLayer) decor.findViewById(com.launcher.Halloween.phone.os.R.id.drag_layer);
        int[] pos = new int[2];
        // The target's position in drag-layer coordinates; after the long click starts the drag,
        // the move and the up both land at the target's centre.
        dragLayer.getLocationInDragLayer(target, pos);
        source.performLongClick();
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(0, 0, action, pos[0] + target.getWidth() / 2f, pos[1] + target.getHeight() / 2f, 0);
            dragLayer.dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown view whose text (or icon label, or a picture's description) is the given one; of
     * several, the one drawn on top.
     */
    private static View find(View view, String text) {
        // A view that isn't visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last first, so among overlapping matches the one drawn on top
            // is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A TextView is matched by its text, a BubbleTextView by its display text, and any other
        // view by its content description.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof BubbleTextView ? ((BubbleTextView) view).getDisplayText() : view.getContentDescription();
        return shown != null && text.contentEquals(shown) ? view : null;
    }

    /** "level" or "level:plugged": the system's battery broadcast, charging when plugged. */
    private static void battery(String battery) {
        if (!battery.isEmpty()) {
            String[] parts = battery.split(":");
            // "15:plugged" sends level 15 of 100, AC power and charging, while "80" sends 80 and
            // discharging; the broadcast is sticky, so a receiver registered later still gets it.
            boolean plugged = parts.length > 1 && parts[1].equals("plugged");
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0]))
                    .putExtra(BatteryManager.EXTRA_SCALE, 100)
                    .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                    .putExtra(BatteryManager.EXTRA_STATUS, plugged ? BatteryManager.BATTERY_STATUS_CHARGING
                            : BatteryManager.BATTERY_STATUS_DISCHARGING));
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // Up to nine digits, optionally negative, always fit an int, so "42" becomes an int extra
        // and "true" a boolean; anything else, longer numbers included, stays a string.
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
            // At most three parts: "com.example.web:Web:android.intent.category.APP_BROWSER" adds
            // that category to the launcher filter, while a third part without ".category." is
            // taken as an action for an extra DEFAULT filter.
            String[] parts = app.trim().split(":", 3);
            IntentFilter filter = Apps.install(parts[0], parts.length > 1 ? parts[1] : parts[0], 0);
            if (parts.length > 2 && parts[2].contains(".category.")) {
                filter.addCategory(parts[2]);
            } else if (parts.length > 2) {
                IntentFilter role = new IntentFilter(parts[2]);
                role.addCategory(Intent.CATEGORY_DEFAULT);
                pm.addIntentFilterForActivity(new ComponentName(parts[0], parts[0] + ".MainActivity"), role);
                // Also with the data a system app of that role declares: a dialer tel:, a messenger
                // smsto:, a browser http:.
                String scheme = parts[2].equals(Intent.ACTION_DIAL) ? "tel" : parts[2].equals(Intent.ACTION_SENDTO)
                        ? "smsto" : parts[2].equals(Intent.ACTION_VIEW) ? "http" : null;
                if (scheme != null) {
                    // A copy of the role filter gets the scheme, so the activity answers both with
                    // and without that data.
                    role = new IntentFilter(role);
                    role.addDataScheme(scheme);
                    pm.addIntentFilterForActivity(new ComponentName(parts[0], parts[0] + ".MainActivity"), role);
                }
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
            // Rows need exactly five fields, container:screen:x:y:package, and any other row,
            // including the empty one an unset start.favorites gives, is skipped; each row added
            // is an app row, itemType 0.
            String[] f = row.trim().split(":");
            if (f.length == 5) {
                OtherLauncher.add(0, Long.parseLong(f[0]), Long.parseLong(f[1]), Integer.parseInt(f[2]),
                        Integer.parseInt(f[3]), f[4]);
            }
        }
    }

    /**
     * Prints depth-first in child order, skipping any subtree that isn't visible; each text view
     * or icon label with text gives one "text:" line.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A hotseat icon is drawn without its label, unless the dock shows its names.
        boolean labelShown = !(view instanceof BubbleTextView) || Hotseat.enabled
                || ((ItemInfo) view.getTag()).container != ItemInfo.CONTAINER_HOTSEAT;
        if ((view instanceof TextView || view instanceof BubbleTextView) && labelShown) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                    : ((BubbleTextView) view).getDisplayText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof WebView) {
            // A web view draws nothing here: what it was given is printed instead.
            ShadowWebView web = shadowOf((WebView) view);
            // Data loaded with a base URL is preferred and converted from HTML to plain text;
            // otherwise the last loaded URL is printed.
            String shown = web.getLastLoadDataWithBaseURL() != null
                    ? Html.fromHtml(web.getLastLoadDataWithBaseURL().data, 0).toString() : web.getLastLoadedUrl();
            if (shown != null && !shown.trim().isEmpty()) {
                // Runs of whitespace collapse to one space, so each web view prints on a single
                // line.
                System.out.println("web: " + shown.trim().replaceAll("\\s+", " "));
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
