/*
 * Stand-in for the OMG id SDK's error listener (com.tencent.omgid.exception, obfuscated name a).
 */
package com.tencent.omgid.exception;

public interface a_2 {
    void a(IllegalParamException e);
}
