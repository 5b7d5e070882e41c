/*
 * Stand-in for the OMG id SDK's parameter error (com.tencent.omgid.exception.IllegalParamException).
 */
package com.tencent.omgid.exception;

public class IllegalParamException extends Exception {
    private final int errorCode;

    public IllegalParamException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** The error code. */
    public int a() {
        return errorCode;
    }
}
