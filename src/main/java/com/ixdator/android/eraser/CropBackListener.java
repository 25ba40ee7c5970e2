/*
 * The crop screen's back button: it closes the screen through the activity's animated close.
 */
package com.ixdator.android.eraser;

import android.view.View;

final class CropBackListener implements View.OnClickListener {
    private final CropActivity activity;

    CropBackListener(CropActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.closeWithAnimation();
    }
}
