package com.ixdator.android.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written
public class EraserImageView extends View {
    public EraserImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setOriginalBitmap(Bitmap bitmap) {}
    public void setWorkingBitmap(Bitmap bitmap) {}
    public void setExtractorBitmap(Bitmap bitmap) {}
    public void setMode(int mode) {}
    public void setCursorEnabled(boolean enabled) {}
    public void setCursorOffsetDip(double dip) {}
    public void setCursorRadiusDip(double dip) {}
    public void moveCursorTo(float x, float y) {}
    public double getCursorPointXOnImage() { return 0; }
    public double getCursourPointYOnImage() { return 0; }
    public double getCursorRadiusOnImage() { return 0; }
    public Rect getVisibleRectOnImage() { return null; }
    public boolean handleTouchEvent(MotionEvent event) { return false; }
}
