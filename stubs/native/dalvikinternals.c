/* Stand-in for the native library "dalvikinternals" that DalvikInternals loads on Dalvik (before
 * Android 5). The real library searches and resizes Dalvik's LinearAlloc in the process's memory,
 * which can't be done here: find answers 0 (no candidate) and replace -1 (failed), the values
 * that LinearAllocProbe records as "not done". */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_tencent_dalvik_DalvikInternals_find(JNIEnv *env, jclass cls,
        jlongArray ranges, jint a, jint b, jint expectedSize, jint flags, jint align, jint maxSize,
        jlong heapStart, jlong heapEnd, jint minSize, jint maxHeap, jint magic, jlong linearStart) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_tencent_dalvik_DalvikInternals_replace(JNIEnv *env, jclass cls,
        jlong address, jint size, jint pageSize) {
    return -1;
}
