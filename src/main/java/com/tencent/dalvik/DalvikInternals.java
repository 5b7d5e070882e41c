package com.tencent.dalvik;

import android.os.Build;

/**
 * Native access to Dalvik's LinearAlloc. Only Dalvik (before Android 5) has one, so the library is
 * loaded there only; elsewhere available is false.
 */
class DalvikInternals {
    static final boolean available = load();

    private static boolean load() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            System.loadLibrary("dalvikinternals");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /** The address of LinearAlloc's header among the mapped ranges; 0 none, below 0 an error. */
    static native long find(long[] ranges, int headerMin, int headerMax, int expectedSize, int flags, int align,
            int maxSize, long heapStart, long heapEnd, int minSize, int maxHeap, int magic, long linearStart);

    /** Sets LinearAlloc's size: 1 done, 0 no match, below 0 an error. */
    static native long replace(long address, int size, int pageSize);
}
