package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class FloodFillTask extends AsyncTask<Void, Void, Void> {
    FloodFillTask(EraserActivity activity, int width, int seedY, int top, int seedX, int left, int height) {}
    protected Void doInBackground(Void... params) { return null; }
}
