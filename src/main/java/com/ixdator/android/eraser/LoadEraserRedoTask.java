package com.ixdator.android.eraser;

/**
 * Redo when the entry is not in the cache: loads it from its file first.
 */
final class LoadEraserRedoTask extends LoadEraserBitmapTask {
    LoadEraserRedoTask(EraserActivity activity, String key) {
        super(activity, key);
    }

    @Override
    void moveKey() {
        activity.eraserUndoStack.add(0, activity.eraserRedoStack.remove(0));
    }
}
