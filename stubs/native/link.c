/* Stand-in for libLink (com.quarinor.link.jni.MobileAuthorization): the hosts are paths on the
 * stand-in server that the setting standin.url points at, and the ids and keys are the ones that
 * server expects (both from com.quarinor.standin.LinkSettings). */
#include <jni.h>

static jstring call(JNIEnv *env, const char *method, const char *arg) {
    jclass settings = (*env)->FindClass(env, "com/quarinor/standin/LinkSettings");
    if (settings == NULL) {
        return NULL;
    }
    if (arg == NULL) {
        jmethodID id = (*env)->GetStaticMethodID(env, settings, method, "()Ljava/lang/String;");
        return id == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, settings, id);
    }
    jmethodID id = (*env)->GetStaticMethodID(env, settings, method, "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, arg);
    return id == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, settings, id, name);
}

/* The base URL followed by path. */
static jstring host(JNIEnv *env, const char *path) {
    jstring base = call(env, "baseUrl", NULL);
    if (base == NULL || (*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jstring tail = (*env)->NewStringUTF(env, path);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, base, concat, tail);
}

#define HOST(name, path) \
    JNIEXPORT jstring JNICALL Java_com_quarinor_link_jni_MobileAuthorization_##name(JNIEnv *env, jclass cls) { \
        return host(env, path); \
    }
#define KEY(name, key) \
    JNIEXPORT jstring JNICALL Java_com_quarinor_link_jni_MobileAuthorization_##name(JNIEnv *env, jclass cls) { \
        return call(env, "key", key); \
    }

/* The server has one set of paths, so product and test hosts are the same. */
HOST(getTestHost, "sportapi/v1/")
HOST(getProductHostForWeather, "weather/")
HOST(getTestHostForWeather, "weather/")
HOST(getProductHostForH5, "h5/")
HOST(getTestHostForH5, "h5/")

KEY(getCloudAccountClientId, "clientId")
KEY(getCloudAccountClientSecret, "clientSecret")
KEY(getWebAppId, "webAppId")
KEY(getWebSecret, "webSecret")
KEY(getWXSecret, "wxSecret")

/* The account key of a value (PbeCrypto's password, the quarinor-key header of account requests). */
JNIEXPORT jint JNICALL Java_com_quarinor_link_jni_MobileAuthorization_getAccountKey(JNIEnv *env, jclass cls, jlong value) {
    jclass settings = (*env)->FindClass(env, "com/quarinor/standin/LinkSettings");
    if (settings == NULL) {
        return 0;
    }
    jmethodID id = (*env)->GetStaticMethodID(env, settings, "accountKey", "(J)I");
    return id == NULL ? 0 : (*env)->CallStaticIntMethod(env, settings, id, value);
}
