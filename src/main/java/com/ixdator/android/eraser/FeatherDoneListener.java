/*
 * Writes the feather screen's result bitmap as a PNG with a random UUID name into an app-named
 * folder under the public pictures directory. It then asks the media scanner to index the file and
 * shows its path. Last, it starts the main screen with CLEAR_TOP and NEW_TASK and finishes this
 * screen.
 */
package com.ixdator.android.eraser;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.photo.cut.out.studio.R;

import java.io.File;

/**
 * Saves the smoothed picture as a new PNG in the pictures folder and returns to the main screen.
 */
final class FeatherDoneListener implements View.OnClickListener {
    private final FeatherActivity activity;

    FeatherDoneListener(FeatherActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, BitmapFileHelper.newKey() + ".png");
        BitmapFileHelper.saveBitmap(activity.resultBitmap, file);
        // Scanning lets gallery apps see the new file without waiting for a later media scan.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        Toast.makeText(activity, file.getPath(), Toast.LENGTH_LONG).show();

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
