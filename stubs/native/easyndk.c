/* Stand-in for the native library "easyndk" that EasyNdkHelper loads: the native side of
 * com.tencent.qqlive.easyndk.AndroidNDKSyncHelper. The real library can't be had here.
 * getPostParams turns the JCE bytes of a request's post data into the text of a request
 * parameter (Base64, without line breaks). */
#include <jni.h>
#include <stdlib.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT jstring JNICALL
Java_com_tencent_qqlive_easyndk_AndroidNDKSyncHelper_getPostParams(JNIEnv *env, jclass clazz, jbyteArray data) {
    if (data == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
    size_t outLen = 4 * ((size_t) len + 2) / 3;
    char *out = (char *) malloc(outLen + 1);
    size_t o = 0;
    for (jsize i = 0; i < len; i += 3) {
        unsigned int b = ((unsigned char) in[i]) << 16;
        if (i + 1 < len) b |= ((unsigned char) in[i + 1]) << 8;
        if (i + 2 < len) b |= (unsigned char) in[i + 2];
        out[o++] = B64[(b >> 18) & 63];
        out[o++] = B64[(b >> 12) & 63];
        out[o++] = (i + 1 < len) ? B64[(b >> 6) & 63] : '=';
        out[o++] = (i + 2 < len) ? B64[b & 63] : '=';
    }
    out[o] = '\0';
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
