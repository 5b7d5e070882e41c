/*
 * Stand-in for the crash-report SDK's crash callback (com.tencent.feedback.eup.a, an obfuscated
 * name; no registry serves the SDK). The app implements it and hands it to b.a(...).
 */
package com.tencent.feedback.eup;

public interface a {
    /** Extra data to attach to a crash report. */
    byte[] a(boolean isNativeCrashed, String address, String type, String errorMsg, int signalCode, long createTime);

    /** Extra message to attach to a crash report. */
    String b(boolean isNativeCrashed, String saveExtra, String caseId, String moduleName, int reason, long runTime);

    /** A crash is being handled. */
    void a(boolean isNativeCrashed);

    /** Handling ended; true when the report was consumed. */
    boolean b(boolean isNativeCrashed);

    /** A crash is being saved; true when the app saved it itself. */
    boolean a(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSICode,
            long crashTime, String userId, String deviceId, String crashUuid, String processName);
}
