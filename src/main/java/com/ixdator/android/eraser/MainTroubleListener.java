package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class MainTroubleListener implements View.OnClickListener {
    MainTroubleListener(MainActivity activity) {}
    public void onClick(View view) {}
}
