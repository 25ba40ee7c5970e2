package com.ixdator.android.eraser;

import android.os.AsyncTask;

/**
 * Runs the watershed on the markers off the UI thread, then shows the result.
 */
final class ExtractorPreviewTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;

    ExtractorPreviewTask(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runWaterShed();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.eraserImageView.invalidate();
    }
}
