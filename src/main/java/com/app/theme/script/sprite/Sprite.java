/*
 * Wraps one engine Object3d node as a sprite that scripts can drive, that draws and that takes
 * touches. Each visible frame, update runs onUpdate, then either the child handlers or the
 * updater, then the draw handler or the node's own draw, then drops pending children and runs
 * onFrameEnd. bindScript ties the sprite to a script interpreter and turns each script function it
 * finds into one of these handlers or into a hook. Scripts reach back into the sprite through
 * invoke, which maps command names onto the node's position, rotation, scale, alpha and render
 * settings, and applyAttributes sets the same properties from a string map.
 */
package com.app.theme.script.sprite;

import com.app.script.DesktopEffectListener;
import com.app.script.DragCallback;
import com.app.theme.script.Renderer;
import com.app.script.TouchCallback;
import com.app.script.touch.TouchFilter;
import com.app.theme.script.sprite.child.ChildHandler;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.engine.c3dengine.vector.Vector3;
import com.cmcm.gl.engine.shader.base.Shader2;
import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.ScriptEngine;
import theme_engine.script.Scriptable;

import java.util.ArrayList;
import java.util.Map;

public class Sprite implements Scriptable {
    /**
     * Engine object that every transform, alpha, shader and draw call is forwarded to; destroy
     * sets it to null, so node-based methods must not be called after that.
     */
    protected Object3d node;
    /**
     * Owner used for hit testing; getParent returns it typed as Sprite, so HitTester is a kind of
     * Sprite.
     */
    protected HitTester parent;
    /**
     * Runs each visible frame before drawing, but only while the sprite has no children;
     * bindScript fills it from the script's onDrawStart.
     */
    protected UpdateHandler updater;
    /**
     * Set by bindScript when the script defines onDraw.
     */
    protected DrawHandler drawHandler;
    /**
     * While this is null, hitTest ignores the sprite.
     */
    protected TouchCallback touchListener;
    protected ScriptEngine scriptRunner;
    protected String scriptName;
    protected Renderer context;
    /**
     * Effective scale last pushed to the node, equal to baseScale times the latest scale unit.
     */
    protected float scale = 1.0f;
    private float baseScale = 1.0f;
    protected boolean visible = true;
    /**
     * Raw list cast to ChildHandler in update; while it holds any entry, the children update in
     * place of the updater.
     */
    private ArrayList children = new ArrayList();
    // children dropped from the list once the current frame is done
    private ArrayList pendingRemovals = new ArrayList();
    /**
     * Interpreter handle from the script engine; 0 until bindScript runs.
     */
    protected int scriptId = 0;

    public Sprite(Renderer renderer) {
        this.context = renderer;
    }

    public Sprite(Renderer renderer, Object3d node) {
        this.context = renderer;
        setNode(node);
    }

    public void setNode(Object3d node) {
        this.node = node;
    }

    public Object3d getNode() {
        return this.node;
    }

    public Sprite getParent() {
        return this.parent;
    }

    public void setParent(HitTester parent) {
        this.parent = parent;
    }

    /**
     * Returns this sprite when it has a touch listener and the node reports a hit at (x, y),
     * otherwise null; a sprite without a listener never receives hits, even if it covers the
     * point.
     */
    public Sprite hitTest(float x, float y) {
        if (getTouchListener() == null) {
            return null;
        }
        if (this.node.getHittingObjectTarget(x, y, false) != null) {
            return this;
        }
        return null;
    }

    public void update() {
        int i = 0;
        // An invisible sprite skips the whole frame, including the onUpdate and onFrameEnd hooks
        // that subclasses override.
        if (this.visible) {
            onUpdate();
            int index;
            // Children and updater exclude each other: with one or more children the updater, and
            // so a script's onDrawStart, is skipped for the frame.
            if (this.children.isEmpty()) {
                if (this.updater != null) {
                    this.updater.handle();
                }
            } else {
                index = 0;
                while (index < this.children.size()) {
                    ((ChildHandler) this.children.get(index)).update();
                    index++;
                }
            }
            // A draw handler replaces draw() entirely; TexturedSprite loads its texture inside
            // draw(), so with a handler set that only happens if the handler calls draw, for
            // example a script's onDraw invoking "draw".
            if (this.drawHandler != null) {
                this.drawHandler.handle();
            } else {
                draw();
            }
            // Removal waits until children and drawing are done, so the index loop over children
            // above never sees the list shrink mid-frame.
            if (!this.pendingRemovals.isEmpty()) {
                while (i < this.pendingRemovals.size()) {
                    this.children.remove(this.pendingRemovals.get(i));
                    i++;
                }
                this.pendingRemovals.clear();
            }
            onFrameEnd();
        }
    }

