/*
 * onPreExecute copies the region at left and top, width by height, out of the working bitmap on
 * the UI thread. nativeFloodFill edits that array in the background, and onPostExecute writes it
 * back before pushing the history and redrawing.
 */
package com.ixdator.android.eraser;

import android.os.AsyncTask;

/**
 * The auto eraser: fills the visible part of the working bitmap from the seed with
 * transparency, then records the result in the history.
 */
final class FloodFillTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;
    private final int width;
    private final int height;
    private final int left;
    private final int top;
    private final int seedX;
    private final int seedY;
    private int[] pixels;

    /**
     * Note the argument order: width, seedY, top, seedX, left, height.
     */
    FloodFillTask(EraserActivity activity, int width, int seedY, int top, int seedX, int left, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.seedX = seedX;
        this.seedY = seedY;
    }

    @Override
    protected void onPreExecute() {
        pixels = new int[width * height];
        activity.workingBitmap.getPixels(pixels, 0, width, left, top, width, height);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The seed is made region-local: left 100, top 50 and seed (130, 80) pass (30, 30).
        activity.nativeFloodFill(pixels, width, height, seedX - left, seedY - top);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.workingBitmap.setPixels(pixels, 0, width, left, top, width, height);
        activity.pushEraserHistory();
        activity.eraserImageView.invalidate();
    }
}
