/*
 * Looks for the Dalvik LinearAlloc region in the process memory map and hands its address to
 * native code, recording the outcome in one static status field. probeAndSoftRequest first marks
 * an attempt, stops if DalvikInternals is unavailable, gets a candidate address from
 * findLinearAlloc, then passes it with the requested size to DalvikInternals.replace. isBelowLimit
 * only reads that status, so it reflects a probe only after probeAndGetStatus has run. The status
 * holds either one of the codes below or a negative value copied from a native call.
 */
package com.tencent.dalvik;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

public class LinearAllocProbe {
    // the current status
    private static long status = LinearAllocProbe.STATUS_PROBE_NOT_ATTEMPTED;
    private static String label = "a";

    // status codes
    protected static final long STATUS_PROBE_SUCCEEDED = 0;
    protected static final long STATUS_NO_CANDIDATE = 1;
    protected static final long STATUS_NO_MATCH_BEFORE_RUN = 2;
    protected static final long STATUS_NO_LINEAR_ALLOC = 3;
    protected static final long STATUS_LMK_UNSUPPORTED = 5;
    protected static final long STATUS_HOOKS_FAILED = 6;
    protected static final long STATUS_DVMSYNC_FAILED = 7;
    protected static final long STATUS_PROBE_NOT_ATTEMPTED = 8;
    protected static final long STATUS_LMK_ATTEMPTED = 9;

    /**
     * The argument is forwarded as the requested size; the result is whatever status that run left
     * behind.
     */
    public static long probeAndGetStatus(final Context context, int maximumDynamicHeap) {
        probeAndSoftRequest(context, maximumDynamicHeap);
        return status;
    }

    /**
     * Example: on API 14 with status NO_CANDIDATE and minimum 10 MiB, the limit is 8 MiB, so this
     * returns true; with status 0 or 9 it returns false whatever the limit.
     */
    public static boolean isBelowLimit(final int minimumDynamicHeap) {
        return status != STATUS_PROBE_SUCCEEDED &&
                status != STATUS_LMK_ATTEMPTED &&
                getHeapLimit() < minimumDynamicHeap;
    }

    // the entry point to this class-hierarchy
    private static void probeAndSoftRequest(final Context context, int minimumDynamicHeap) {

        // we probe the dalvik heap, to check for existence
        // of linear-alloc, gingerbread, and later.
        status = STATUS_LMK_ATTEMPTED;

        // sanity check
        if (! DalvikInternals.available) {
            // The attempt marker is overwritten here, so isBelowLimit can compare the heap limit
            // for devices without the native helpers.
            status = STATUS_LMK_UNSUPPORTED;
            return;
        }
        long candidateAddress = 0;
        try {
            candidateAddress = findLinearAlloc();
        } catch (Exception t) {
            status = STATUS_HOOKS_FAILED;
        }
        if (candidateAddress <= 0) {
            return;
        }

        // now it's time to do something hacky :-)
        try {
            // 1 means success and 0 means no match; a negative code is stored as is, and any
            // result above 1 leaves STATUS_LMK_ATTEMPTED.
            long result = DalvikInternals.replace(candidateAddress, minimumDynamicHeap, 4096);
            if (result == 1) {
                status = STATUS_PROBE_SUCCEEDED;
            } else if (result == 0) {
                status = STATUS_NO_MATCH_BEFORE_RUN;
            } else if (result < 0) {
                status = result;
            }
        } catch (Exception e) {
            status = STATUS_DVMSYNC_FAILED;
        }
    }

    private static int getHeapLimit() {
        // Limits by API level: below 11 gives 5 MiB (5242880 bytes), 11 to 15 gives 8 MiB, and 16
        // or later gives 16 MiB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return 5*1024*1024; //5mb in pre-honeycomb
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return 8*1024*1024; //8mb in Honeycomb - ICS
        return 16*1024*1024;     //16Mb in JB+
    }

    // If we find it, we get back the start address of the pages
    // if not found, then something has gone wrong
    private static long findLinearAlloc() throws IOException {

        // start scanning memory
        MemoryMapReader map = new MemoryMapReader();

        final long[] smaps = map.readRanges();

        int expectedSize = 0;
        // Only Froyo and the two Gingerbread levels get a nonzero size; every other level passes
        // 0.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.FROYO:
                expectedSize = 20;
                break;
            case Build.VERSION_CODES.GINGERBREAD: // for both
            case Build.VERSION_CODES.GINGERBREAD_MR1:
                expectedSize = 24;
                break;

            default:
                // unsupported
                expectedSize = 0;
        }

        // get linear alloc entry
        final MemoryMapEntry liner = map.findEntry("LinearAlloc");
        // Returning 0 makes the caller stop without overwriting STATUS_NO_LINEAR_ALLOC.
        if (liner==null) {
            status = STATUS_NO_LINEAR_ALLOC;
            return 0L;
        }

        long smapHeapStart = 0;
        long smapHeapEnd = 0;

        // for heap match detection.
        final MemoryMapEntry smapInternalHeap = map.findEntry("[heap]");
        // The heap bounds stay 0 when the [heap] entry is missing or invalid.
        if (smapInternalHeap!=null && smapInternalHeap.isValid()) {
            smapHeapStart = smapInternalHeap.getStart();
            smapHeapEnd = smapInternalHeap.getEnd();
        }

        // The constant arguments are passed through unchanged, together with the range list, the
        // heap bounds and the LinearAlloc start address.
        long candidate = DalvikInternals.find(
                smaps,
                704,
                1480,
                expectedSize,
                0x3,
                0x80000,
                16 * 1024 * 1024,
                smapHeapStart,
                smapHeapEnd,
                5 * 1024 * 1024,
                16*1024*1024,
                0x1004,
                liner.getStart());
        // 0 is recorded as NO_CANDIDATE and a negative result is stored as the status itself; the
        // caller only proceeds with a positive address.
        if (candidate == 0) status = STATUS_NO_CANDIDATE;
        if (candidate < 0) status = candidate;
        return candidate;
    }
}
