#include <jni.h>
#include <stdlib.h>

/* Marker-controlled watershed: a priority flood from the keep (blue) and remove (red) marks. The
   queue holds a list for each colour difference; an entry is pixel index * 2 + label - 1. */

struct queue {
    int head[256], *entry, *next, used, level;
};

/* Queues the unlabelled 4-neighbours of pixel i under their largest RGB channel difference. */
static void grow(struct queue *q, const jint *image, const char *label, int i, int width, int height) {
    int x = i % width, y = i / width, k, shift;
    int neighbours[4] = { i - 1, i + 1, i - width, i + width };
    int inside[4] = { x > 0, x < width - 1, y > 0, y < height - 1 };
    for (k = 0; k < 4; k++) {
        int n = neighbours[k], max = 0;
        if (inside[k] && !label[n]) {
            for (shift = 0; shift < 24; shift += 8) {
                int d = abs((image[i] >> shift & 255) - (image[n] >> shift & 255));
                max = d > max ? d : max;
            }
            q->entry[q->used] = n * 2 + label[i] - 1;
            q->next[q->used] = q->head[max];
            q->head[max] = q->used++;
            q->level = max < q->level ? max : q->level;
        }
    }
}

JNIEXPORT jboolean JNICALL Java_com_ixdator_android_eraser_EraserActivity_nativeWaterShed(JNIEnv *env,
        jobject thiz, jintArray imageArray, jintArray maskArray, jint width, jint height) {
    int count = width * height, i, e, keep = 0, remove = 0;
    jint *image = (*env)->GetIntArrayElements(env, imageArray, NULL);
    jint *mask = (*env)->GetIntArrayElements(env, maskArray, NULL);
    char *label = calloc(count, 1);
    struct queue q;

    for (i = 0; i < count; i++) {
        label[i] = mask[i] == (jint) 0xFF0000FF ? 1 : mask[i] == (jint) 0xFFFF0000 ? 2 : 0;
        keep |= label[i] == 1;
        remove |= label[i] == 2;
    }
    if (keep && remove) {
        /* Each pixel queues each of its neighbours at most once. */
        q.entry = malloc(8 * (size_t) count * sizeof(int));
        q.next = q.entry + 4 * (size_t) count;
        q.used = 0;
        for (i = 0; i < 256; i++) {
            q.head[i] = -1;
        }
        for (i = 0; i < count; i++) {
            if (label[i]) {
                grow(&q, image, label, i, width, height);
            }
        }
        for (q.level = 0; q.level < 256;) {
            if ((e = q.head[q.level]) < 0) {
                q.level++;
            } else {
                q.head[q.level] = q.next[e];
                i = q.entry[e] / 2;
                if (!label[i]) {
                    label[i] = q.entry[e] % 2 + 1;
                    grow(&q, image, label, i, width, height);
                }
            }
        }
        free(q.entry);
        for (i = 0; i < count; i++) {
            if (label[i] == 2) {
                image[i] &= 0x00FFFFFF;
            }
        }
    }
    free(label);
    (*env)->ReleaseIntArrayElements(env, maskArray, mask, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, imageArray, image, keep && remove ? 0 : JNI_ABORT);
    return keep && remove;
}
