/*
 * Confirms leaving the extractor: finishExtractor runs first, then selectTool gets the pressed
 * button's id along with the selected extractor button, so the extractor is ended before the new
 * tool is chosen.
 */
package com.ixdator.android.eraser;

import android.content.DialogInterface;
import android.view.View;

/**
 * Leaves the extractor and selects the tool whose button was pressed.
 */
final class ExitExtractorListener implements DialogInterface.OnClickListener {
    private final EraserActivity activity;
    private final View view;

    ExitExtractorListener(EraserActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishExtractor();
        activity.selectTool(view.getId(), activity.selectedExtractorButtonId);
    }
}
