package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Button;

/**
 * Loads the eraser's result off the UI thread, smooths it at the current level, then shows it and
 * makes back and done clickable.
 */
final class FeatherLoadTask extends AsyncTask<Void, Void, Void> {
    private final FeatherActivity activity;
    private final Button back;
    private final Button done;

    FeatherLoadTask(FeatherActivity activity, Button back, Button done) {
        this.activity = activity;
        this.back = back;
        this.done = done;
    }

    protected Void doInBackground(Void... params) {
        Bitmap original = BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, BitmapFileHelper.RESULT_KEY));
        activity.originalBitmap = original;
        activity.resultBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        activity.applySmoothing();
        return null;
    }

    protected void onPostExecute(Void result) {
        activity.imageView.setWorkingBitmap(activity.resultBitmap);
        back.setClickable(true);
        done.setClickable(true);
    }
}
