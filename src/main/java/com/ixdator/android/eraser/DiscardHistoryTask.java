package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class DiscardHistoryTask extends AsyncTask<Void, Void, Void> {
    DiscardHistoryTask(EraserActivity activity, String key) {}
    protected Void doInBackground(Void... params) { return null; }
}
