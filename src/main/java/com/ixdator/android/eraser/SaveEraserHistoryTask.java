/*
 * Writes the bitmap to the key's file in the background. On the UI thread, a successful write
 * discards each redo entry through its own task and empties the redo list, while a failed write
 * takes the new entry back off. The buttons are refreshed either way.
 */
package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Saves the entry pushEraserHistory made; a new entry ends the redo entries.
 */
final class SaveEraserHistoryTask extends AsyncTask<Void, Void, Boolean> {
    private final EraserActivity activity;
    private final Bitmap bitmap;
    private final String key;

    SaveEraserHistoryTask(EraserActivity activity, Bitmap bitmap, String key) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return BitmapFileHelper.saveBitmap(bitmap, BitmapFileHelper.getFile(activity, key));
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            for (String redoKey : activity.eraserRedoStack) {
                new DiscardHistoryTask(activity, redoKey).execute();
            }
            activity.eraserRedoStack.clear();
        } else {
            EraserActivity.dropLatestEraserHistory(activity);
        }
        EraserActivity.refreshUndoRedoButtons(activity);
    }
}
