package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.util.LruCache;

// SKELETON: to be written
final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(EraserActivity activity, int maxBytes) { super(maxBytes); }
}
