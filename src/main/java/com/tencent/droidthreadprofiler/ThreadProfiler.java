/*
 * Declares JNI entry points for a native thread profiler: installing a hook for a library path
 * with a callback helper, dumping native stacks, running block memory tests, and reading
 * thread-creation stacks and thread counts.
 */
package com.tencent.droidthreadprofiler;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadProfiler {

    private static native boolean _doHook(String libPath, ThreadCreationCallbackHelper callbackHelper);

    private static final AtomicBoolean installed = new AtomicBoolean();

    private static native String _dumpNativeStack();
    private static native void _doMemoryTestBlockInit(int blockSize);
    private static native int _doMemoryTest(int blockSize, int blockCount);

    private static native byte[] _getThreadsCreateStack();

    private static native int _getThreadsCount();
}
