package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class FeatherHelpListener implements View.OnClickListener {
    FeatherHelpListener(FeatherActivity activity) {}
    public void onClick(View view) {}
}
