/*
 * Makes the eraser's starting picture. The constructor runs on the UI thread and takes a new Rect
 * from the crop view, so later frame changes don't reach the task. The background pass decodes
 * just the frame with a region decoder, or else decodes a sampled whole picture and cuts from it.
 * It then shrinks the cut to maxPixels and writes it to the SOURCE_KEY work file. On success the
 * eraser screen opens; otherwise a message shows and the crop screen closes.
 */
package com.ixdator.android.eraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.Toast;

import com.photo.cut.out.studio.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cuts the frame out of the picture, saves it as the edit's source and opens the eraser on it.
 */
final class CropProcessTask extends AsyncTask<Void, Void, Boolean> {
    private final CropActivity activity;
    private final int maxRegionPixels;
    private final int maxPixels;
    private final int maxWholePixels;
    private final Rect frame;

    CropProcessTask(CropActivity activity, int maxRegionPixels, int maxPixels, int maxWholePixels) {
        this.activity = activity;
        this.maxRegionPixels = maxRegionPixels;
        this.maxPixels = maxPixels;
        this.maxWholePixels = maxWholePixels;
        frame = activity.cropImageView.getFrame();
    }

    private Bitmap decodeFrame() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapRegionDecoder decoder;
        try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
            decoder = BitmapRegionDecoder.newInstance(in, false);
        } catch (IOException e) {
            // A picture the region decoder can't open is decoded whole and the frame cut from it.
            options.inJustDecodeBounds = true;
            CropLoadTask.decode(activity, options);
            options.inJustDecodeBounds = false;
            int sampleSize = CropLoadTask.getSampleSize(options.outWidth, options.outHeight, maxWholePixels);
            options.inSampleSize = sampleSize;
            Bitmap whole = CropLoadTask.decode(activity, options);
            // Frame coordinates are in full-picture pixels, so each is divided by the sample size:
            // with sampleSize 2, a frame left of 101 becomes 50.
            return Bitmap.createBitmap(whole, frame.left / sampleSize, frame.top / sampleSize,
                    frame.width() / sampleSize, frame.height() / sampleSize);
        }
        // The region itself is sampled down until it fits maxRegionPixels.
        options.inSampleSize = CropLoadTask.getSampleSize(frame.width(), frame.height(), maxRegionPixels);
        Bitmap cut = decoder.decodeRegion(frame, options);
        decoder.recycle();
        return cut;
    }

    protected Boolean doInBackground(Void... params) {
        Bitmap cut;
        try {
            cut = decodeFrame();
        } catch (IOException e) {
            // An IOException from either decode path ends as false.
            return false;
        }
        long pixels = (long) cut.getWidth() * cut.getHeight();
        if (pixels > maxPixels) {
            // Scaling both sides by the square root keeps the aspect ratio: 4,000,000 pixels
            // against a 1,000,000 budget gives factor 0.5, so 2000 by 2000 becomes 1000 by 1000.
            double factor = Math.sqrt(maxPixels / (double) pixels);
            cut = Bitmap.createScaledBitmap(cut, (int) (cut.getWidth() * factor),
                    (int) (cut.getHeight() * factor), true);
        }
        BitmapFileHelper.saveBitmap(cut, BitmapFileHelper.getFile(activity, BitmapFileHelper.SOURCE_KEY));
        return true;
    }

    protected void onPostExecute(Boolean read) {
        if (read) {
            activity.startActivity(new Intent(activity, EraserActivity.class));
        } else {
            Toast.makeText(activity, R.string.crop_cannot_read, Toast.LENGTH_LONG).show();
            activity.closeWithAnimation();
        }
    }
}
