package com.ixdator.android.eraser;

import android.graphics.Bitmap;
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
        activity.workingCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        activity.workingCanvas.drawBitmap(bitmap, 0, 0, null);
        activity.eraserImageView.invalidate();
        moveKey();
        EraserActivity.refreshUndoRedoButtons(activity);
    }

    void moveKey() {
        activity.eraserRedoStack.add(0, activity.eraserUndoStack.remove(0));
    }
}
