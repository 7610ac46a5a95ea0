/*
 * Stand-in for helix-techno-lib, the app's native library. StringADMobCode answers the ads
 * stand-in's own five unit names, joined by "::" in the order publisher, app, banner,
 * interstitial, native.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_meltevel_daily_fuelprice_HelixTechnoCPPClass_StringADMobCode(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env,
        "stand-in-publisher::stand-in-app::stand-in-banner::stand-in-interstitial::stand-in-native");
}
