package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class MainLoadTask extends AsyncTask<Void, Void, Void> {
    MainLoadTask(MainActivity activity) {}
    protected Void doInBackground(Void... params) { return null; }
}
