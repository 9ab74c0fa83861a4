/*
 * Gives theme scripts trigonometry, angle conversion, absolute value, pi and random integers
 * through invoke, which matches the method name, reads any needed float from args[0] and returns
 * the result as a float ScriptValue, or null for an unknown name.
 */
package com.app.script;

import java.util.Random;

import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.Scriptable;

public class MathFunctions implements Scriptable {
    private static final Random random = new Random();
    public MathFunctions() {

    }


    /**
     * Returns a value from 0 to limit - 1, widened to float; Random.nextInt throws
     * IllegalArgumentException when limit is zero or negative.
     */
    public static final float randomInt(int limit) {
        return random.nextInt(limit);
    }

    @Override
    public ScriptValue invoke(String method,
                                             ScriptValue... args) {
        if (method.equals("sin")) {
            double value = args[0].floatValue;
            double result = Math.sin(value);
            return new ScriptValue((float) result);
        } else if (method.equals("cos")) {
            double value = args[0].floatValue;
            double result = Math.cos(value);
            return new ScriptValue((float) result);
        } else if (method.equals("tan")) {
            double value = args[0].floatValue;
            double result = Math.tan(value);
            return new ScriptValue((float) result);
        } else if ("getPI".equals(method)) {
            return new ScriptValue((float) Math.PI);
        } else if ("abs".equals(method)) {
            return new ScriptValue(Math.abs(args[0].floatValue));
        } else if ("toDegrees".equals(method)) {
            return new ScriptValue((float) Math.toDegrees(args[0].floatValue));
        } else if ("toRadians".equals(method)) {
            return new ScriptValue((float) Math.toRadians(args[0].floatValue));
        } else if ("getRandom".equals(method)) {
            // The float argument is truncated toward zero, so 3.9 gives a limit of 3 and a result
            // of 0, 1 or 2.
            return new ScriptValue(randomInt((int) args[0].floatValue));
        }
        return null;
    }
}
