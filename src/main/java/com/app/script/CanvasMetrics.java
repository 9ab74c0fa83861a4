/*
 * Exposes screen-canvas measurements and touch-drag values to theme scripts through the Scriptable
 * interface. Each getter reads a static field or method of ScreenConfig or TouchState at the
 * moment of the call, so nothing is cached and each call returns whatever those classes hold right
 * then. invoke matches a script method name to a getter and wraps the float result in a
 * ScriptValue; the getters can also be called directly from Java.
 */
package com.app.script;

import com.prisanex.touch.TouchState;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.Scriptable;

public class CanvasMetrics implements Scriptable {
    public CanvasMetrics() {
    }

    public float getCanvasTop() {
        return ScreenConfig.canvasTop;
    }

    public float getCanvasBottom() {
        return ScreenConfig.canvasBottom;
    }

    public float getCanvasLeft() {
        return ScreenConfig.canvasLeft;
    }

    public float getCanvasRight() {
        return ScreenConfig.canvasRight;
    }

    public float getCanvasWidth() {
        return ScreenConfig.canvasWidth;
    }
    public float getCanvasHeight() {
        return ScreenConfig.canvasHeight;
    }
    public float toXxhdpi(float value) {
        return ScreenConfig.toXxhdpi(value);
    }
    /**
     * The X value is TouchState.getScaleX and the start X is TouchState.getOffsetX; the Y pair
     * below reads the matching Y methods in the same way.
     */
    public float getDragIconX() {
        return TouchState.getScaleX();
    }
    public float getDragIconStartX() {
       return TouchState.getOffsetX();
    }
    public float getDragIconY() { return TouchState.getScaleY();}
    public float getDragIconStartY() { return TouchState.getOffsetY();}
    /**
     * Only xxhdpi takes an argument and it reads args[0], so calling it with no arguments throws
     * ArrayIndexOutOfBoundsException. Every other name must match its getter exactly; an unknown
     * name yields null.
     */
    @Override
    public ScriptValue invoke(String method,
                                             ScriptValue... args) {
        if (method.equals("xxhdpi")) {
            return new ScriptValue(toXxhdpi(args[0].floatValue));
        } else if (method.equals("getCanvasRight")) {
            return new ScriptValue(getCanvasRight());
        } else if (method.equals("getCanvasLeft")) {
            return new ScriptValue(getCanvasLeft());
        } else if (method.equals("getCanvasBottom")) {
            return new ScriptValue(getCanvasBottom());
        } else if (method.equals("getCanvasTop")) {
            return new ScriptValue(getCanvasTop());
        } else if (method.equals("getDragIconX")) {
            return new ScriptValue(getDragIconX());
        } else if (method.equals("getDragIconY")) {
            return new ScriptValue(getDragIconY());
        } else if (method.equals("getDragIconStartX")) {
            return new ScriptValue(getDragIconStartX());
        } else if (method.equals("getDragIconStartY")) {
            return new ScriptValue(getDragIconStartY());
        } else if (method.equals("getCanvasWidth")) {
            return new ScriptValue(getCanvasWidth());
        } else if (method.equals("getCanvasHeight")) {
            return new ScriptValue(getCanvasHeight());
        }
        return null;
    }
}
