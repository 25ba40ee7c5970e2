package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class CropLoadTask extends AsyncTask<Void, Void, Void> {
    CropLoadTask(CropActivity activity) {}
    protected Void doInBackground(Void... params) { return null; }
}
