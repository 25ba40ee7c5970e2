/*
 * Builds the activity's bitmaps and canvases in the background and hands them to the view on the
 * UI thread. The working bitmap sets the size of the empty mask and extractor layers. When there
 * is an extractor entry, the newest one is drawn onto the extractor layer. A history stack that is
 * still empty gets its first entry only after all the bitmaps exist.
 */
package com.ixdator.android.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

/**
 * Opens the edit: the source from the crop screen as the original, and the same picture, or
 * after a restore the newest eraser history entry, as the working bitmap.
 */
final class LoadStateTask extends AsyncTask<Void, Void, Void> {
    private final EraserActivity activity;

    LoadStateTask(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.originalBitmap = BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, BitmapFileHelper.SOURCE_KEY));
        if (activity.eraserUndoStack.isEmpty()) {
            // A mutable copy, so strokes drawn through workingCanvas never change originalBitmap.
            activity.workingBitmap = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            // Index 0 is the newest entry, the same top the undo and redo tasks take from.
            activity.workingBitmap = BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, activity.eraserUndoStack.get(0)));
        }
        activity.workingCanvas = new Canvas(activity.workingBitmap);
        int width = activity.workingBitmap.getWidth();
        int height = activity.workingBitmap.getHeight();
        activity.imageWidth = width;
        activity.imageHeight = height;
        // The mask and extractor layers match the working bitmap pixel for pixel, so one
        // coordinate addresses all three.
        activity.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        activity.maskCanvas = new Canvas(activity.maskBitmap);
        activity.extractorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        activity.extractorCanvas = new Canvas(activity.extractorBitmap);
        if (!activity.extractorUndoStack.isEmpty()) {
            Bitmap marks = BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, activity.extractorUndoStack.get(0)));
            activity.extractorCanvas.drawBitmap(marks, 0, 0, null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.eraserImageView.setOriginalBitmap(activity.originalBitmap);
        activity.eraserImageView.setWorkingBitmap(activity.workingBitmap);
        activity.eraserImageView.setExtractorBitmap(activity.extractorBitmap);
        if (activity.eraserUndoStack.isEmpty()) {
            activity.pushEraserHistory();
        }
        if (activity.extractorUndoStack.isEmpty()) {
            activity.pushExtractorHistory();
        }
        activity.selectTool(activity.selectedEraserButtonId, activity.selectedExtractorButtonId);
        // Back and done are made clickable here, once the bitmaps they act on are in place.
        activity.titleBackButton.setClickable(true);
        activity.doneButton.setClickable(true);
        EraserActivity.refreshUndoRedoButtons(activity);
        EraserActivity.refreshExtractorUndoRedoButtons(activity);
    }
}
