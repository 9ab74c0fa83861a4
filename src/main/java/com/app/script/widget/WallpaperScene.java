/*
 * Hosts a script-driven wallpaper scene: attachScript registers the scene with the script engine
 * under the model's name, then subscribes hooks only for the callbacks the script actually
 * defines. Each frame, drawFrame clears depth if any added sprite uses depth testing, applies an
 * optional colour, routes the current drag to the sprite under the finger, and then either calls
 * the script's drawWallpaper or renders the touch root. The script's init runs once, on the first
 * frame. attachScript must run before the first drawFrame, because runScriptDraw relies on the
 * script engine and interpreter id it stores.
 */
package com.app.script.widget;

import android.hardware.Sensor;
import android.opengl.GLES20;

import com.app.script.ClickCallback;
import com.app.script.DesktopEffectListener;
import com.app.script.DragCallback;
import com.app.script.SensorCallback;
import com.app.script.TouchCallback;
import com.app.script.WallpaperEngine;
import com.app.theme.script.sprite.HitTester;
import com.app.theme.script.sprite.Sprite;
import com.app.script.settings.Preferences;
import com.app.script.touch.TouchFilter;
import com.prisanex.touch.TouchState;
import com.cmcm.gl.debug.GLLog;
import com.cmcm.gl.engine.c3dengine.coords.CoordinateMapper;
import com.cmcm.gl.engine.color.ColorUtil;
import com.cmcm.gl.render.Renderer;

import java.util.ArrayList;

/*
 * 壁纸显示，并执行从theme_engine添加过来的脚本
 */
public class WallpaperScene implements NodeContainer, theme_engine.script.Scriptable {

    /**
     * Sprites added through addChild, kept in insertion order; drawChildren prepares them in that
     * order and release destroys them.
     */
    private ArrayList children;
    public WallpaperEngine engine;// 壁纸引擎

    // 布景自己关注一批回调，只有在脚本里启用这些方法，布景才关注对应的事件，转发给脚本执行
    protected SensorCallback sensorHook;// 传感器的事件：重力，旋转向量
    protected DragCallback iconDragHook;// 图标拖动的事件
    protected DesktopEffectListener desktopEffectHook;// 桌面特效开始的事件
    protected ClickCallback clickHook;// 桌面的点击回调事件
    protected TouchCallback touchHook;// 触摸事件
    protected BoundSettingsListener settingsHook;// 设置变化

    /**
     * When set, it is the tree hit-tested when a drag starts and it replaces the script's
     * drawWallpaper call in runScriptDraw; when null, touches are not dispatched to sprites.
     */
    private HitTester touchRoot;

    private boolean initialized;// 是否初始化过
    /**
     * Set as soon as any child needs depth testing and never reset by this class, so every later
     * frame clears the depth buffer.
     */
    private boolean clearFirst = false;

    public WallpaperScene(WallpaperEngine engine) {
        this.engine = engine;
        children = new ArrayList();
    }

    // 脚本里用name来区分不同的布景
    theme_engine.script.ScriptEngine script;
    int scriptId;
    String scriptName;

