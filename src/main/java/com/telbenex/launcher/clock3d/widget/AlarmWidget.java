/*
 * Builds the 3D alarm clock widget: a root container holds a clock face and, behind it, a back
 * page turned 180 degrees, and flipping rotates the root so one side or the other faces the
 * viewer. The constructor loads textures and then posts setup to the engine scheduler, so
 * clockFace, backPage, clockRoot, model and colorSet stay null until that posted task runs; call
 * forwardEvent and the flip methods only after it. Children register back with the widget: tween
 * holders to pause and resume, refreshables and the color set to update on a theme change, and
 * time listeners that updateTime feeds with the current hour and minute. The widget joins the
 * theme listeners once its children exist and leaves them on remove or destroy.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.debug.GLLog;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.view.WidgetView;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.telbenex.launcher.clock3d.widget.host.ThemeCallback;
import com.telbenex.launcher.clock3d.widget.host.WidgetEvent;
import com.telbenex.launcher.clock3d.widget.host.callback.HostCallback;
import com.telbenex.launcher.clock3d.widget.model.AlarmModel;
import com.telbenex.launcher.clock3d.widget.model.ColorSet;
import com.telbenex.launcher.theme.ThemeChangeListener;
import com.telbenex.launcher.theme.ThemeManager2;

import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmWidget extends WidgetView implements
        ThemeCallback, ThemeChangeListener {

    /**
     * Design size in pixels; onSizeChange scales the widget down when its cell is smaller than
     * this in either dimension.
     */
    private static final float widthLimit = ScreenConfig.toPixels(333);
    private static final float heightLimit = ScreenConfig.toPixels(299);

    /**
     * Scale given to clockRoot in createChildren; TouchCircle multiplies its local hit distance by
     * this same value.
     */
    public final float baseScale = 1.6f;

    public final float clockOffsetY = ScreenConfig.toWorld(-80);

    public float depth = ScreenConfig.toWorld(1);

    public ArrayList buffer = new ArrayList();
    private List timeListeners = new ArrayList();
    /**
     * Tween holders that are paused and resumed along with the widget; clockRoot is one of them,
     * so a running flip stops while the widget is paused.
     */
    private ArrayList drawables = new ArrayList();
    /**
     * Objects whose double-sided flag is reapplied after a theme change; each TouchCircle adds
     * itself here.
     */
    private ArrayList refreshables = new ArrayList();
    private HostCallback callback;

    private Runnable finishCallback;

    /**
     * Reused by every updateTime call instead of creating a new Date each time.
     */
    private Date now = new Date();
    public boolean paused = false;

    public ClockFace clockFace;
    public BackPage backPage;
    public ClockRoot clockRoot;

    private final String widgetName = "AlarmWidget";
    public Texture backgroundTexture;

    public AlarmModel model;

    public Texture weekOnTexture;
    public Texture weekOffTexture;
    private ColorSet colorSet;

    public AlarmWidget() {
        backgroundTexture = TextureLoader.fromResource(EngineHost.getContext(),
                R.drawable.clock_theme_back_page_number);

        weekOffTexture = ClockSkinUtils.loadSkinTexture(
                R.drawable.clock_theme_week_toggle_off,
                "clock_theme_week_toggle_off");
        weekOnTexture = ClockSkinUtils.loadSkinTexture(
                R.drawable.clock_theme_week_toggle_on,
                "clock_theme_week_toggle_on");

        postInit();
    }

    public void addRefreshable(Refreshable r) {
        refreshables.add(r);
    }

    @Override
    protected void postInit() {

        // Setup runs on a later scheduler turn, after the constructor has returned, so the
        // children do not exist yet when the constructor finishes.
        EngineHost.getScheduler().post(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }

    @Override
    protected void setup() {

        createChildren();

    }

    @Override
    public void forwardEvent(WidgetEvent e) {
        clockFace.handleEvent(e);

    }

    @Override
    public void onThemeChanged() {
        // The skin is released and the colors are reloaded before the refreshables run, so
        // applyDoubleSide reads the new theme's doubleSided value.
        ClockSkinUtils.releaseSkin();
        ClockColors.reloadColors();
        for (Refreshable r : (ArrayList<Refreshable>) refreshables) {
            r.applyDoubleSide();
        }
        // colorSet is only created in createChildren, so it is still null if the theme changes
        // before setup has run.
        if (colorSet != null) 
        colorSet.refresh();
        invalidate();
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    public Runnable getFinishCallback() {
        return finishCallback;
    }

    public void addDrawable(TweenChildHolder dr) {
        drawables.add(dr);
    }

    private void pauseDrawables() {
        int size = drawables.size();
        for (int i = 0; i < size; i++) {
            TweenRunner.pause((TweenChildHolder) drawables.get(i));
        }

    }

    private void resumeDrawables() {
        int size = drawables.size();
        for (int i = 0; i < size; i++) {
            TweenRunner.resume((TweenChildHolder) drawables.get(i));
        }

    }

    @Override
    public void setCallback(HostCallback callback) {
        this.callback = callback;
    }

    public HostCallback getCallback() {
        return callback;
    }

    public void updateTime() {
        long now = System.currentTimeMillis();
        this.now.setTime(now);
        for (StyleAdapter p : (List<StyleAdapter>) timeListeners) {
            // getHours and getMinutes read the Date in the local time zone, so the hour runs from
            // 0 to 23.
            p.onTimeChanged(this.now.getHours(), this.now.getMinutes());
        }

    }

    @Override
    public void onPause() {
        paused = true;
        pauseDrawables();
    }

    @Override
    public void onResume() {
        paused = false;
        resumeDrawables();
    }

    @Override
    public void onSizeChange(float width, float height) {
        // shrink the widget when the cell is smaller than the design size
        if (width != 0 && height != 0) {
            // Only shrinks, keeping the aspect ratio. Example: width at half the width limit and
            // height at the full height limit gives scale 0.5. A size at or above both limits
            // restores scale 1.
            if (width < widthLimit || height < heightLimit) {
                float float0Scale = Math.min(width / widthLimit, height
                        / heightLimit);
                scale().x = float0Scale;
                scale().y = float0Scale;
                scale().z = float0Scale;
            } else {
                scale().x = 1f;
                scale().y = 1f;
                scale().z = 1f;
            }
        }
    }

    public void addTimeListener(StyleAdapter p) {
        timeListeners.add(p);

    }

    @Override
    public void onRemove() {
        GLLog.print("AlarmWidget--onRemove-----");
        unregisterTheme();
    }

    @Override
    public void onDestroy() {
        GLLog.print("AlarmWidget--onDestroy-----");
        unregisterTheme();
    }

    private void unregisterTheme() {
        ThemeManager2.getInstance().removeListener(this);
    }

    private void createChildren() {

        // Colors are reloaded before any child is built, because the child constructors read
        // ClockColors.colors; BackPage reads the doubleSided flag, for example.
        ClockColors.reloadColors();
        colorSet = new ColorSet();
        // The model must exist before BackPage, because its WeekRing binds to model.repeatDays and
        // model.alarmState.
        model = new AlarmModel(EngineHost.getContext(), EngineHost.current());
        clockRoot = new ClockRoot(this);
        clockRoot.scale().set(baseScale, baseScale, baseScale);
        clockRoot.position().y = clockOffsetY;

        // Registering clockRoot lets onPause halt its flip tween.
        addDrawable(clockRoot);

        backPage = new BackPage(this);
        backPage.mouseEnabled(false);
        backPage.position().z = ScreenConfig.toWorld(-10);
        // The back page faces the other way and sits behind the face (z -10 against +10), so when
        // the root's rotation reaches 180 degrees it is the side the viewer sees.
        backPage.rotation().y = 180.0F;
        clockRoot.addChild(backPage);

        clockFace = new ClockFace(this);
        MouseEventListener clockFaceListener = new ClockFaceListener(this,
                clockFace.touchTarget);
        clockFace.touchTarget.setMouseEventListener(clockFaceListener);
        clockFace.touchTarget.calAABB();

        clockFace.position().z = ScreenConfig.toWorld(10);
        clockRoot.addChild(clockFace);

        addChild(clockRoot);
        float left = ScreenConfig.toWorld(-352);
        float bottom = ScreenConfig.toWorld(-352);
        float right = ScreenConfig.toWorld(352);
        float top = ScreenConfig.toWorld(352);
        // A flat hit box spanning -352 to 352 on both axes, in world-converted units, with zero
        // depth.
        setAABB(left, bottom, 0, right, top, 0);
        
        // The listener is added only here, after the refreshables and colorSet exist.
        ThemeManager2.getInstance().addListener(this);


    }

    public ColorSet getColorSet() {
        return colorSet;
    }

    private void animateToBack() {
        clockFace.mouseEnabled(false);
        backPage.showAll();
        backPage.mouseEnabled(true);
        TweenTarget t = new TweenTarget() {
            @Override
            public void onUpdate(float value) {
                // The rotation passes 90 degrees halfway through the flip; below 90 the face is
                // raised to the top and from 90 on the back page is, so the side turned toward the
                // viewer is drawn over the other.
                raiseLayer(value < 90f);
                clockRoot.rotation().y = value;
            }
        };
        t.setInterpolator(Interpolators.standard);
        t.setEndValue(180f);
        // Any flip still running on clockRoot is cancelled before the new 3000 ms tween toward 180
        // degrees starts.
        TweenRunner.cancel(clockRoot);
        TweenRunner.start(clockRoot, 3000, t);

    }

    private void animateToFront() {
        // Only mouse input changes here; the back page's parts are not hidden, and the layer order
        // follows the rotation as in animateToBack.
        clockFace.show();
        clockFace.mouseEnabled(true);
        backPage.mouseEnabled(false);
        TweenTarget t = new TweenTarget() {
            @Override
            public void onUpdate(float value) {
                raiseLayer(value < 90f);
                clockRoot.rotation().y = value;
            }
        };
        t.setInterpolator(Interpolators.standard);
        t.setEndValue(0);
        TweenRunner.cancel(clockRoot);
        TweenRunner.start(clockRoot, 3000, t);

    }

    private void raiseLayer(boolean frontPart) {
        if (frontPart) {
            clockFace.setZOrderOnTop();
        } else {
            backPage.setZOrderOnTop();
        }
    }

    public void flipToBack() {
        animateToBack();
    }

    public void flipToFront() {
        animateToFront();
    }

}
