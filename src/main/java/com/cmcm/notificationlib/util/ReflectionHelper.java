/*
 * Looks a method up by name on the target's runtime class and invokes it, folding every failure
 * into a null result, so a null return reads the same whether the call failed or the method
 * returned null.
 */
package com.cmcm.notificationlib.util;

import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection, for framework methods that are hidden.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * Returns the method's result, or null when the target is null or the method is missing,
     * inaccessible or throws. Null parameter types mean a method without parameters.
     */
    public static Object invoke(Object target, String name, Class[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included, so a non-public method
            // ends in the catch and yields null.
            Method method = target.getClass().getMethod(name, parameterTypes == null ? new Class[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