    public void attachScript(theme_engine.model.ScriptModel bean) {
        this.script = engine.getScriptEngine();
        // Each scene gets its own interpreter; scriptId selects it for the init and drawWallpaper
        // calls and for per-interpreter variables.
        this.scriptId = this.script.createInterpreter();
        this.scriptName = bean.getName();
        // Registering under the model name is what lets script code call back into invoke on this
        // scene.
        this.script.getRegistry().register(this.scriptName, this);

        // determine what callback hooks to bind to for this theme
        if (this.script.hasFunction(this.scriptName, "onSensorChanged")) {
            this.sensorHook = new BoundSensorListener(this);
            engine.getHookManager().addHook(this.sensorHook, Sensor.TYPE_GRAVITY);
        }
        if (this.script.hasFunction(this.scriptName, "onRotationVectorSensorChanged")) {
            this.sensorHook = new BoundRotationListener(this);
            engine.getHookManager().addHook(this.sensorHook, Sensor.TYPE_ROTATION_VECTOR);
        }
        if (this.script.hasFunction(this.scriptName, "onIconStartDrag")) {
            this.iconDragHook = new BoundDragListener(this);
            engine.getHookManager().addHook(this.iconDragHook);
        }
        if (this.script.hasFunction(this.scriptName, "onDesktopEffectStart")) {
            this.desktopEffectHook = new BoundEffectListener(this);
            engine.getHookManager().addHook(this.desktopEffectHook);
        }
        if (this.script.hasFunction(this.scriptName, "onClick")) {
            this.clickHook = new BoundClickListener(this);
            engine.getHookManager().addHook(this.clickHook);
        }

        if (this.script.hasFunction(this.scriptName, "onTouchMove") || this.script.hasFunction(this.scriptName, "onTouchDown") || this.script.hasFunction(this.scriptName, "onTouchUp")) {
            // TouchFilter.moveEnabled is a static flag, so enabling it here affects every scene,
            // and this class never turns it off again.
            if (this.script.hasFunction(this.scriptName, "onTouchMove")) {
                // 脚本需要MOVE事件
                TouchFilter.moveEnabled = true;
            }
            this.touchHook = new BoundTouchListener(this);
            engine.getHookManager().addHook(this.touchHook);
        }

        // 设置变化时通知脚本
        if (this.script.hasFunction(this.scriptName, "onSettingsChange")) {
            this.settingsHook = new BoundSettingsListener(this);
            Preferences.getInstance().addSettingsListener(this.settingsHook);
        }

        // 生命周期事件通知脚本
        if (this.script.hasFunction(this.scriptName, "onCreate") || this.script.hasFunction(this.scriptName, "onPause") || this.script.hasFunction(this.scriptName, "onResume") || this.script.hasFunction(this.scriptName, "onDestory")) {
            // One listener covers all four lifecycle functions; it is added if the script defines
            // any one of them.
            BoundPauseListener bound = new BoundPauseListener(this);
            engine.getHookManager().addHook(bound);
        }

    }

    public void setTouchRoot(HitTester root) {
        this.touchRoot = root;
    }

    /**
     * Calls prepareRender on each child in the order they were added; drawFrame does not call this
     * method.
     */
    public final void drawChildren(Renderer renderer) {
        for (int i = 0; i < children.size(); i++) {
            Sprite sprite = (Sprite) children.get(i);
            sprite.prepareRender(renderer);
        }
    }

    private float frameTime;

    // 每帧绘制，rgb不为空时设置颜色
    public final void drawFrame(int width, int height, float frameTime, float[] rgb) {
        // Stored so that script code can read it back through invoke with getWallpaperPrecent.
        this.frameTime = frameTime;

        // The depth buffer is cleared before anything is drawn, so depth-tested sprites are not
        // hidden by depth values left from the previous frame.
        if (this.clearFirst) {
            // 清除深度缓冲
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        }
        if (rgb != null) {
            // When rgb is null this step is skipped and the colour state is left as it was.
            ColorUtil.apply(rgb, 255.0F);
        }

        // Touch dispatch runs before the script draw, so node listeners see the current touch
        // before the frame is drawn.
        dispatchTouch();
        // 执行脚本绘制
        runScriptDraw(width, height);
    }

    /**
     * Together these track one gesture: touchedNode is the sprite hit while dragging, and
     * touchDown records that onTouchDown has already been sent to it.
     */
    private boolean touchDown = false;
    private Sprite touchedNode = null;

