package com.ixdator.android.eraser;

import android.os.AsyncTask;

/**
 * Forgets a dropped history entry: its cached bitmap and its file.
 */
final class DiscardHistoryTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;
    private final String key;

    DiscardHistoryTask(EraserActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.bitmapCache.remove(key);
        BitmapFileHelper.getFile(activity, key).delete();
        return null;
    }
}
