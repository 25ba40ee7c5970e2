/*
 * Writes the extractor bitmap under its key in the background, then discards every redo entry,
 * empties the redo list and refreshes the extractor buttons. Unlike the eraser's save, the result
 * of saveBitmap is not read. So the redo entries go and the new entry stays whether or not the
 * file was written.
 */
package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Saves a new extractor history entry and drops the redo entries.
 */
final class SaveExtractorHistoryTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;
    private final Bitmap bitmap;
    private final String key;

    SaveExtractorHistoryTask(EraserActivity activity, Bitmap bitmap, String key) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        BitmapFileHelper.saveBitmap(bitmap, BitmapFileHelper.getFile(activity, key));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        for (String redoKey : activity.extractorRedoStack) {
            new DiscardHistoryTask(activity, redoKey).execute();
        }
        activity.extractorRedoStack.clear();
        EraserActivity.refreshExtractorUndoRedoButtons(activity);
    }
}
