/* Stand-in for the app's gif decoding library "gif", loaded by HomeActivity, PushReceiver and the start task LoadDexTask.
 * The real library can't be had here; no Java class of the build declares a native method of it,
 * so loading it is all that is asked. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
