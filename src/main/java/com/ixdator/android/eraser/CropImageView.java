/*
 * Lets the user pick a crop rectangle on a picture. onDraw and onTouchEvent both call fit to map
 * between view and picture pixels, so a change in view size needs no extra bookkeeping. setBitmap
 * resets the frame to the whole picture, touches move it or its sides, and getFrame hands out the
 * rounded result. A disabled view ignores touch.
 */
package com.ixdator.android.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picture fitted to the view, darkened outside a frame kept in picture pixels. A finger
 * drags a side or a corner of the frame to resize it, or its inside to move it.
 */
public class CropImageView extends View {
    /**
     * The smallest frame width and height, in picture pixels, that resizing can reach.
     */
    static final int MIN_FRAME_SIZE = 16;

    /**
     * This may be decoded smaller than the picture; onDraw stretches it over pictureWidth by
     * pictureHeight, so frame coordinates stay in picture pixels.
     */
    Bitmap bitmap;
    private int pictureWidth;
    private int pictureHeight;
    private final RectF frame = new RectF();
    private final RectF startFrame = new RectF();
    private final Paint framePaint = new Paint();
    private float scale, offsetX, offsetY, startX, startY;
    private boolean left, top, right, bottom, moving;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    /** Shows a bitmap decoded from a picture of the given size, with the frame round all of it. */
    void setBitmap(Bitmap bitmap, int pictureWidth, int pictureHeight) {
        this.bitmap = bitmap;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        frame.set(0, 0, pictureWidth, pictureHeight);
        invalidate();
    }

    Rect getFrame() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    /**
     * Example: a 1000 by 1000 view and a 4000 by 2000 picture give scale min(0.25, 0.5) = 0.25,
     * offsetX 0 and offsetY (1000 - 500) / 2 = 250.
     */
    private void fit() {
        scale = Math.min(getWidth() / (float) pictureWidth, getHeight() / (float) pictureHeight);
        offsetX = (getWidth() - pictureWidth * scale) / 2;
        offsetY = (getHeight() - pictureHeight * scale) / 2;
    }

    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, pictureWidth, pictureHeight), null);
        canvas.save();
        // Clipping to everything but the frame shades only the outside; restore drops the clip
        // before the outline is drawn.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(0xaa000000);
        canvas.restore();
        canvas.drawRect(frame, framePaint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fit();
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A finger within 24dp of a side takes that side; near two sides, the corner.
            float reach = 24 * getResources().getDisplayMetrics().density / scale;
            // The left or right side can only be taken when the finger is level with the frame,
            // within reach; besideY gates top and bottom the same way.
            boolean besideX = y > frame.top - reach && y < frame.bottom + reach;
            boolean besideY = x > frame.left - reach && x < frame.right + reach;
            left = besideX && Math.abs(x - frame.left) < reach;
            // On a frame narrower than twice the reach, both sides can be near; !left gives the
            // left side priority, and !top does the same for top.
            right = besideX && !left && Math.abs(x - frame.right) < reach;
            top = besideY && Math.abs(y - frame.top) < reach;
            bottom = besideY && !top && Math.abs(y - frame.bottom) < reach;
            moving = !(left || right || top || bottom) && frame.contains(x, y);
            startFrame.set(frame);
            startX = x;
            startY = y;
            // Returning false for a touch away from the frame declines the gesture, so none of its
            // later events arrive.
            return moving || left || right || top || bottom;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = x - startX;
            float dy = y - startY;
            // A move rebuilds from startFrame and the total delta, so no drift builds up. With
            // startFrame left 10 and right 200 in a 300-wide picture, dx stays within -10 to 100.
            if (moving) {
                frame.set(startFrame);
                frame.offset(clamp(dx, -startFrame.left, pictureWidth - startFrame.right),
                        clamp(dy, -startFrame.top, pictureHeight - startFrame.bottom));
            }
            if (left) {
                frame.left = clamp(startFrame.left + dx, 0, frame.right - MIN_FRAME_SIZE);
            }
            if (right) {
                frame.right = clamp(startFrame.right + dx, frame.left + MIN_FRAME_SIZE, pictureWidth);
            }
            if (top) {
                frame.top = clamp(startFrame.top + dy, 0, frame.bottom - MIN_FRAME_SIZE);
            }
            if (bottom) {
                frame.bottom = clamp(startFrame.bottom + dy, frame.top + MIN_FRAME_SIZE, pictureHeight);
            }
            invalidate();
        }
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
