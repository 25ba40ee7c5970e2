package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class LoadStateTask extends AsyncTask<Void, Void, Void> {
    LoadStateTask(EraserActivity activity) {}
    protected Void doInBackground(Void... params) { return null; }
}
