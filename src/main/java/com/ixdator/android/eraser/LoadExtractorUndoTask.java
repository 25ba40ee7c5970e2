package com.ixdator.android.eraser;

import android.graphics.Canvas;

/**
 * Extractor undo on a cache miss: loads the entry from its file, then does what a hit does.
 */
class LoadExtractorUndoTask extends LoadEraserBitmapTask {
    LoadExtractorUndoTask(EraserActivity activity, String key) {
        super(activity, key);
    }

    @Override
    Canvas getCanvas() {
        return activity.extractorCanvas;
    }

    @Override
    void moveKey() {
        activity.extractorRedoStack.add(0, activity.extractorUndoStack.remove(0));
    }

    @Override
    void refresh() {
        EraserActivity.refreshExtractorUndoRedoButtons(activity);
        new ExtractorPreviewTask(activity).execute();
    }
}
