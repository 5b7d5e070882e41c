/* Stand-in for the native library "DES" that QQLiveApplication loads at class initialisation.
 * The real library can't be had here. QQLiveApplication declares its one native method,
 * refreshQuaInfo, which tells the library to re-read the QUA string after the player's
 * configuration changed; this stand-in keeps no copy of the QUA, so there is nothing to refresh. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_lanvenex_video_QQLiveApplication_refreshQuaInfo(JNIEnv *env, jclass cls) {
}
