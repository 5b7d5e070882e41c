/*
 * Creates objects and calls methods by class name through reflection, opening private constructors
 * and methods with setAccessible. Both helpers take the parameter types from the runtime classes
 * of the given arguments, so a member is found only when its declared types match those classes
 * exactly. Any failure is printed and null is returned.
 */
package com.lanvenex.video.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 调用没有导出的类或者方法
 *
 */
public class ReflectUtils {
    /**
     * Throws IllegalArgumentException for a null or empty name, and returns null on any other
     * failure. Example: an Integer argument looks for a constructor declared with Integer, not
     * int.
     */
    public static Object newInstance(String className , Object... params){
        if(className == null || className.length() == 0)
            throw new IllegalArgumentException("className 不能为空");
        Object realClass = null;
        try {
            Class clazz = Class.forName(className);
            if(params != null) {
                Class[] types = new Class[params.length];
                for (int i = 0; i < types.length; i++) {
                    // A null argument throws NullPointerException here, which the catch below
                    // turns into a null result.
                    types[i] = params[i].getClass();
                }
                Constructor constructor = clazz.getDeclaredConstructor(types);
                constructor.setAccessible(true);
                realClass = constructor.newInstance(params);
            } else {
                // Reached only when the varargs array itself is null; a call with no arguments
                // passes an empty array and takes the first branch.
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                realClass = constructor.newInstance();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return realClass;
    }

    /**
     * invokeClass is the receiver and may be null for a static method; getDeclaredMethod finds
     * only methods declared on that class itself, not inherited ones.
     */
    public static Object invokeMethod(String className,Object invokeClass,String methodName, Object... params){
        if(TextUtils.isEmpty(className))
            throw new IllegalArgumentException("className 不能为空");

        if(TextUtils.isEmpty(methodName))
            throw new IllegalArgumentException("methodName不能为空");

        Object o = null;
        try {
            Class clazz = Class.forName(className);
            if(params != null) {
                Class[] types = new Class[params.length];
                for (int i = 0; i < types.length; i++) {
                    types[i] = params[i].getClass();
                }
                Method method = clazz.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                o = method.invoke(invokeClass, params);
            } else {
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                o = method.invoke(invokeClass);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
