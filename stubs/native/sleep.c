/* Stand-in for libSleep (com.quarinor.sleep.Recognizer): sleep states from the accelerometer and
 * heart-rate samples it is given, by a plain rule. Each accelerometer sample's movement is the
 * summed change of the three axes since the sample before; averaged over the two samples on each
 * side it gives the activity. Activity of at least WAKE_ACTIVITY is awake (0); at most
 * DEEP_ACTIVITY with a heart rate (nearest sample within RATE_MINUTES) not above the mean rate,
 * or with no rate near, is deep (2); everything else is light (1). A state is reported at the
 * first sample and at every change, with the sample's minute offset. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define WAKE_ACTIVITY 24
#define DEEP_ACTIVITY 4
#define WINDOW 2
#define RATE_MINUTES 5

static int acc_count, rate_count;
static int *acc_minutes, *acc_x, *acc_y, *acc_z, *rate_minutes, *rates;

static int *copy_shorts(JNIEnv *env, jshortArray array, int n) {
    int *out = malloc(sizeof(int) * (n > 0 ? n : 1));
    jshort *in = (*env)->GetShortArrayElements(env, array, NULL);
    for (int i = 0; i < n; i++) {
        out[i] = (unsigned short) in[i];
    }
    (*env)->ReleaseShortArrayElements(env, array, in, JNI_ABORT);
    return out;
}

static int *copy_bytes(JNIEnv *env, jbyteArray array, int n, int is_unsigned) {
    int *out = malloc(sizeof(int) * (n > 0 ? n : 1));
    jbyte *in = (*env)->GetByteArrayElements(env, array, NULL);
    for (int i = 0; i < n; i++) {
        out[i] = is_unsigned ? (unsigned char) in[i] : in[i];
    }
    (*env)->ReleaseByteArrayElements(env, array, in, JNI_ABORT);
    return out;
}

static int min_length(JNIEnv *env, jarray a, jarray b) {
    if (a == NULL || b == NULL) {
        return 0;
    }
    int n = (*env)->GetArrayLength(env, a), m = (*env)->GetArrayLength(env, b);
    return n < m ? n : m;
}

static void free_rates(void) {
    free(rate_minutes);
    free(rates);
    rate_minutes = rates = NULL;
    rate_count = 0;
}

static void free_accelerator(void) {
    free(acc_minutes);
    free(acc_x);
    free(acc_y);
    free(acc_z);
    acc_minutes = acc_x = acc_y = acc_z = NULL;
    acc_count = 0;
}

JNIEXPORT void JNICALL Java_com_quarinor_sleep_Recognizer_setupAccelerator(JNIEnv *env, jclass cls,
        jshortArray ts, jbyteArray xs, jbyteArray ys, jbyteArray zs) {
    free_accelerator();
    int n = min_length(env, ts, xs);
    int m = min_length(env, ys, zs);
    acc_count = n < m ? n : m;
    acc_minutes = copy_shorts(env, ts, acc_count);
    acc_x = copy_bytes(env, xs, acc_count, 0);
    acc_y = copy_bytes(env, ys, acc_count, 0);
    acc_z = copy_bytes(env, zs, acc_count, 0);
}

JNIEXPORT void JNICALL Java_com_quarinor_sleep_Recognizer_setupRate(JNIEnv *env, jclass cls,
        jshortArray ts, jbyteArray values) {
    free_rates();
    rate_count = min_length(env, ts, values);
    rate_minutes = copy_shorts(env, ts, rate_count);
    rates = copy_bytes(env, values, rate_count, 1);
}

JNIEXPORT void JNICALL Java_com_quarinor_sleep_Recognizer_release(JNIEnv *env, jclass cls) {
    free_accelerator();
    free_rates();
}

/* The rate of the sample nearest to minute, or -1 when none is within RATE_MINUTES. */
static int rate_at(int minute) {
    int best = -1, distance = RATE_MINUTES + 1;
    for (int i = 0; i < rate_count; i++) {
        int d = abs(rate_minutes[i] - minute);
        if (rates[i] > 0 && d < distance) {
            distance = d;
            best = rates[i];
        }
    }
    return best;
}

static int state_at(const int *movement, int i, int mean_rate) {
    int from = i - WINDOW < 0 ? 0 : i - WINDOW;
    int to = i + WINDOW >= acc_count ? acc_count - 1 : i + WINDOW;
    int sum = 0;
    for (int k = from; k <= to; k++) {
        sum += movement[k];
    }
    int activity = sum / (to - from + 1);
    if (activity >= WAKE_ACTIVITY) {
        return 0;
    }
    int rate = rate_at(acc_minutes[i]);
    if (activity <= DEEP_ACTIVITY && (rate < 0 || rate <= mean_rate)) {
        return 2;
    }
    return 1;
}

JNIEXPORT jobjectArray JNICALL Java_com_quarinor_sleep_Recognizer_getSleepStates(JNIEnv *env, jclass cls) {
    jclass stateClass = (*env)->FindClass(env, "com/quarinor/sleep/model/SleepState");
    if (stateClass == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, stateClass, "<init>", "(IB)V");
    if (init == NULL) {
        return NULL;
    }
    int *movement = malloc(sizeof(int) * (acc_count > 0 ? acc_count : 1));
    int *minutes = malloc(sizeof(int) * (acc_count > 0 ? acc_count : 1));
    int *states = malloc(sizeof(int) * (acc_count > 0 ? acc_count : 1));
    for (int i = 0; i < acc_count; i++) {
        movement[i] = i == 0 ? 0 : abs(acc_x[i] - acc_x[i - 1]) + abs(acc_y[i] - acc_y[i - 1])
                + abs(acc_z[i] - acc_z[i - 1]);
    }
    long rate_sum = 0;
    int rate_n = 0;
    for (int i = 0; i < rate_count; i++) {
        if (rates[i] > 0) {
            rate_sum += rates[i];
            rate_n++;
        }
    }
    int mean_rate = rate_n > 0 ? (int) (rate_sum / rate_n) : 0;
    int count = 0;
    for (int i = 0; i < acc_count; i++) {
        int state = state_at(movement, i, mean_rate);
        if (count == 0 || states[count - 1] != state) {
            minutes[count] = acc_minutes[i];
            states[count] = state;
            count++;
        }
    }
    jobjectArray result = (*env)->NewObjectArray(env, count, stateClass, NULL);
    for (int i = 0; result != NULL && i < count; i++) {
        jobject state = (*env)->NewObject(env, stateClass, init, (jint) minutes[i], (jbyte) states[i]);
        (*env)->SetObjectArrayElement(env, result, i, state);
        (*env)->DeleteLocalRef(env, state);
    }
    free(movement);
    free(minutes);
    free(states);
    return result;
}
