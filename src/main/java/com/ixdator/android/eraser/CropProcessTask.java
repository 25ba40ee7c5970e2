package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class CropProcessTask extends AsyncTask<Void, Void, Void> {
    CropProcessTask(CropActivity activity, int a, int b, int c) {}
    protected Void doInBackground(Void... params) { return null; }
}
