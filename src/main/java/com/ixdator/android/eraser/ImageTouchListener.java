package com.ixdator.android.eraser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the feather picture's touches to its view, which pans and pinch-zooms.
 */
final class ImageTouchListener implements View.OnTouchListener {
    private final FeatherActivity activity;

    ImageTouchListener(FeatherActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return activity.imageView.handleTouchEvent(event);
    }
}
