/* Stand-in for the native sync client (a game server's client, liblanravo_yojimbo_jni) and the
 * game's sync server, which is not rebuilt: it plays the connected server plainly. Handed a connect
 * token, the client connects; its exchange thread then starts the match (YojimboSyncBridge's static
 * startMatch) and, once the match is sent completed, answers onMatchCompleted(true) on the bridge
 * instance it made. Only this client is connected: no opponent's data ever comes in, and what the
 * game sends is counted and goes nowhere. Without a connect token, connecting fails. */
#include <jni.h>
#include <pthread.h>
#include <time.h>

/* The client's exchange with the server, every 20 ms while connected. */
#define EXCHANGE_INTERVAL_MILLIS 20

static volatile int match_completed;
static int game_activity_paused;
static int logging_enabled;
static int analytics_running;
static long long bytes_sent;

static JavaVM *vm;
static jclass bridge_class;
static jobject bridge;
static jmethodID start_match;
static jmethodID on_match_completed;
static volatile int connected;
static volatile int session;

#define BRIDGE(name) Java_com_lanravo_sync_YojimboSyncBridge_##name

static void report_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* The exchange thread of one connection: the server starts the match at the first exchange and
 * confirms its completion at the exchange after send_match_completed. */
static void *exchange(void *arg) {
    int own_session = (int) (long) arg;
    int started = 0, confirmed = 0;
    struct timespec interval = {0, EXCHANGE_INTERVAL_MILLIS * 1000000L};
    JNIEnv *env;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    while (connected && own_session == session) {
        nanosleep(&interval, NULL);
        if (!started) {
            started = 1;
            (*env)->CallStaticVoidMethod(env, bridge_class, start_match);
            report_exception(env);
        } else if (match_completed && !confirmed) {
            confirmed = 1;
            (*env)->CallVoidMethod(env, bridge, on_match_completed, JNI_TRUE);
            report_exception(env);
        }
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT jboolean JNICALL BRIDGE(connect_1client)(JNIEnv *env, jclass cls, jstring connect_token,
        jstring match_id, jstring player_id, jint max_players, jint disconnect_time_limit_pregame,
        jint max_disconnection_time, jstring local_sync_server_url) {
    pthread_t thread;
    match_completed = 0;
    bytes_sent = 0;
    if (connect_token == NULL) {
        return JNI_FALSE;
    }
    if (bridge == NULL) {
        (*env)->GetJavaVM(env, &vm);
        bridge_class = (*env)->NewGlobalRef(env, cls);
        bridge = (*env)->NewGlobalRef(env, (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V")));
        start_match = (*env)->GetStaticMethodID(env, cls, "startMatch", "()V");
        on_match_completed = (*env)->GetMethodID(env, cls, "onMatchCompleted", "(Z)V");
    }
    connected = 1;
    if (pthread_create(&thread, NULL, exchange, (void *) (long) ++session) != 0) {
        connected = 0;
        return JNI_FALSE;
    }
    pthread_detach(thread);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL BRIDGE(disconnect_1client)(JNIEnv *env, jclass cls) {
    connected = 0;
    analytics_running = 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1client_1address_1type)(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1connected_1player_1count)(JNIEnv *env, jclass cls) {
    return connected ? 1 : 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1exchange_1interval)(JNIEnv *env, jclass cls) {
    return connected ? EXCHANGE_INTERVAL_MILLIS : 0;
}

JNIEXPORT jlong JNICALL BRIDGE(get_1remaining_1reconnect_1time)(JNIEnv *env, jclass cls, jlong player_id) {
    return 0;
}

/* No server clock to follow: the device's clock, in seconds. */
JNIEXPORT jdouble JNICALL BRIDGE(get_1server_1time)(JNIEnv *env, jclass cls) {
    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);
    return (jdouble) now.tv_sec + (jdouble) now.tv_nsec / 1e9;
}

JNIEXPORT jboolean JNICALL BRIDGE(is_1match_1completed)(JNIEnv *env, jclass cls) {
    return match_completed ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL BRIDGE(send_1game_1data)(JNIEnv *env, jclass cls, jbyteArray data, jint data_length) {
    if (connected) {
        bytes_sent += data_length;
    }
}

JNIEXPORT void JNICALL BRIDGE(send_1match_1completed)(JNIEnv *env, jclass cls) {
    match_completed = 1;
}

JNIEXPORT void JNICALL BRIDGE(set_1game_1activity_1paused)(JNIEnv *env, jclass cls, jboolean paused) {
    game_activity_paused = paused;
}

JNIEXPORT void JNICALL BRIDGE(set_1yojimbo_1logging_1enabled)(JNIEnv *env, jclass cls, jboolean enabled) {
    logging_enabled = enabled;
}

JNIEXPORT void JNICALL BRIDGE(start_1internal_1thread_1analytics)(JNIEnv *env, jclass cls,
        jboolean did_start_internal_analytics, jint analytics_delay_millis) {
    analytics_running = did_start_internal_analytics;
}

JNIEXPORT void JNICALL BRIDGE(stop_1analytics)(JNIEnv *env, jclass cls) {
    analytics_running = 0;
}
