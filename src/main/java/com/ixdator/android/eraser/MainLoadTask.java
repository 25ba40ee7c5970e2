package com.ixdator.android.eraser;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Deletes the work files an earlier edit left, then opens the picture picker; the picked picture
 * comes back to MainActivity.onActivityResult under request code 2.
 */
final class MainLoadTask extends AsyncTask<Void, Void, Void> {
    private final MainActivity activity;

    MainLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    protected Void doInBackground(Void... params) {
        BitmapFileHelper.deleteAll(activity);
        return null;
    }

    protected void onPostExecute(Void result) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
    }
}
