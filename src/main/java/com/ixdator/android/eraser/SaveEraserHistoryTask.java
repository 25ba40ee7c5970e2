package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class SaveEraserHistoryTask extends AsyncTask<Void, Void, Void> {
    SaveEraserHistoryTask(EraserActivity activity, Bitmap bitmap, String key) {}
    protected Void doInBackground(Void... params) { return null; }
}
