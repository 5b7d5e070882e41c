package com.tencent.qqlivetv.utils.hook;

/**
 * The result that an ExceptionHandler gives a hooked call in place of its exception.
 */
public class HookResult {
    private Object result;
    private boolean hasResult;

    public void setResult(Object result) {
        this.result = result;
        this.hasResult = true;
    }

    public boolean hasResult() {
        return hasResult;
    }

    public Object getResult() {
        return result;
    }
}
