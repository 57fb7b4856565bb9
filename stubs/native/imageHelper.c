/*
 * Stand-in for the app's native image library (libimageHelper.so), which is not part of the
 * project. It backs com.rennovex.common.ImageHelper: the blur leaves the bitmap as it is.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_rennovex_common_ImageHelper_getNative_1BlurMaskFilter(JNIEnv *env, jclass clazz,
		jobject bitmap, jint blur, jint type)
{
}
