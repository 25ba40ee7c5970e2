package com.ixdator.android.eraser;

import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Button;

// SKELETON: to be written
final class FeatherLoadTask extends AsyncTask<Void, Void, Void> {
    FeatherLoadTask(FeatherActivity activity, Button back, Button done) {}
    protected Void doInBackground(Void... params) { return null; }
}
