package com.tencent.qqlivetv.utils.hook;

/**
 * Gets the exceptions that a hooked system call throws; true when it took care of one, with the
 * call's result set in hookResult.
 */
public interface ExceptionHandler {
    boolean handle(Throwable throwable, HookResult hookResult);
}
