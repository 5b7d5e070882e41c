/*
 * Reflection helpers that load classes, build instances, call methods and read or write fields,
 * calling setAccessible so non-public members can be reached. newInstance and invokeMethod catch
 * any failure, print it and return null, while loadClass rethrows whatever Class.forName throws
 * unchecked through rethrow. getFieldValue and setFieldValue search the named class and then its
 * superclasses, stopping before Object.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 反射操作的相关utils
 */
public class ReflectUtils {
    /**
     * 实例化一个对象
     * @param className 类路径
     * @param args 参数
     */
    public static Object newInstance(String className, Object... args) {
        if (className == null || className.length() == 0) {
            throw new IllegalArgumentException("className 不能为空");
        }
        Class newoneClass = null;
        try {
            newoneClass = Class.forName(className);
            Class[] argsClass = null;
            // A varargs call with no arguments passes an empty array, not null, and still resolves
            // the no-arg constructor through this branch.
            if (args != null) {
                final int N = args.length;
                argsClass = new Class[N];
                for (int i = 0; i < N; ++i) {
                    // Parameter types come from the runtime classes of the arguments and
                    // getDeclaredConstructor needs an exact match, so an Integer argument matches
                    // an Integer parameter but not int or Object.
                    argsClass[i] = args[i].getClass();
                }
                Constructor constructor = newoneClass.getDeclaredConstructor(argsClass);
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            } else {
                Constructor constructor = newoneClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
        } catch (Exception e) {
            // Any failure, including a missing class or constructor or an exception from the
            // constructor itself, ends in a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用类中的方法
     * @param className 类路径
     * @param obj 对象
     * @param methodName 方法名
     * @param params 参数列表
     */
    public static Object invokeMethod(String className, Object obj, String methodName, Object... params) {
        if (TextUtils.isEmpty(className)) {
            throw new IllegalArgumentException("className 不能为空");
        }
        if (TextUtils.isEmpty(methodName)) {
            throw new IllegalArgumentException("methodName不能为空");
        }
        Class objclass = null;
        try {
            objclass = Class.forName(className);
            Class[] paramClass = null;
            if (params != null) {
                final int N = params.length;
                paramClass = new Class[N];
                for (int i = 0; i < N; ++i) {
                    // Same exact-type lookup as newInstance; only methods declared on className
                    // itself are found, not inherited ones.
                    paramClass[i] = params[i].getClass();
                }
                Method method = objclass.getDeclaredMethod(methodName, paramClass);
                method.setAccessible(true);
                // obj is ignored for static methods, so null works there; for instance methods it
                // must be an instance of className.
                return method.invoke(obj, params);
            } else {
                Method method = objclass.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载类
     * @param className 类路径
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            // rethrow lets checked exceptions such as ClassNotFoundException leave this method
            // without a throws clause.
            throw rethrow(e);
        }
    }

    /**
     * 代理对象
     * 用法如下
     *  Object proxy = ReflectUtils.newProxy(cls, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return null;
            }
        });
     */
    public static Object newProxy(Class cls, InvocationHandler handler) {
        // cls must be an interface, since Proxy only implements interfaces; every call on the
        // proxy goes to handler.
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, handler);
    }

    /**
     * 获取 类中 指定 的 method
     */
    public static Method getMethod(Class cls, String name) throws NoSuchMethodException {
        // Only a no-arg method declared directly on cls is found; NoSuchMethodException reaches
        // the caller.
        Method returnMethod = cls.getDeclaredMethod(name);
        returnMethod.setAccessible(true);

        return returnMethod;
    }

    public static Object invoke(Class cls, Method method, Object... args)
            throws IllegalAccessException, InvocationTargetException
    {
        // The Class object is passed as the invocation target, which Method.invoke ignores for
        // static methods.
        return method.invoke(cls, args);
    }
    /**
     * 获取对象的，包含父类的，所有变量
     */
    public static Object getFieldValue(Class cls,String name){
        try{
            Field field = null;
            Class clazz = cls;
            // Lookup failures in one class are swallowed so the search continues upward; the
            // nearest declaring class wins when a field is shadowed.
            for(;clazz != Object.class; clazz = clazz.getSuperclass()){
                try{
                    field = clazz.getDeclaredField(name);
                }catch(Throwable e){
                }
                if(field != null)
                    break;
            }

            if(field != null){
                field.setAccessible(true);
                // The Class object is passed as the target, which Field.get ignores for static
                // fields.
                return field.get(clazz);
            }

        }catch(Throwable e){
            return null;
        }
        return null;
    }

    /**
     * 设置对象的变量值，包含父类的
     */
    public static boolean setFieldValue(Object fieldOwner, String fieldName, Object value) {
        try {
            Class clazz = fieldOwner.getClass();
            Field field = null;
            // Starts from the runtime class of fieldOwner, so a field in a subclass shadows one of
            // the same name in a parent.
            while((field == null) && (clazz != Object.class)) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                } catch (Throwable e) {
                }
                clazz = clazz.getSuperclass();
            }
            if (field != null) {
                field.setAccessible(true);
                field.set(fieldOwner, value);
                // false means no class below Object declares the field or the write failed, e.g. a
                // null fieldOwner or an incompatible value type.
                return true;
            }
        }catch(Throwable e){
        }
        return false;
    }

    /**
     * Generic erasure turns the cast into a no-op, so the original Throwable is thrown as-is; the
     * RuntimeException return type only lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T)e;
    }
}
