/*
 * Reflection helpers that load a class by name, make a declared method or field accessible, and
 * call the method or read the field. A null or empty name throws IllegalArgumentException. Any
 * later failure is printed and turned into null, so a null return can mean a failure or a real
 * null result.
 */
package com.lanvenex.partner.storage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflect {
	/**
	 * 带参反射调用，methodArr 为所有 args 的class
	 */
	public static Object invokeMethod(
			String className, 
			Object classObject,
			String methodName, 
			Object... args) {
		if (className == null || className.equals("")) {
			throw new IllegalArgumentException("className 不能为空");
		}
		if (methodName == null || methodName.equals("")) {
			throw new IllegalArgumentException("methodName不能为空");
		}
		Class clazz;
		try {
			clazz = Class.forName(className);
			// Calling with no extra arguments passes an empty array, not null, and an empty type
			// array also finds a no-argument method.
			if (args != null) {
				Class[] methodArr = new Class[args.length];
				for (int i = 0; i < args.length; i++) {
					// Types come from the runtime classes of the arguments, so an int argument
					// arrives as Integer and a method declared with int is not found; the overload
					// with explicit types avoids this. A null argument throws here, and the call
					// returns null.
					methodArr[i] = args[i].getClass();
				}
				// getDeclaredMethod sees only methods declared in this class itself, not inherited
				// ones.
				Method method = clazz.getDeclaredMethod(methodName, methodArr);
				method.setAccessible(true);
				// A null classObject works only for static methods.
				return method.invoke(classObject, args);
			} else {
				Method method = clazz.getDeclaredMethod(methodName);
				method.setAccessible(true);
				return method.invoke(classObject);
			}

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return null;
	}

	/**
	 * 带参反射调用
	 */
	public static Object invokeMethod(
			String className, 
			Object classObject,
			String methodName, 
			Class[] methodArr, 
			Object... methodArgs) {
		if (className == null || className.equals("")) {
			throw new IllegalArgumentException("className 不能为空");
		}
		if (methodName == null || methodName.equals("")) {
			throw new IllegalArgumentException("methodName不能为空");
		}
		Class clazz;
		try {
			clazz = Class.forName(className);
			// When methodArgs is null, methodArr is ignored and a no-argument method is looked up
			// instead.
			if (methodArgs != null) {
				Method method = clazz.getDeclaredMethod(methodName, methodArr);
				method.setAccessible(true);
				return method.invoke(classObject, methodArgs);
			} else {
				Method method = clazz.getDeclaredMethod(methodName);
				method.setAccessible(true);
				return method.invoke(classObject);
			}

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return null;
	}

	/**
	 * 获取非静态变量
	 */
	public static Object getFieldValue(String className, Object classObject, String fieldName) {
		if (className == null || className.equals("")) {
			throw new IllegalArgumentException("className 不能为空");
		}
		if (fieldName == null || fieldName.equals("")) {
			throw new IllegalArgumentException("fieldName 不能为空");
		}
		Class clazz;
		try {
			clazz = Class.forName(className);

			// Only fields declared in this class are found; a null classObject works only for
			// static fields.
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(classObject);

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return null;
	}

}
