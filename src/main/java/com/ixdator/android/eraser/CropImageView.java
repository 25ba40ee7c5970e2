package com.ixdator.android.eraser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written
public class CropImageView extends View {
    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
