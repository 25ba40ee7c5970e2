package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

/**
 * Extractor undo on a cache miss: loads the entry from its file, then does what a hit does.
 */
class LoadExtractorUndoTask extends AsyncTask<Void, Void, Bitmap> {
    final EraserActivity activity;
    private final String key;

    LoadExtractorUndoTask(EraserActivity activity, String key) {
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
        activity.extractorCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        activity.extractorCanvas.drawBitmap(bitmap, 0, 0, null);
        activity.eraserImageView.invalidate();
        moveKey();
        EraserActivity.refreshExtractorUndoRedoButtons(activity);
        new ExtractorPreviewTask(activity).execute();
    }

    void moveKey() {
        activity.extractorRedoStack.add(0, activity.extractorUndoStack.remove(0));
    }
}
