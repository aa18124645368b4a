/*
 * Stand-in for the SDK's native core, which is not served here: only Tracker's two native methods.
 * Each call appends one line (the call's name, the type, then its strings, tab-separated) to the
 * file named by ANYOFFICE_TRACKER_LOG, else to standard error.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void put(JNIEnv *env, FILE *out, jstring s)
{
    const char *chars;

    fputc('\t', out);
    if (s == NULL) {
        fputs("null", out);
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    fputs(chars, out);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void record(JNIEnv *env, const char *name, jint type, jstring *strings, int count)
{
    const char *path = getenv("ANYOFFICE_TRACKER_LOG");
    FILE *out = path ? fopen(path, "a") : NULL;
    int i;

    if (out == NULL) {
        out = stderr;
    }
    fprintf(out, "%s\t%d", name, (int) type);
    for (i = 0; i < count; i++) {
        put(env, out, strings[i]);
    }
    fputc('\n', out);
    if (out == stderr) {
        fflush(out);
    } else {
        fclose(out);
    }
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_tracker_Tracker_nativeSend(JNIEnv *env, jobject self,
        jstring timestamp, jstring basicInfo, jstring event, jint type)
{
    jstring strings[] = { timestamp, basicInfo, event };

    record(env, "nativeSend", type, strings, 3);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_tracker_Tracker_nativeSetBasicInfo(JNIEnv *env, jobject self,
        jstring basicInfo, jint type)
{
    jstring strings[] = { basicInfo };

    record(env, "nativeSetBasicInfo", type, strings, 1);
}
