/*
 * Stand-in for the OMG id SDK's result listener (com.tencent.omgid, obfuscated name b; no
 * registry serves the SDK).
 */
package com.tencent.omgid;

public interface b_2 {
    void a(int code, String omgId, String otherId);
}
