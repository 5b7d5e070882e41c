/* Stand-in for the native library "httpdns" whose functions com.tencent.httpdns.HttpDNS declares.
 * The real library hooks the system resolver and socket calls; hooks can't be installed here, so
 * the hook functions report "not hooked" (the Java side treats that as a failure and carries on).
 * The resolver functions do plain resolution with getaddrinfo: the first address found is kept in
 * a result slot (the int the Java side passes as the result pointer) for getIpStr to read. */
#include <jni.h>
#include <netdb.h>
#include <string.h>
#include <stdlib.h>
#include <pthread.h>
#include <sys/socket.h>
#include <arpa/inet.h>
#include <netinet/in.h>

#define SLOTS 64

static char *slots[SLOTS];
static pthread_mutex_t slots_lock = PTHREAD_MUTEX_INITIALIZER;
static const char *NOT_HOOKED = "not hooked: the stand-in library installs no hooks";

static void store(jint res, const char *ip) {
    int index = ((unsigned int) res) % SLOTS;
    pthread_mutex_lock(&slots_lock);
    free(slots[index]);
    slots[index] = ip ? strdup(ip) : NULL;
    pthread_mutex_unlock(&slots_lock);
}

static jint resolve(JNIEnv *env, jstring jhost, jstring jservice, jint res) {
    if (jhost == NULL) {
        return EAI_NONAME;
    }
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    const char *service = jservice ? (*env)->GetStringUTFChars(env, jservice, NULL) : NULL;
    struct addrinfo hints, *result = NULL;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    int ret = getaddrinfo(host, service, &hints, &result);
    char text[INET6_ADDRSTRLEN] = "";
    if (ret == 0 && result != NULL) {
        if (result->ai_family == AF_INET) {
            inet_ntop(AF_INET, &((struct sockaddr_in *) result->ai_addr)->sin_addr, text, sizeof(text));
        } else if (result->ai_family == AF_INET6) {
            inet_ntop(AF_INET6, &((struct sockaddr_in6 *) result->ai_addr)->sin6_addr, text, sizeof(text));
        }
        freeaddrinfo(result);
    }
    store(res, ret == 0 ? text : NULL);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    if (service) {
        (*env)->ReleaseStringUTFChars(env, jservice, service);
    }
    return ret;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT jboolean JNICALL Java_com_tencent_httpdns_HttpDNS_native_1is_1connected(JNIEnv *env, jclass cls, jint socket) {
    struct sockaddr_storage peer;
    socklen_t length = sizeof(peer);
    return getpeername(socket, (struct sockaddr *) &peer, &length) == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_tencent_httpdns_HttpDNS_getIpStr(JNIEnv *env, jclass cls, jint res) {
    int index = ((unsigned int) res) % SLOTS;
    jstring value = NULL;
    pthread_mutex_lock(&slots_lock);
    if (slots[index] != NULL) {
        value = (*env)->NewStringUTF(env, slots[index]);
    }
    pthread_mutex_unlock(&slots_lock);
    return value;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_setIpStr(JNIEnv *env, jclass cls, jint res, jstring jip) {
    if (jip == NULL) {
        store(res, NULL);
        return;
    }
    const char *ip = (*env)->GetStringUTFChars(env, jip, NULL);
    store(res, ip);
    (*env)->ReleaseStringUTFChars(env, jip, ip);
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1android_1getaddrinfofornetcontext(
        JNIEnv *env, jclass cls, jboolean exp, jstring host, jstring service, jint hints, jint ai, jint type, jint res) {
    return resolve(env, host, service, res);
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1android_1getaddrinfofornet(
        JNIEnv *env, jclass cls, jboolean exp, jstring host, jstring service, jint hints, jint ai, jint type, jint res) {
    return resolve(env, host, service, res);
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1getaddrinfo(
        JNIEnv *env, jclass cls, jboolean exp, jstring host, jstring service, jint hints, jint res) {
    return resolve(env, host, service, res);
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1connect(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1dns(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1strcmp(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_native_1hook_1webview(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1init_1hookwebview_1sopath(JNIEnv *env, jclass cls, jstring path) {
}

JNIEXPORT void JNICALL Java_com_tencent_httpdns_HttpDNS_native_1init_1hookcomm_1sopath(
        JNIEnv *env, jclass cls, jstring libc, jstring javacore, jstring runtime, jstring external) {
}

JNIEXPORT jstring JNICALL Java_com_tencent_httpdns_HttpDNS_getHookFailMsg(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, NOT_HOOKED);
}

JNIEXPORT jint JNICALL Java_com_tencent_httpdns_HttpDNS_getHookFailCode(JNIEnv *env, jclass cls) {
    return -1;
}
