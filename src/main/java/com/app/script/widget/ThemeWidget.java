/*
 * Ties one theme script to the renderer: bind creates an interpreter, registers the widget under
 * the script's name and hooks up the event callbacks the script defines, each of which sets input
 * variables and runs the matching script function. Each frame, draw eases a fade alpha toward a
 * target chosen from TouchState's orientation and hands width, height and alpha to the script
 * through drawCore. It then routes any drag to the sprite the hit tester picked. bind must run
 * before draw, since drawCore uses the engine and interpreter id it sets.
 */
package com.app.script.widget;

import android.hardware.Sensor;
import android.opengl.GLES20;

import com.app.script.DesktopEffectListener;
import com.app.script.DragCallback;
import com.app.script.PauseCallback;
import com.app.script.Renderer;
import com.app.script.SensorCallback;
import com.app.script.TouchCallback;
import com.prisanex.touch.TouchState;
import com.app.script.settings.Preferences;
import com.app.script.settings.SettingsCallback;
import com.app.theme.script.sprite.HitTester;
import com.app.theme.script.sprite.Sprite;
import com.cmcm.gl.debug.GLLog;
import com.cmcm.gl.engine.c3dengine.coords.CoordinateMapper;
import com.cmcm.gl.engine.util.AlphaUtil;

import java.util.ArrayList;

import theme_engine.model.ScriptModel;
import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.ScriptEngine;
import theme_engine.script.Scriptable;

public class ThemeWidget implements NodeContainer, Scriptable {


    public Renderer host;
    ScriptEngine scriptEngine;
    /**
     * Id of this widget's own interpreter, from createInterpreter in bind; every per-widget
     * variable and function call uses it.
     */
    int widgetId;
    String scriptName;

    /**
     * Set after the script's init function has run, which happens in the first drawCore call.
     */
    private boolean initialized;
    private DragCallback dragCallback;
    /**
     * Holds the rotation-vector callback when the script defines both sensor functions, since that
     * branch runs second; the gravity hook stays registered either way.
     */
    private SensorCallback sensorCallback;
    private SettingsCallback settingsCallback;
     /**
      * currentAlpha moves 15 percent of the way toward targetAlpha each frame in draw.
      */
     private float targetAlpha = 1.0f;
    private float currentAlpha = 1.0f;

    private ArrayList targets;
    private boolean hasTargets = false;
    private HitTester hitTester;
    /**
     * touching is true while a drag is being delivered to hitTarget; updateTouch sets and clears
     * the two together.
     */
    private boolean touching = false;
    private Sprite hitTarget = null;

    public ThemeWidget(Renderer host) {
        this.host = host;
        targets = new ArrayList();
    }

