package com.ixdator.android.eraser;

import android.view.View;

final class CropDoneListener implements View.OnClickListener {
    private final CropActivity activity;

    CropDoneListener(CropActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The buttons come back on in onResume, when the eraser returns to this screen.
        activity.setButtonsEnabled(false);
        CropActivity.startCropProcessTask(activity);
    }
}
