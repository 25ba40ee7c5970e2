#include <jni.h>

/*
 * The feather screen's edge passes: each reads src and writes dst, w x h ARGB pixels. A pixel is
 * transparent when its alpha is 0, opaque otherwise; places outside the picture are no pixels.
 */
enum { REMOVE_SPIKE, CLIP_1PX, SMOOTH };

static void runPass(JNIEnv *env, jintArray srcArray, jintArray dstArray, jint w, jint h, int pass) {
    jint *src = (*env)->GetIntArrayElements(env, srcArray, NULL);
    jint *dst = (*env)->GetIntArrayElements(env, dstArray, NULL);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int opaque = 0, transparent = 0, alphaSum = 0, blockSize = 0;
            for (int ny = y - 1; ny <= y + 1; ny++) {
                for (int nx = x - 1; nx <= x + 1; nx++) {
                    if (nx < 0 || ny < 0 || nx >= w || ny >= h) continue;
                    unsigned alpha = (unsigned) src[ny * w + nx] >> 24;
                    alphaSum += alpha;
                    blockSize++;
                    // Not the pixel itself; spike and clip count only the 4 straight neighbours.
                    if ((nx == x && ny == y) || (pass != SMOOTH && nx != x && ny != y)) continue;
                    if (alpha) opaque++; else transparent++;
                }
            }
            jint pixel = src[y * w + x];
            if (pixel >> 24 && ((pass == REMOVE_SPIKE && opaque <= 1) || (pass == CLIP_1PX && transparent))) {
                pixel = 0;
            } else if (pass == SMOOTH && opaque && transparent) {
                // An edge pixel takes its 3x3 block's mean alpha and keeps its colour.
                pixel = (jint) ((unsigned) (alphaSum / blockSize) << 24 | (pixel & 0xFFFFFF));
            }
            dst[y * w + x] = pixel;
        }
    }
    (*env)->ReleaseIntArrayElements(env, srcArray, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, dstArray, dst, 0);
}

JNIEXPORT void JNICALL Java_com_ixdator_android_eraser_FeatherActivity_nativeRemoveSpike(JNIEnv *env, jobject self,
        jintArray src, jintArray dst, jint w, jint h) {
    runPass(env, src, dst, w, h, REMOVE_SPIKE);
}

JNIEXPORT void JNICALL Java_com_ixdator_android_eraser_FeatherActivity_nativeClip1Px(JNIEnv *env, jobject self,
        jintArray src, jintArray dst, jint w, jint h) {
    runPass(env, src, dst, w, h, CLIP_1PX);
}

JNIEXPORT void JNICALL Java_com_ixdator_android_eraser_FeatherActivity_nativeSmooth(JNIEnv *env, jobject self,
        jintArray src, jintArray dst, jint w, jint h) {
    runPass(env, src, dst, w, h, SMOOTH);
}
