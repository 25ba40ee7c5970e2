/*
 * The constructor copies the keys of both extractor stacks on the UI thread. The background pass
 * drops each key from the cache and deletes its file. Back on the UI thread, the markers are
 * erased and both stacks emptied before pushExtractorHistory adds the one new entry.
 */
package com.ixdator.android.eraser;

import android.graphics.Color;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Deletes the extractor history and clears the markers, leaving one blank entry.
 */
final class FinishExtractorTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;
    private final ArrayList<String> oldKeys;

    FinishExtractorTask(EraserActivity activity) {
        this.activity = activity;
        oldKeys = new ArrayList<String>(activity.extractorUndoStack);
        oldKeys.addAll(activity.extractorRedoStack);
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (String key : oldKeys) {
            activity.bitmapCache.remove(key);
            BitmapFileHelper.getFile(activity, key).delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.extractorBitmap.eraseColor(Color.TRANSPARENT);
        activity.extractorUndoStack.clear();
        activity.extractorRedoStack.clear();
        activity.pushExtractorHistory();
        activity.eraserImageView.invalidate();
    }
}
