/*
 * Keeps the undo task's extractor canvas and preview refresh, and reverses only the move: the redo
 * top goes back onto the undo top.
 */
package com.ixdator.android.eraser;

/**
 * Extractor redo on a cache miss.
 */
final class LoadExtractorRedoTask extends LoadExtractorUndoTask {
    LoadExtractorRedoTask(EraserActivity activity, String key) {
        super(activity, key);
    }

    @Override
    void moveKey() {
        activity.extractorUndoStack.add(0, activity.extractorRedoStack.remove(0));
    }
}