    public void bind(ScriptModel model) {
        scriptEngine = host.getScriptEngine();
        //解析script以后，获得script，然后创建一个对应这个控件的id
        widgetId = scriptEngine.createInterpreter();
        scriptName = model.getName();

        // Registering under the script name lets the script call this widget's invoke, which
        // answers every method with null.
        scriptEngine.getRegistry().register(scriptName, this);

        // 只为脚本中定义了的回调函数注册监听
        if (scriptEngine.hasFunction(scriptName, "onIconStartDrag")) {
            dragCallback = new DragCallback() {
                @Override
                public void onDragStart() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onIconStartDrag");
                }
                @Override
                public void onDragEnd() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onIconEndDrag");
                }
            };
            host.getHookManager().addHook(dragCallback);
        }
        if (scriptEngine.hasFunction(scriptName, "onSensorChanged")) {
            sensorCallback = new SensorCallback() {
                @Override
                public void onSensorValues(float[] values) {
                    if (values != null) {
                        scriptEngine.setInterpreterVariable(widgetId, "onSensorChanged_sensorX", new ScriptValue(values[0]));
                        scriptEngine.setInterpreterVariable(widgetId, "onSensorChanged_sensorY", new ScriptValue(values[1]));
                        scriptEngine.setInterpreterVariable(widgetId, "onSensorChanged_sensorZ", new ScriptValue(values[2]));
                        scriptEngine.runInterpreterFunction(widgetId, scriptName, "onSensorChanged");
                    }
                }
            };
            // Gravity readings arrive as x, y and z in values[0..2], so the array needs at least
            // three elements.
            host.getHookManager().addHook(sensorCallback, Sensor.TYPE_GRAVITY);
        }

        if (scriptEngine.hasFunction(scriptName, "onRotationVectorSensorChanged")) {
            sensorCallback = new SensorCallback() {
                @Override
                public void onSensorValues(float[] values) {
                    if (values != null) {
                        // The rotation-vector array is passed whole, as one ScriptValue, instead
                        // of being split.
                        scriptEngine.setInterpreterVariable(widgetId, "onRotationVectorSensorChanged_value", new ScriptValue(values));
                        scriptEngine.runInterpreterFunction(widgetId, scriptName, "onRotationVectorSensorChanged");
                    }
                }
            };
            host.getHookManager().addHook(sensorCallback, Sensor.TYPE_ROTATION_VECTOR);
        }
        if (scriptEngine.hasFunction(scriptName, "onDesktopEffectStart")) {
            host.getHookManager().addHook(new DesktopEffectListener() {
                @Override
                public void onEffectStart() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onDesktopEffectStart");
                }

                @Override
                public void onEffectEnd() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onDesktopEffectEnd");
                }
            });
        }
        // One touch hook serves all three functions, so it is added when any of them exists and
        // then forwards every event.
        if (scriptEngine.hasFunction(scriptName, "onTouchMove")
                || scriptEngine.hasFunction(scriptName, "onTouchDown")
                || scriptEngine.hasFunction(scriptName, "onTouchUp")) {
            host.getHookManager().addHook(new TouchCallback() {
                @Override
                public void onTouchDown(float x, float y) {
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchDown_x", new ScriptValue(x));
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchDown_y", new ScriptValue(y));
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onTouchDown");
                }

                @Override
                public void onTouchMove(float x, float y) {
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchMove_x", new ScriptValue(x));
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchMove_y", new ScriptValue(y));
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onTouchMove");
                }

                @Override
                public void onTouchUp(float x, float y) {
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchUp_x", new ScriptValue(x));
                    scriptEngine.setInterpreterVariable(widgetId, "onTouchUp_y", new ScriptValue(y));
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onTouchUp");
                }
            });
        }
        if (scriptEngine.hasFunction(scriptName, "onSettingsChange")) {
            settingsCallback = new SettingsCallback() {
                @Override
                public void onSettingsChange(String name) {
                    scriptEngine.setInterpreterVariable(widgetId, "onSettingsChange_name", new ScriptValue(name));
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onSettingsChange");
                }
            };
            // Kept in a field so release can remove it from the Preferences instance.
            Preferences.getInstance().addSettingsListener(settingsCallback);
        }
        // onCreate and onDestory also enable this hook, but it only ever runs onPause and
        // onResume.
        if (scriptEngine.hasFunction(scriptName, "onCreate")
                || scriptEngine.hasFunction(scriptName, "onPause")
                || scriptEngine.hasFunction(scriptName, "onResume")
                || scriptEngine.hasFunction(scriptName, "onDestory")) {
            host.getHookManager().addHook(new PauseCallback() {
                @Override
                public void onPause() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onPause");
                }

                @Override
                public void onResume() {
                    scriptEngine.runInterpreterFunction(widgetId, scriptName, "onResume");
                }
            });
        }
    }



    /**
     * 添加子精灵，需要深度测试时在绘制前清除深度缓冲
     */
    @Override
    public void addChild(Sprite sprite) {
        // Sprites are kept in the order added, which is the order drawTargets prepares them.
        targets.add(sprite);
        if (sprite.isDepthTestEnabled()) {
            hasTargets = true;
        }
    }

    /**
     * With a tester set, drawCore calls its render instead of the script's drawCore, and
     * updateTouch starts routing drags to sprites.
     */
    public void setHitTester(HitTester tester) {
        hitTester = tester;
    }


    @Override
    public ScriptValue invoke(String method, ScriptValue... args) {
        return null;
    }

    /**
     * 让所有子精灵准备渲染
     */
    public final void drawTargets(com.cmcm.gl.render.Renderer renderer) {
        for (int i = 0; i < targets.size(); i++) {
            Sprite s = (Sprite) targets.get(i);
            s.prepareRender(renderer);
        }
    }

    public final void draw(int w0, int h0, float scaleX,
                           float scaleY, float[] template) {
        // Once any depth-tested child exists, the depth buffer is cleared every frame so that
        // earlier depth values cannot hide its sprites.
        if (hasTargets) {
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        }
        // 状态3时淡出，状态0时淡入
        if (TouchState.getOrientation() == 3) {
            targetAlpha = 0;
        } else if (TouchState.getOrientation() == 0) {
            targetAlpha = 1;
        }
        // Easing example: from 1 toward 0 the alpha goes 0.85, 0.7225, 0.614 and so on; once it is
        // within 0.01 of the target it snaps there, so the fade ends after a finite number of
        // frames. Any orientation other than 3 or 0 leaves the target unchanged.
        currentAlpha += (targetAlpha - currentAlpha) * 0.15f;
        if (Math.abs(currentAlpha - targetAlpha) < 0.01) {
            currentAlpha = targetAlpha;
        }
        // At alpha 0 neither the template nor the script is touched, so init and drawCore do not
        // run while the widget is fully faded out; touch routing below still runs.
        if (currentAlpha > 0) {
            if (template != null) {
                // The alpha is scaled to the 0 to 255 range, so 0.5 gives 127.5.
                AlphaUtil.applyAlpha(template, currentAlpha * 255);
            }

            drawCore(w0, h0,
                    currentAlpha);
        }
        updateTouch();

    }

    /**
     * Delivers a drag to the sprite under its starting point: down first, then a move on each
     * frame, then up when dragging stops.
     */
    private void updateTouch() {
        if (hitTester != null) {
            // 拖动开始时做一次命中测试，之后把事件交给命中的精灵
            if (TouchState.isDragging() && !touching) {
                // The hit test uses scene coordinates, but the listeners get the raw TouchState
                // coordinates.
                float[] touch = CoordinateMapper.toScene(TouchState.getTouchX(), TouchState.getTouchY());
                // The test repeats each frame while a drag has hit nothing, so a drag that starts
                // on empty space sends onTouchDown to the first sprite it reaches.
                hitTarget = hitTester.hitTest(touch[0], touch[1]);
            }
            if (TouchState.isDragging() && hitTarget != null) {
                if (!touching) {
                    touching = true;
                    GLLog.debug("dddd", "hit target:" + hitTarget.getScriptName() + ":onTouchDown");
                    hitTarget.getTouchListener().onTouchDown(
                            TouchState.getTouchX(),
                            TouchState.getTouchY());
                } else {
                    GLLog.debug("dddd", "hit target:" + hitTarget.getScriptName() + ":onTouchMove");
                    hitTarget.getTouchListener().onTouchMove(
                            TouchState.getTouchX(),
                            TouchState.getTouchY());
                }
            } else if (touching) {
                // touching implies hitTarget was set when the drag began, so onTouchUp goes to
                // that same sprite, at the current touch position.
                touching = false;
                GLLog.debug("dddd", "hit target:" + hitTarget.getScriptName() + ":onTouchUp");
                hitTarget.getTouchListener().onTouchUp(
                        TouchState.getTouchX(),
                        TouchState.getTouchY());
                hitTarget = null;
            }
        }
    }

    public void drawCore(int width, int height, float alpha) {
        // canvasWidth and canvasScaleXXHDPI are engine-wide variables; for a width of 720 the
        // scale is 720 / 1080 = 0.6667.
        scriptEngine.setVariable("canvasWidth", new ScriptValue(width));
        scriptEngine.setVariable("canvasScaleXXHDPI", new ScriptValue(width / 1080.0f));
        // The per-interpreter values are set before init and drawCore run, so both see this
        // frame's size and alpha.
        scriptEngine.setInterpreterVariable(widgetId, "drawCore_width", new ScriptValue(width));
        scriptEngine.setInterpreterVariable(widgetId, "drawCore_height", new ScriptValue(height));
        scriptEngine.setInterpreterVariable(widgetId, "drawCore_CoreCurrentAlpha", new ScriptValue(alpha));
        if (!initialized) {
            // init runs in the same frame as, and just before, the first drawCore or hitTester
            // render.
            scriptEngine.runInterpreterFunction(widgetId, scriptName, "init");
            initialized = true;
        }
        // When a hit tester is set, its render call replaces the script's drawCore.
        if (hitTester == null) {
            scriptEngine.runInterpreterFunction(widgetId, scriptName, "drawCore");
        } else {
            hitTester.render();
        }
    }


    /**
     * Stops its settings listener, destroys every sprite and drops the list. The widget must not
     * get children or draw targets afterwards.
     */
    public void release() {
        if (settingsCallback != null) {
            Preferences.getInstance().removeSettingsListener(settingsCallback);
        }
        for (int i = 0; i < targets.size(); i++) {
            Sprite sprite = (Sprite) targets.get(i);
            sprite.destroy();
        }
        targets.clear();
        targets = null;

    }

}
