package com.ixdator.android.eraser;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written
final class ImageTouchListener implements View.OnTouchListener {
    ImageTouchListener(FeatherActivity activity) {}
    public boolean onTouch(View view, MotionEvent event) { return false; }
}
