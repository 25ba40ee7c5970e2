/*
 * Decodes the picture behind the crop screen's URI in two passes: first its size only, then its
 * pixels with a power-of-two sample size that fits CropActivity.computeMaxPixels. The full size
 * goes to the crop view with the bitmap, so the frame stays in picture pixels. A failure shows a
 * message and closes the screen.
 */
package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.photo.cut.out.studio.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the picture, scaled down to the pixel budget, into the crop view.
 */
final class CropLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final CropActivity activity;
    private int pictureWidth;
    private int pictureHeight;

    CropLoadTask(CropActivity activity) {
        this.activity = activity;
    }

    /** The smallest power of two that shrinks the size to at most maxPixels. */
    static int getSampleSize(int width, int height, int maxPixels) {
        int sampleSize = 1;
        while ((long) (width / sampleSize) * (height / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Decodes the picture, or with options.inJustDecodeBounds reads its size into options. */
    static Bitmap decode(CropActivity activity, BitmapFactory.Options options) throws IOException {
        // The stream is closed when decoding returns or throws.
        try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    protected Bitmap doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(activity, options);
            pictureWidth = options.outWidth;
            pictureHeight = options.outHeight;
            options.inJustDecodeBounds = false;
            options.inSampleSize = getSampleSize(pictureWidth, pictureHeight, CropActivity.computeMaxPixels(activity));
            return decode(activity, options);
        } catch (IOException e) {
            return null;
        }
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(activity, R.string.crop_cannot_read, Toast.LENGTH_LONG).show();
            activity.closeWithAnimation();
        } else {
            activity.cropImageView.setBitmap(bitmap, pictureWidth, pictureHeight);
            activity.setButtonsEnabled(true);
        }
    }
}
