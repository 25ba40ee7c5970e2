package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class MainHelpListener implements View.OnClickListener {
    MainHelpListener(MainActivity activity) {}
    public void onClick(View view) {}
}
