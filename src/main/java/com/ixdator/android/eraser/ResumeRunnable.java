package com.ixdator.android.eraser;

import android.os.StatFs;

/**
 * Off the UI thread: when the work folder's free space is below what an edit needs, shows the
 * storage low dialog.
 */
final class ResumeRunnable implements Runnable {
    private final MainActivity activity;

    ResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StatFs statFs = new StatFs(BitmapFileHelper.getDir(activity).getPath());
        // Four buffers of 16 bytes per pixel, as showStorageLowDialog counts them
        if (statFs.getAvailableBytes() < CropActivity.computeMaxPixels(activity) * 4 * 16L) {
            activity.runOnUiThread(() -> MainActivity.showStorageLowDialog(activity));
        }
    }
}
