/* Stand-in for "tv-ticket-tool", the native ticket routines of the sign-in service that
 * com.LanmeVan.LanmeVan declares (secure random, client tickets, decoding the server's ticket into
 * a tvskey). A sign-in service is not rebuilt here: every routine answers "" (no random, no
 * ticket, no key), which LanmeVan treats as "stop before any request is made". */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_getSecureRandString(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_getGuidBigTicket(JNIEnv *env, jclass cls,
        jstring guid, jstring guidToken, jstring random, jint sysTime) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_getBigTicket(JNIEnv *env, jclass cls,
        jlong vuid, jstring vtokenKey, jstring random, jint sysTime) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_decGuidSkey(JNIEnv *env, jclass cls,
        jstring ticketServer, jstring random, jstring guid) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_LanmeVan_LanmeVan_decServerTicket(JNIEnv *env, jclass cls,
        jstring ticketServer, jstring random, jlong vuid) {
    return empty(env);
}
