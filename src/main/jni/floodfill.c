#include <jni.h>
#include <stdlib.h>

/* How far apart two ARGB colours are: the largest difference of their four channels. */
static int colour_distance(jint a, jint b)
{
    int distance = 0;
    for (int shift = 0; shift < 32; shift += 8) {
        int d = abs((int) ((a >> shift) & 0xff) - (int) ((b >> shift) & 0xff));
        if (d > distance)
            distance = d;
    }
    return distance;
}

/*
 * The auto eraser. Makes transparent, in place, every pixel that is 4-connected to the seed
 * (x, y) through pixels whose colour lies within the activity's autoThreshold of the seed's.
 */
JNIEXPORT void JNICALL
Java_com_ixdator_android_eraser_EraserActivity_nativeFloodFill(JNIEnv *env, jobject activity,
        jintArray imageArray, jint width, jint height, jint x, jint y)
{
    jclass activityClass = (*env)->GetObjectClass(env, activity);
    jfieldID thresholdField = (*env)->GetFieldID(env, activityClass, "autoThreshold", "D");
    double threshold = (*env)->GetDoubleField(env, activity, thresholdField);
    jint *image = (*env)->GetIntArrayElements(env, imageArray, NULL);
    int count = width * height;
    /* Each pixel is pushed at most once: seen marks it when it is pushed. */
    int *stack = malloc(count * sizeof(int));
    unsigned char *seen = calloc(count, 1);
    jint seed = image[y * width + x];
    int size = 0;

    stack[size++] = y * width + x;
    seen[y * width + x] = 1;
    while (size > 0) {
        int index = stack[--size];
        int px = index % width;
        int neighbours[4] = { px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                index - width, index + width };
        image[index] = 0;
        for (int i = 0; i < 4; i++) {
            int n = neighbours[i];
            if (n >= 0 && n < count && !seen[n] && colour_distance(image[n], seed) <= threshold) {
                seen[n] = 1;
                stack[size++] = n;
            }
        }
    }
    free(seen);
    free(stack);
    (*env)->ReleaseIntArrayElements(env, imageArray, image, 0);
}
