/*
 * Calls static methods by reflection, including private ones, since setAccessible lifts the access
 * checks.
 */
package com.tencent.qqlivetv.capability.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Common reflection utils for convenience.
 *
 */

public class ReflectionUtils {
    /**
     * Invokes a static method, returning null on any failure.
     */
    public static Object invokeQuietly(Class<?> clazz, String name, Class<?>[] paraTypes, Object[] paras) {
        // A null return can also mean the method returned null or is void.
        try {
            return invokeMethod(clazz, name, paraTypes, paras);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] paraTypes, Object[] paras)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // getDeclaredMethod finds only methods declared on clazz itself, not inherited ones.
        Method method = clazz.getDeclaredMethod(name, paraTypes);
        method.setAccessible(true);
        return method.invoke(null, paras);
    }


}
