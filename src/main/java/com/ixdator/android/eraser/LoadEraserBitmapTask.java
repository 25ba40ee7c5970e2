/*
 * Reads one history entry's bitmap from its file in the background. Then, on the UI thread, it
 * caches the bitmap, wipes the target canvas, draws the entry there, moves the key to the other
 * stack and refreshes the buttons. Subclasses override only getCanvas, moveKey and refresh.
 */
package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

/**
 * Undo when the entry to go back to is not in the cache: loads it from its file first.
 */
class LoadEraserBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    final EraserActivity activity;
    private final String key;

    LoadEraserBitmapTask(EraserActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, key));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.bitmapCache.put(key, bitmap);
        Canvas canvas = getCanvas();
        // Clearing first keeps the entry's transparent pixels transparent instead of letting the
        // previous picture show through.
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, 0, 0, null);
        activity.eraserImageView.invalidate();
        moveKey();
        refresh();
    }

    Canvas getCanvas() {
        return activity.workingCanvas;
    }

    void moveKey() {
        activity.eraserRedoStack.add(0, activity.eraserUndoStack.remove(0));
    }

    void refresh() {
        EraserActivity.refreshUndoRedoButtons(activity);
    }
}
