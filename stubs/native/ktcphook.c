/* Stand-in for the native library "ktcphook" that NativeHooker loads. The real library patches
 * system calls of the process, which can't be done here; native_hook answers -1, the value that
 * NativeHooker logs for a hook that was not installed. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_tencent_qqlivetv_utils_hook_NativeHooker_native_1hook(JNIEnv *env, jclass cls) {
    return -1;
}
