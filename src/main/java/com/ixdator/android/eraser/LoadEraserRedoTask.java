package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

/**
 * Redo when the entry is not in the cache: loads it from its file first.
 */
final class LoadEraserRedoTask extends AsyncTask<Void, Void, Bitmap> {
    private final EraserActivity activity;
    private final String key;

    LoadEraserRedoTask(EraserActivity activity, String key) {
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
        activity.eraserUndoStack.add(0, key);
        activity.eraserRedoStack.remove(key);
        EraserActivity.refreshUndoRedoButtons(activity);
    }
}
