/*
 * Loads a native library when the class is first used and calls its native_hook entry at most once
 * through install. The result code is then logged; it stays -1 when the call was skipped or threw.
 */
package com.tencent.qqlivetv.utils.hook;

import com.lanvenex.utils.log.TvLog2;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeHooker {

    private static AtomicBoolean hooked = new AtomicBoolean(false);

    static {
        // A failed load is only logged. install() then fails inside native_hook and logs through the
        // Throwable branch.
        try {
            System.loadLibrary("ktcphook");
        } catch (UnsatisfiedLinkError e) {
            TvLog2.error( "NativeHooker", "Unable to load so");
            e.printStackTrace();
        }
    }


    /**
     * 执行native hook，只执行一次.
     */
    public static void install() {
        int result = -1;
        // Only the first caller runs native_hook. Later calls just log -1 with hasHooked true.
        if (!hooked.getAndSet(true)) {
            try {
                result = native_hook();
            } catch (Exception ex) {
                TvLog2.error( "NativeHooker", "doHook exception");
            } catch (Throwable e) {
                TvLog2.error( "NativeHooker", "doHook throwable");
            }
        }
        TvLog2.info("NativeHooker", "native_hook: " + result + ", hasHooked: " + hooked.get());
    }


    /******************** jni interface ********************/
    private static native int native_hook();

}
