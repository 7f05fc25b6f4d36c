/* Stand-in for the native sync client (a game server's client, liblanravo_yojimbo_jni): there is no sync server here, so connecting fails and no data goes out. */
#include <jni.h>
#include <time.h>

static int match_completed;
static int game_activity_paused;
static int logging_enabled;
static int analytics_running;
static long long bytes_sent;

#define BRIDGE(name) Java_com_lanravo_sync_YojimboSyncBridge_##name

JNIEXPORT jboolean JNICALL BRIDGE(connect_1client)(JNIEnv *env, jclass cls, jstring connect_token,
        jstring match_id, jstring player_id, jint max_players, jint disconnect_time_limit_pregame,
        jint max_disconnection_time, jstring local_sync_server_url) {
    match_completed = 0;
    bytes_sent = 0;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL BRIDGE(disconnect_1client)(JNIEnv *env, jclass cls) {
    analytics_running = 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1client_1address_1type)(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1connected_1player_1count)(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL BRIDGE(get_1exchange_1interval)(JNIEnv *env, jclass cls) {
    return 0;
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
    bytes_sent += data_length;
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
