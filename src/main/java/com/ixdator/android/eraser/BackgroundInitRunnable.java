package com.ixdator.android.eraser;

/**
 * Deletes the work files that an earlier, killed run left behind.
 */
final class BackgroundInitRunnable implements Runnable {
    private final BaseActivity activity;

    BackgroundInitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BitmapFileHelper.deleteAll(activity);
    }
}
