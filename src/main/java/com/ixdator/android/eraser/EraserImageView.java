/*
 * Draws its layers under one transform: picture pixels map to view pixels by the fit scale times
 * the user's zoom, offset by a centring term and the pan. The cursor and visible-rect getters use
 * the same transform to turn view positions into working-bitmap pixels. handleTouchEvent updates
 * zoom and pan. setMode, setCursorEnabled, setCursorOffsetDip and moveCursorTo don't redraw. Every
 * transform method reads workingBitmap and needs it set.
 */
package com.ixdator.android.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the working bitmap fitted and centred over a faint original, with the extractor's marks
 * in modes 5 to 8, and the cursor. Modes: 1 auto, 2 manual, 3 repair, 4 zoom, 5 keep, 6 remove,
 * 7 unselect, 8 extractor zoom; the feather screen leaves it at 0.
 */
public class EraserImageView extends View {
    private Bitmap originalBitmap;
    private Bitmap workingBitmap;
    private Bitmap extractorBitmap;
    private int mode;
    private boolean cursorEnabled;
    private boolean cursorShown;
    private float cursorX, cursorY;
    /**
     * cursorOffset and cursorRadius hold view pixels, converted from dip by the display density.
     */
    private float cursorOffset;
    private float cursorRadius;
    // The user's zoom and pan, applied in view pixels on top of the fit.
    private float zoom = 1;
    private float panX, panY;
    private float lastX, lastY, lastDistance;
    private int lastPointerCount;
    private final Paint faintPaint = new Paint();
    private final Paint markerPaint = new Paint();
    private final Paint cursorPaint = new Paint();

    public EraserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        faintPaint.setAlpha(64);
        markerPaint.setAlpha(128);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        cursorPaint.setAntiAlias(true);
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        invalidate();
    }

    public void setWorkingBitmap(Bitmap bitmap) {
        workingBitmap = bitmap;
        invalidate();
    }

    public void setExtractorBitmap(Bitmap bitmap) {
        extractorBitmap = bitmap;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCursorEnabled(boolean enabled) {
        cursorEnabled = enabled;
    }

    public void setCursorOffsetDip(double dip) {
        cursorOffset = (float) dip * getResources().getDisplayMetrics().density;
    }

    public void setCursorRadiusDip(double dip) {
        cursorRadius = (float) dip * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** Puts the cursor the offset above the finger at (x, y) in the view. */
    public void moveCursorTo(float x, float y) {
        cursorX = x;
        cursorY = y - cursorOffset;
        cursorShown = true;
    }

    /** View pixels per picture pixel when the picture is fitted, before the user's zoom. */
    private float getFitScale() {
        // Example: a 1080 by 1920 view and a 540 by 540 bitmap give min(2, about 3.56) = 2.
        return Math.min((float) getWidth() / workingBitmap.getWidth(), (float) getHeight() / workingBitmap.getHeight());
    }

    private float getScale() {
        return zoom * getFitScale();
    }

    /** Where the picture's left edge is in the view. */
    private float getImageLeft() {
        // At zoom 1 with no pan this centres the picture; in the example above, left is 0 and top
        // is (1920 - 1080) / 2 = 420.
        return zoom * (getWidth() - workingBitmap.getWidth() * getFitScale()) / 2 + panX;
    }

    private float getImageTop() {
        return zoom * (getHeight() - workingBitmap.getHeight() * getFitScale()) / 2 + panY;
    }

    public double getCursorPointXOnImage() {
        return (cursorX - getImageLeft()) / getScale();
    }

    public double getCursorPointYOnImage() {
        return (cursorY - getImageTop()) / getScale();
    }

    public double getCursorRadiusOnImage() {
        return cursorRadius / getScale();
    }

    public Rect getVisibleRectOnImage() {
        float scale = getScale();
        float left = getImageLeft();
        float top = getImageTop();
        // The result is clamped to the bitmap: with scale 2, left -100, a 1080-wide view and a
        // 1000-wide bitmap, x runs from 50 to 590.
        return new Rect((int) Math.max(0, Math.floor(-left / scale)), (int) Math.max(0, Math.floor(-top / scale)),
                (int) Math.min(workingBitmap.getWidth(), Math.ceil((getWidth() - left) / scale)),
                (int) Math.min(workingBitmap.getHeight(), Math.ceil((getHeight() - top) / scale)));
    }

    /** One finger pans in the zoom modes; two pan and pinch-zoom in any mode. */
    public boolean handleTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        float x = event.getX(0);
        float y = event.getY(0);
        float distance = 0;
        if (count > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        // Changes apply only when the pointer count matches the last event, so a finger landing or
        // lifting doesn't make the midpoint jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount
                && (count > 1 || mode == 4 || mode == 8)) {
            panX += x - lastX;
            panY += y - lastY;
            if (count > 1) {
                // Scales the view about the fingers' midpoint.
                float factor = distance / lastDistance;
                zoom *= factor;
                panX = factor * (panX - x) + x;
                panY = factor * (panY - y) + y;
            }
            invalidate();
        }
        // These are stored on every event, down and up included, so the next move measures from
        // them.
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastPointerCount = count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (workingBitmap == null) {
            return;
        }
        float scale = getScale();
        canvas.save();
        canvas.translate(getImageLeft(), getImageTop());
        canvas.scale(scale, scale);
        if (originalBitmap != null) {
            canvas.drawBitmap(originalBitmap, 0, 0, faintPaint);
        }
        canvas.drawBitmap(workingBitmap, 0, 0, null);
        // Modes 5 and above belong to the extractor and need extractorBitmap set; its marks draw
        // at half alpha over the working bitmap.
        if (mode >= 5) {
            canvas.drawBitmap(extractorBitmap, 0, 0, markerPaint);
        }
        canvas.restore();
        // The cursor is drawn after restore, in view pixels, so zoom doesn't change its size. It
        // is blue when cursorEnabled is set and red otherwise.
        if (cursorShown && mode != 0 && mode != 4 && mode != 8) {
            cursorPaint.setColor(cursorEnabled ? Color.BLUE : Color.RED);
            canvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);
        }
    }
}
