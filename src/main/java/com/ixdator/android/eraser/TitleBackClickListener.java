package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class TitleBackClickListener implements View.OnClickListener {
    TitleBackClickListener(EraserActivity activity) {}
    public void onClick(View view) {}
}
