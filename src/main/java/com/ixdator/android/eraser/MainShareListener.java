package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class MainShareListener implements View.OnClickListener {
    MainShareListener(MainActivity activity) {}
    public void onClick(View view) {}
}