    /**
     * Polls TouchState once per frame instead of receiving events, and turns the dragging flag
     * into down, move and up calls. Example: frames with dragging true, true, false and a hit on
     * the first frame produce onTouchDown, onTouchMove, then onTouchUp, each with TouchState's
     * current coordinates.
     */
    private void dispatchTouch() {
        // 按下时找到命中的node，之后的移动和抬起事件都传给这个node，直到抬起为止
        if (touchRoot == null) {
            return;
        }

        // 点击命中只需要做第一次
        if (TouchState.isDragging() && !touchDown) {
            // Screen coordinates are mapped to scene space before hit testing. If nothing is hit,
            // touchedNode stays null and the test repeats on every later frame of the same drag,
            // so a finger that slides onto a sprite can still start a gesture.
            float[] xy = CoordinateMapper.toScene(TouchState.getTouchX(), TouchState.getTouchY());
            this.touchedNode = touchRoot.hitTest(xy[0], xy[1]);
        }

        if (TouchState.isDragging() && this.touchedNode != null) {
            if (!touchDown) {
                this.touchDown = true;
                GLLog.debug("dddd", "hit target:" + touchedNode.getScriptName() + ":onTouchDown");
                touchedNode.getTouchListener().onTouchDown(TouchState.getTouchX(), TouchState.getTouchY());
            } else {
                GLLog.debug("dddd", "hit target:" + touchedNode.getScriptName() + ":onTouchMove");
                touchedNode.getTouchListener().onTouchMove(TouchState.getTouchX(), TouchState.getTouchY());
            }
        } else if (touchDown) {
            touchDown = false;
            GLLog.debug("dddd", "hit target:" + touchedNode.getScriptName() + ":onTouchUp");
            touchedNode.getTouchListener().onTouchUp(TouchState.getTouchX(), TouchState.getTouchY());
            touchedNode = null;
        }
    }

    /**
     * Refreshes the width-based variables on every call, so a size change reaches the script, runs
     * init on the first call only, and then draws.
     */
    public void runScriptDraw(int width, int height) {
        // call init for the first time
        this.script.setInterpreterVariable(scriptId, "drawWallpaper_width", new theme_engine.script.CommandParser.ScriptValue(width));
        // canvasWidth and canvasScaleXXHDPI are set with setVariable rather than per interpreter;
        // canvasScaleXXHDPI is width / 1080, so a width of 1440 gives about 1.333 and 720 gives
        // about 0.667.
        this.script.setVariable("canvasWidth", new theme_engine.script.CommandParser.ScriptValue(width));
        // 当前相对于xxhdpi的大小
        this.script.setVariable("canvasScaleXXHDPI", new theme_engine.script.CommandParser.ScriptValue(width / 1080.0F));
        // init already sees the variables set above, because they are assigned before it runs.
        if (!this.initialized) {
            this.script.runInterpreterFunction(this.scriptId, this.scriptName, "init");
            this.initialized = true;
        }
        // A touch root replaces the script's drawWallpaper entirely, but the script's init still
        // runs.
        if (touchRoot == null) {
            // 跑脚本
            this.script.runInterpreterFunction(this.scriptId, this.scriptName, "drawWallpaper");
        } else {
            // 跑引擎
            touchRoot.render();
        }
    }

    public float getFrameTime() {
        return frameTime;
    }

    /**
     * Stops its settings listener, destroys and drops all children and the engine reference; the
     * scene is not drawable afterwards.
     */
    public void release() {
        if (settingsHook != null) {
            Preferences.getInstance().removeSettingsListener(settingsHook);
        }
        for (int i = 0; i < children.size(); i++) {
            Sprite sprite = (Sprite) children.get(i);
            sprite.destroy();
        }
        children.clear();
        engine = null;
    }

    @Override
    // 添加了一个节点
    public void addChild(Sprite sprite) {
        children.add(sprite);
        // A single depth-tested child is enough to turn depth clearing on for the whole scene.
        if (sprite.isDepthTestEnabled()) {
            clearFirst = true;
        }
    }

    @Override
    // 脚本调用布景提供的方法
    public theme_engine.script.CommandParser.ScriptValue invoke(String method, theme_engine.script.CommandParser.ScriptValue... args) {
        // 目前只用于给布景提供进度信息
        if ("getWallpaperPrecent".equals(method)) {
            return new theme_engine.script.CommandParser.ScriptValue(getFrameTime());
        } else {
            return null;
        }
    }
}