    /**
     * Skips the node's draw only when alpha is exactly 0; any other value, however small, still
     * draws.
     */
    public void draw() {
        if (this.node.alpha() != 0.0f) {
            this.node.dispatchDraw();
        }
    }

    public void prepareRender(com.cmcm.gl.render.Renderer renderState) {
        this.node.prepare(renderState);
    }

    public Vector3 getRotation() {
        return this.node.rotation();
    }

    public Vector3 getPosition() {
        return this.node.position();
    }

    public Vector3 getScale() {
        return this.node.scale();
    }

    public float getAlpha() {
        return this.node.alpha();
    }

    public void setAlpha(float alpha) {
        this.node.alpha(alpha);
    }

    public void setRenderFaceType(int faceType) {
        this.node.setRenderFaceType(faceType);
    }

    /**
     * setScale(2) resets the base to 2 with unit 1, pushing 2 to the node.
     */
    public void setScale(float scale) {
        setBaseScale(scale, 1.0f);
    }

    public void setBaseScale(float baseScale, float scaleUnit) {
        this.baseScale = baseScale;
        setScaleUnit(scaleUnit);
    }

    /**
     * Multiplies the stored base by the unit: with base 2, setScaleUnit(0.5) pushes 1.0 to the
     * node, and the base stays 2 for the next call.
     */
    public void setScaleUnit(float scaleUnit) {
        this.scale = this.baseScale * scaleUnit;
        this.node.setScaleUnit(this.scale);
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when unboxed.
     */
    public void setVisible(Boolean visible) {
        if (visible.booleanValue() != this.visible) {
            this.visible = visible;
        }
    }

    public void setLightPosition(float x, float y, float z) {
        this.node.setLightPosition(x, y, z);
    }

    public void setDepthTestEnabled(boolean enabled) {
        this.node.depthTestEnabled(enabled);
    }

    public boolean isDepthTestEnabled() {
        return this.node.depthTestEnabled();
    }

    public void onUpdate() {
    }

    public void onFrameEnd() {
    }

    public void setUpdater(UpdateHandler updateHandler) {
        this.updater = updateHandler;
    }

    public void setDrawHandler(DrawHandler drawHandler) {
        this.drawHandler = drawHandler;
    }

    public void setCustomShader(String vertexShaderCode, String fragShaderCode) {
        this.node.setCustomShader(new Shader2(vertexShaderCode, fragShaderCode));
    }

    public void setShaderByName(String vertShaderName, String fragShaderName) {
        setCustomShader(this.context.loadShader(vertShaderName), this.context.loadShader(fragShaderName));
    }

    /**
     * Frees the node and clears the updater; the draw handler, the touch listener and any hooks
     * added by bindScript stay in place.
     */
    public void destroy() {
        if (this.node != null) {
            this.node.destroy();
            this.node = null;
        }
        this.updater = null;
    }

    public String getScriptName() {
        return this.scriptName;
    }

    /**
     * Order matters: the sprite is registered under scriptName and a new interpreter is created
     * before init runs, and init runs before any handler is installed, so init cannot trigger
     * them. Each later check asks the engine whether the script defines a function and installs a
     * handler only then; the onDrawStart updater and the onDraw handler replace any set earlier.
     */
    public void bindScript(String scriptName) {
        this.scriptRunner = this.context.getScriptEngine();
        this.scriptName = scriptName;
        this.scriptRunner.getRegistry().register(scriptName, this);
        this.scriptId = this.scriptRunner.createInterpreter();
        this.scriptRunner.runInterpreterFunction(this.scriptId, this.scriptName, "init");
        if (this.scriptRunner.hasFunction(this.scriptName, "onDrawStart")) {
            setUpdater(new UpdateHandler() {
                @Override
                public void handle() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onDrawStart");
                }
            });
        }
        // Installed only when onIconStartDrag exists; the end callback calls onIconEndDrag under
        // that same check.
        if (this.scriptRunner.hasFunction(this.scriptName, "onIconStartDrag")) {
            this.context.getHookManager().addHook(new DragCallback() {
                @Override
                public void onDragStart() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onIconStartDrag");
                }

                @Override
                public void onDragEnd() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onIconEndDrag");
                }
            });
        }
        // Same pattern as the drag hook: onDesktopEffectEnd is tied to the presence of
        // onDesktopEffectStart.
        if (this.scriptRunner.hasFunction(this.scriptName, "onDesktopEffectStart")) {
            this.context.getHookManager().addHook(new DesktopEffectListener() {
                @Override
                public void onEffectStart() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onDesktopEffectStart");
                }

                @Override
                public void onEffectEnd() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onDesktopEffectEnd");
                }
            });
        }
        if (this.scriptRunner.hasFunction(this.scriptName, "onDraw")) {
            setDrawHandler(new DrawHandler() {
                @Override
                public void handle() {
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onDraw");
                }
            });
        }
        // Any one of the three touch functions installs a listener that forwards all three events.
        if (this.scriptRunner.hasFunction(this.scriptName, "onTouchMove") || this.scriptRunner.hasFunction(this.scriptName, "onTouchDown") || this.scriptRunner.hasFunction(this.scriptName, "onTouchUp")) {
            // Move events are switched on through a static flag on TouchFilter, so one script with
            // onTouchMove turns them on for every reader of that flag.
            if (this.scriptRunner.hasFunction(this.scriptName, "onTouchMove")) {
                TouchFilter.moveEnabled = true;
            }
            setTouchListener(new TouchCallback() {
                @Override
                public void onTouchDown(float x, float y) {
                    // Coordinates are written into interpreter variables named after the event
                    // before the function runs, so the script reads them as onTouchDown_x and
                    // onTouchDown_y.
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchDown_x", new ScriptValue(x));
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchDown_y", new ScriptValue(y));
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onTouchDown");
                }

                @Override
                public void onTouchMove(float x, float y) {
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchMove_x", new ScriptValue(x));
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchMove_y", new ScriptValue(y));
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onTouchMove");
                }

                @Override
                public void onTouchUp(float x, float y) {
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchUp_x", new ScriptValue(x));
                    Sprite.this.scriptRunner.setInterpreterVariable(Sprite.this.scriptId, "onTouchUp_y", new ScriptValue(y));
                    Sprite.this.scriptRunner.runInterpreterFunction(Sprite.this.scriptId, Sprite.this.scriptName, "onTouchUp");
                }
            });
            // calAABB runs here once, when the touch listener is installed.
            updateBounds();
        }
    }

    public void updateBounds() {
        this.node.calAABB();
    }

    public void setTouchListener(TouchCallback touchCallback) {
        this.touchListener = touchCallback;
    }

    public TouchCallback getTouchListener() {
        return this.touchListener;
    }

    @Override
    public ScriptValue invoke(String command, ScriptValue... args) {
        if ("setX".equals(command)) {
            getPosition().x = args[0].floatValue;
        } else if ("setY".equals(command)) {
            getPosition().y = args[0].floatValue;
        } else if ("setZ".equals(command)) {
            getPosition().z = args[0].floatValue;
        } else if ("setRotationX".equals(command)) {
            getRotation().x = args[0].floatValue;
        } else if ("setRotationY".equals(command)) {
            getRotation().y = args[0].floatValue;
        } else if ("setRotationZ".equals(command)) {
            getRotation().z = args[0].floatValue;
        } else if ("setScale".equals(command)) {
            setScale(args[0].floatValue);
        } else if ("setScaleX".equals(command)) {
            getScale().x = args[0].floatValue;
        } else if ("setScaleY".equals(command)) {
            getScale().y = args[0].floatValue;
        } else if ("setScaleZ".equals(command)) {
            getScale().z = args[0].floatValue;
        } else if ("setScaleAll".equals(command)) {
            float scaleX = args[0].floatValue;
            float scaleY = args[1].floatValue;
            float scaleZ = args[2].floatValue;
            getScale().set(scaleX, scaleY, scaleZ);
        } else if ("setAlpha".equals(command)) {
            setAlpha(args[0].floatValue);
        } else if ("setVisible".equals(command)) {
            setVisible(Boolean.valueOf(args[0].boolValue));
        } else if ("setScaleUnit".equals(command)) {
            setScaleUnit(args[0].floatValue);
        } else if ("setDepthTestEnabled".equals(command)) {
            setDepthTestEnabled(args[0].boolValue);
        } else if ("setRenderFaceType".equals(command)) {
            // The float is truncated toward zero: 2.9 becomes face type 2.
            setRenderFaceType((int) args[0].floatValue);
        } else if ("setLightPosition".equals(command)) {
            setLightPosition(args[0].floatValue, args[1].floatValue, args[2].floatValue);
        } else if ("getX".equals(command)) {
            return new ScriptValue(getPosition().x);
        } else {
            if ("getY".equals(command)) {
                return new ScriptValue(getPosition().y);
            }
            if ("getZ".equals(command)) {
                return new ScriptValue(getPosition().z);
            }
            if ("getRotationX".equals(command)) {
                return new ScriptValue(getRotation().x);
            }
            if ("getRotationY".equals(command)) {
                return new ScriptValue(getRotation().y);
            }
            if ("getRotationZ".equals(command)) {
                return new ScriptValue(getRotation().z);
            }
            if ("getScaleX".equals(command)) {
                return new ScriptValue(getScale().x);
            }
            if ("getScaleY".equals(command)) {
                return new ScriptValue(getScale().y);
            }
            if ("getScaleZ".equals(command)) {
                return new ScriptValue(getScale().z);
            }
            if ("getAlpha".equals(command)) {
                return new ScriptValue(getAlpha());
            }
            if ("getVisible".equals(command)) {
                return new ScriptValue(isVisible());
            }
            // dispatchDraw runs the full update (onUpdate, children or updater, draw handler or
            // draw), whereas draw only draws the node.
            if ("dispatchDraw".equals(command)) {
                update();
            } else if ("draw".equals(command)) {
                draw();
            }
        }
        return null;
    }

    /**
     * Map values must be Strings: any other type throws ClassCastException, and text that does not
     * parse throws NumberFormatException. A null map or sprite leaves everything unchanged and
     * returns the sprite as given.
     */
    public static Sprite applyAttributes(Map map, Sprite sprite) {
        if (!(sprite == null || map == null)) {
            if (map.containsKey("scale")) {
                sprite.setScale(Float.parseFloat((String) map.get("scale")));
            }
            if (map.containsKey("alpha")) {
                sprite.setAlpha(Float.parseFloat((String) map.get("alpha")));
            }
            if (map.containsKey("rotationx")) {
                sprite.getRotation().x = Float.parseFloat((String) map.get("rotationx"));
            }
            if (map.containsKey("rotationy")) {
                sprite.getRotation().y = Float.parseFloat((String) map.get("rotationy"));
            }
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text
            // disables depth testing.
            if (map.containsKey("depthTestEnabled")) {
                sprite.setDepthTestEnabled(Boolean.parseBoolean((String) map.get("depthTestEnabled")));
            }
            if (map.containsKey("x")) {
                sprite.getPosition().x = Float.parseFloat((String) map.get("x"));
            }
            if (map.containsKey("y")) {
                sprite.getPosition().y = Float.parseFloat((String) map.get("y"));
            }
            if (map.containsKey("z")) {
                sprite.getPosition().z = Float.parseFloat((String) map.get("z"));
            }
            if (map.containsKey("facetype")) {
                sprite.setRenderFaceType(Integer.parseInt((String) map.get("facetype")));
            }
            // A shader is set only when both the vertex and fragment names are present; either one
            // alone is ignored.
            if (map.containsKey("shader_v") && map.containsKey("shader_f")) {
                sprite.setShaderByName((String) map.get("shader_v"), (String) map.get("shader_f"));
            }
        }
        return sprite;
    }
}
