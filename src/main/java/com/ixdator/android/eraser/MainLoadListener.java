package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class MainLoadListener implements View.OnClickListener {
    MainLoadListener(MainActivity activity) {}
    public void onClick(View view) {}
}
