/* Stand-in for the native library "marsxlog" (the mars xlog logger) that QQLiveApplication and
 * TvLog2 load. The Java side of xlog is a stand-in under stubs/com/tencent/mars/xlog, so loading
 * it is all that is asked. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
