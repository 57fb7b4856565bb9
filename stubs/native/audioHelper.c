/*
 * Stand-in for the app's native sound library (libaudioHelper.so, built on OpenAL), which is not
 * part of the project. It backs com.rennovex.common.AudioHelper: nothing is played; each call
 * prints to stderr what was asked for, e.g. "audioHelper: play goal", and the last sound played is
 * kept in the JVM's system property "audioHelper.played" (e.g. "goal"), where Java can read it.
 */
#include <jni.h>
#include <stdio.h>

/* AudioHelper.SOUND_TYPE_ERROR, SOUND_TYPE_GOAL, SOUND_TYPE_RED */
static const char *sound_name(jint type)
{
	switch (type) {
	case 0:
		return "error";
	case 1:
		return "goal";
	case 2:
		return "red";
	default:
		return "unknown";
	}
}

JNIEXPORT void JNICALL
Java_com_rennovex_common_AudioHelper_soundInit(JNIEnv *env, jclass clazz, jobject manager)
{
	fprintf(stderr, "audioHelper: init\n");
}

JNIEXPORT void JNICALL
Java_com_rennovex_common_AudioHelper_soundStop(JNIEnv *env, jclass clazz)
{
	fprintf(stderr, "audioHelper: stop\n");
}

JNIEXPORT void JNICALL
Java_com_rennovex_common_AudioHelper_soundPlay(JNIEnv *env, jclass clazz, jint soundType)
{
	const char *name = sound_name(soundType);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");

	fprintf(stderr, "audioHelper: play %s\n", name);
	(*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, "audioHelper.played"),
			(*env)->NewStringUTF(env, name));
}
