/*
 * Stand-in for the app's native parsing library (libanalyticHelper.so), which is not part of the
 * project. com.rennovex.common.AnalyticHelper loads it and calls AnalyticInit at start-up and
 * AnalyticFree at exit; both do nothing here. The parsing is done by the Java parsers
 * (AnalyticController, OddsController, the analysis package, FilterController), so no parser is
 * defined in this library.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_rennovex_common_AnalyticHelper_AnalyticInit(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL
Java_com_rennovex_common_AnalyticHelper_AnalyticFree(JNIEnv *env, jclass clazz)
{
}
