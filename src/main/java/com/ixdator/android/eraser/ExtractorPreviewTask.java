package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class ExtractorPreviewTask extends AsyncTask<Void, Void, Void> {
    ExtractorPreviewTask(EraserActivity activity) {}
    protected Void doInBackground(Void... params) { return null; }
}
