package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class MainMailListener implements View.OnClickListener {
    MainMailListener(MainActivity activity) {}
    public void onClick(View view) {}
}
