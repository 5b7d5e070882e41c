/*
 * Replaces the process's IActivityManager singleton with a dynamic proxy that forwards each call
 * to the real object and routes thrown exceptions to registered ExceptionHandler listeners.
 * installHook runs the reflection steps once, recording a step code in errorCode before each step.
 * The proxy rethrows exceptions no listener handles. For handled ones it returns the listener's
 * result or a default for the method's return type. Integer results of startActivity-like calls
 * are also checked via Instrumentation, so a failed start surfaces as an ActivityNotFoundException
 * that the listeners can claim.
 */
package com.tencent.qqlivetv.utils.hook;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityManagerHooker {

    /**
     * Each code names the step installAmsHook is on, so a failure can be reported by the step that
     * threw.
     */
    interface ErrorCode {
        int ERROR_CODE_PROXY_NOTFOUND = 1;
        int ERROR_CODE_REALCLASS_NOTFOUND = 2;
        int ERROR_CODE_METHOD_NOTFOUND = 3;
        int ERROR_CODE_METHOD_EXECUTE_EXCEPTION = 4;
        int ERROR_CODE_CREATE_PROXY_EXCEPTION = 5;
        int ERROR_CODE_GETGLOBALOBJ_EXCEPTION = 6;
        int ERROR_CODE_HOOK_EXCEPTION = 7;
    }

    /**
     * Set once by installHook; later calls do nothing, whether or not the first install succeeded.
     */
    private static volatile AtomicBoolean hooked = new AtomicBoolean(false);

    /**
     * Listeners are tried in HashSet order, so no order among them is guaranteed; the first to
     * return true wins.
     */
    private static Set<ExceptionHandler> hookListeners = new HashSet<>();

    /**
     * 错误码
     */
    private static int errorCode;

    public static synchronized void addListener(ExceptionHandler listener) {
        // Synchronized on the class together with dispatchException, so registration never
        // overlaps a dispatch.
        hookListeners.add(listener);
    }

    /**
     * A listener that throws is skipped and the next one is tried. false means no listener claimed
     * the exception.
     */
    public static synchronized boolean dispatchException(Throwable throwable, HookResult hookResult) {
        for (ExceptionHandler listener : hookListeners) {
            try {
                if (listener.handle(throwable, hookResult)) {
                    return true;
                }
            } catch (Throwable throwable1) {

            }
        }
        return false;
    }

    public static void installHook() {
        // getAndSet lets only the first caller run the install, even across threads.
        if (!hooked.getAndSet(true)) {
            try {
                int res = installAmsHook();
                if (res != 0) {

                    String msg = "unkown";
                    // errorCode still holds the code of the last step started, mapped here to its
                    // name for the log.
                    switch (errorCode) {
                        case ErrorCode.ERROR_CODE_PROXY_NOTFOUND:
                            msg = "ERROR_CODE_PROXY_NOTFOUND";
                            break;
                        case ErrorCode.ERROR_CODE_REALCLASS_NOTFOUND:
                            msg = "ERROR_CODE_REALCLASS_NOTFOUND";
                            break;
                        case ErrorCode.ERROR_CODE_METHOD_NOTFOUND:
                            msg = "ERROR_CODE_METHOD_NOTFOUND";
                            break;
                        case ErrorCode.ERROR_CODE_METHOD_EXECUTE_EXCEPTION:
                            msg = "ERROR_CODE_METHOD_EXECUTE_EXCEPTION";
                            break;
                        case ErrorCode.ERROR_CODE_CREATE_PROXY_EXCEPTION:
                            msg = "ERROR_CODE_CREATE_PROXY_EXCEPTION";
                            break;
                        case ErrorCode.ERROR_CODE_GETGLOBALOBJ_EXCEPTION:
                            msg = "ERROR_CODE_GETGLOBALOBJ_EXCEPTION";
                            break;
                        case ErrorCode.ERROR_CODE_HOOK_EXCEPTION:
                            msg = "ERROR_CODE_HOOK_EXCEPTION";
                            break;
                    }
                    TvLog2.error("SafeAMHooker", "ERROR: " + msg);
                }
            } catch (Throwable e) {

            }
        }
    }


    private static int installAmsHook() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> stub;

        // 1.获取接口类和实现类
        errorCode = ErrorCode.ERROR_CODE_PROXY_NOTFOUND;
        // Each errorCode assignment comes before its step, so after a throw the value names the
        // failing step.
        stub = ReflectUtils.loadClass("android.app.IActivityManager");

        errorCode = ErrorCode.ERROR_CODE_REALCLASS_NOTFOUND;
        Class<?> realClass = ReflectUtils.loadClass("android.app.ActivityManagerNative");

        // 2.获取getDefault方法
        errorCode = ErrorCode.ERROR_CODE_METHOD_NOTFOUND;

        Method method = ReflectUtils.getMethod(realClass, "getDefault");
        errorCode = ErrorCode.ERROR_CODE_METHOD_EXECUTE_EXCEPTION;
        Object realTarget = ReflectUtils.invoke(realClass, method);
        // 3.检查真实对象
        if (!stub.isInstance(realTarget)) {
            // A result that is not an IActivityManager, null included, ends the install before any
            // proxy is made.
            throw new NullPointerException("realTarget can't be null");
        }
        // 4.创建IActivityManager的动态代理
        errorCode = ErrorCode.ERROR_CODE_CREATE_PROXY_EXCEPTION;
        Object proxyObject = ReflectUtils.newProxy(stub, new ActivityManagerProxy(realTarget));

        // 5. 替换对象
        errorCode = ErrorCode.ERROR_CODE_GETGLOBALOBJ_EXCEPTION;
        // gDefault holds the singleton wrapper whose mInstance field is swapped for the proxy
        // below, so lookups through that wrapper return the proxy.
        Object iActivityManagerSingletonObj = ReflectUtils.getFieldValue(realClass, "gDefault");
        if (iActivityManagerSingletonObj == null) {
            throw new NullPointerException("gDefault_Obj is null");
        }

        errorCode = ErrorCode.ERROR_CODE_HOOK_EXCEPTION;
        if (!ReflectUtils.setFieldValue(iActivityManagerSingletonObj, "mInstance", proxyObject)) {
            throw new NullPointerException("setField error!");
        }

        // Reaching here means every step passed; 0 marks success.
        errorCode = 0;
        return 0;
    }

    private static void checkStartActivity(int result, Object[] args) {
        // With no arguments, or no Intent among them, there is nothing to check.
        if (args == null || args.length == 0) {
            return;
        }

        Intent intent = null;
        // Only the first Intent argument is used.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Intent) {
                intent = (Intent) args[i];
                break;
            }
        }

        if (intent == null) {
            return;
        }

        try {
            // checkStartActivityResult is static, so the class passed as target is ignored. It
            // turns a failing start result code into an exception such as
            // ActivityNotFoundException. invoke wraps that exception, so its cause is unwrapped
            // and rethrown; any other failure is only printed.
            Class<?> instrumentationCls = ReflectUtils.loadClass("android.app.Instrumentation");
            Method mehchecStartActivityResult = instrumentationCls.getDeclaredMethod("checkStartActivityResult", int.class, Object.class);
            mehchecStartActivityResult.setAccessible(true);
            mehchecStartActivityResult.invoke(instrumentationCls, result, intent);
        } catch (ActivityNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            if (e.getCause() instanceof ActivityNotFoundException) {
                throw (ActivityNotFoundException) e.getCause();
            }
            e.printStackTrace(System.out);
        }
    }

    /**
     * IActivityManager的代理，拦截调用时抛出的异常
     */
    private static class ActivityManagerProxy implements InvocationHandler {

        // 我们真实的对象
        private Object target;

        ActivityManagerProxy(Object target) {
            this.target = target;
        }

        /**
         * 处理代理逻辑
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            try {
                // Forwards the call unchanged to the real IActivityManager.
                result = method.invoke(target, args);
                if (result instanceof Integer) {

                    // Only Integer results of methods whose name contains startActivity are
                    // checked, as those carry the start result code.
                    if (args != null && args.length > 0 && method.getName().contains("startActivity")) {
                        checkStartActivity((int) result, args);
                    }

                }

            } catch (InvocationTargetException e) {
                // 取出被调用方法真正抛出的异常
                try {
                    // A null cause throws nothing, leaving result null, so the call returns the
                    // type's default below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                } catch (Throwable throwable) {
                    HookResult hookResult = new HookResult();

                    // An unhandled exception is rethrown unchanged. A handled one yields the
                    // listener's result when it is of the return type, else the type's default.
                    if (!dispatchException(throwable, hookResult)) {
                        throw throwable;
                    } else {
                        if (hookResult.hasResult()) {
                            result = defaultReturnValue(method.getReturnType(), hookResult.getResult());
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Exceptions raised outside the forwarded call, such as the
                // ActivityNotFoundException from checkStartActivity, reach the listeners here in
                // the same way.
                HookResult hookResult = new HookResult();
                if (!dispatchException(throwable, hookResult)) {
                    throw throwable;
                } else {
                    if (hookResult.hasResult()) {
                        result = defaultReturnValue(method.getReturnType(), hookResult.getResult());
                    }
                }
            }
            // Defaults keep boolean, byte, int, long, float and double returns from being null,
            // which the proxy could not unbox.
            return defaultReturnValue(method.getReturnType(), result);
        }

    }

    private static Object defaultReturnValue(Class returnType, Object result) {
        // A result of the return type passes through unchanged. Any other, such as a handler's
        // Integer 0 for a method returning an object or a boolean, gives way to the type's default,
        // as the proxy could not cast it.
        if (returnType == Boolean.class || returnType == boolean.class) {
            return result instanceof Boolean ? result : false;
        }
        if (returnType == Byte.class || returnType == byte.class) {
            return result instanceof Byte ? result : (byte) 0;
        }
        if (returnType == Integer.class || returnType == int.class) {
            return result instanceof Integer ? result : 0;
        }
        if (returnType == Long.class || returnType == long.class) {
            return result instanceof Long ? result : 0L;
        }
        if (returnType == Float.class || returnType == float.class) {
            return result instanceof Float ? result : 0f;
        }
        if (returnType == Double.class || returnType == double.class) {
            return result instanceof Double ? result : 0d;
        }
        // Other types get null unless the result is an instance. This includes void, since
        // void.class.isInstance is false for any value.
        return returnType.isInstance(result) ? result : null;
    }
}
