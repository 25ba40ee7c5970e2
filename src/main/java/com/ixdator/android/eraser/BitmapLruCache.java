package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The history bitmaps kept in memory, counted by their bytes.
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(EraserActivity activity, int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
