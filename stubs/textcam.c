/*
 * Stand-in for libtextcam, the app's native GPU effect renderer behind
 * com.seldeto.MixerNativeMethods (a renderer, not rebuilt here). Every entry point is present so
 * the library loads and the calls return, but nothing is drawn: appRender leaves the pixels as
 * they are and the effect settings change nothing.
 */
#include <jni.h>

#define ENTRY(name) JNIEXPORT void JNICALL Java_com_seldeto_MixerNativeMethods_##name

ENTRY(setSmooth)(JNIEnv *env, jclass cls, jint value) {}
ENTRY(setBright)(JNIEnv *env, jclass cls, jint value) {}
ENTRY(setContrast)(JNIEnv *env, jclass cls, jint value) {}
ENTRY(setSaturation)(JNIEnv *env, jclass cls, jint value) {}
ENTRY(smoothImageSave)(JNIEnv *env, jclass cls, jboolean value) {}
ENTRY(effectImageSave)(JNIEnv *env, jclass cls, jboolean value) {}
ENTRY(appDeInit)(JNIEnv *env, jclass cls) {}
ENTRY(adjustValue)(JNIEnv *env, jclass cls, jint type) {}
ENTRY(updateTexture)(JNIEnv *env, jclass cls, jint fboTexture, jint renderTexture) {}
ENTRY(appInit2)(JNIEnv *env, jclass cls, jint width, jint height) {}
ENTRY(appRender)(JNIEnv *env, jclass cls, jintArray pixels) {}
ENTRY(appReshape)(JNIEnv *env, jclass cls, jint fboTexture, jint renderTexture, jfloat imageWidth,
		jfloat imageHeight, jfloat bitmapWidth, jfloat bitmapHeight) {}
