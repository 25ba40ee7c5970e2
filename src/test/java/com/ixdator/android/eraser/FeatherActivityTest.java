/*
 * Tests FeatherActivity on a 10x10 cut-out that holds an opaque 7x7 square at (1,1)-(7,7) plus a
 * one-pixel spike at (4,0). The cut-out is saved as the result file before each activity is set
 * up, with AsyncTask work run inline. The tests check the smoothing at start and at each level,
 * pinch zoom, the background toggle, leaving, saving and help. They also call the three native
 * filters directly on 3x3 pictures.
 */
package com.ixdator.android.eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import com.photo.cut.out.studio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeatherActivityTest {
    private static final int O = 0xFF0000FF;
    private FeatherActivity activity;

    @Before
    public void setUp() {
        // A 7x7 square with a spike at (4, 0).
        Bitmap cutOut = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 49; i++) {
            cutOut.setPixel(1 + i % 7, 1 + i / 7, O);
        }
        cutOut.setPixel(4, 0, O);
        BitmapFileHelper.saveBitmap(cutOut, BitmapFileHelper.getFile(RuntimeEnvironment.getApplication(), BitmapFileHelper.RESULT_KEY));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(FeatherActivity.class).setup().get();
    }

    @Test
    public void open() {
        assertTrue(activity.findViewById(R.id.featherDoneButton).isClickable());
        // Spike removed, then smoothed: 3/6 alpha.
        assertEquals(127, activity.resultBitmap.getPixel(4, 0) >>> 24);
    }

    @Test
    public void levels() {
        activity.smoothButtons[0].performClick();
        assertTrue(activity.resultBitmap.sameAs(activity.originalBitmap));
        activity.smoothButtons[3].performClick();
        // Two clips leave a 3x3 square; its corner: 4/9.
        assertEquals(113, activity.resultBitmap.getPixel(3, 3) >>> 24);
        assertTrue(activity.smoothButtons[3].isSelected());
    }

    @Test
    public void background() {
        activity.backgroundColorButton.performClick();
        assertEquals(R.drawable.background_bright, shadowOf(activity.frameLayout.getBackground()).getCreatedFromResId());
    }

    private void touch(int action, float spread) {
        PointerCoords a = new PointerCoords(), b = new PointerCoords();
        b.x = spread;
        // Two pointers, one at x 0 and one at x spread, so spread is their distance.
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, new int[]{0, 1},
                new PointerCoords[]{a, b}, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void zoom() {
        touch(MotionEvent.ACTION_POINTER_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 60);
        // The spread grows from 20 to 60, threefold, so the 10-pixel-wide image should show about
        // 3.33 pixels across; 10 / 3 is the integer 3, and the delta of 1 covers the gap.
        assertEquals(10 / 3, activity.imageView.getVisibleRectOnImage().width(), 1);
    }

    @Test
    public void back() {
        activity.findViewById(R.id.featherTitleAndBackButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void done() {
        activity.findViewById(R.id.featherDoneButton).performClick();
        // The toast's text is used as the path of the saved file.
        Bitmap saved = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast());
        // (9, 9) lies outside the square and stays transparent; (4, 4), inside it, keeps its exact
        // colour.
        assertEquals(0, saved.getPixel(9, 9));
        assertEquals(O, saved.getPixel(4, 4));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void help() {
        activity.findViewById(R.id.featherHelpButton).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void nativeRules() {
        // Outside pixels don't count; smooth counts diagonals, keeps colour.
        int[] dst = new int[9];
        activity.nativeRemoveSpike(new int[]{0, O, 0, O, O, 0, 0, 0, O}, dst, 3, 3);
        assertArrayEquals(new int[]{0, 0, 0, 0, O, 0, 0, 0, 0}, dst);
        activity.nativeClip1Px(new int[]{0, O, O, O, O, O, O, O, O}, dst, 3, 3);
        // Clip clears (1,0) and (0,1), which share a side with the clear corner, yet keeps (1,1),
        // which touches it only diagonally, and edge pixels such as (2,0).
        assertArrayEquals(new int[]{0, 0, O, 0, O, O, O, O, O}, dst);
        activity.nativeSmooth(new int[]{O, 0, 0, 0, 0xFF, 0, 0, 0, 0x110000FF}, dst, 3, 3);
        // (1,0) averages six in-image pixels, 255 / 6 = 42, and keeps its colour 0; the centre
        // averages nine, (255 + 0x11) / 9 = 30 = 0x1E, and keeps its blue; (2,1) gets 0x11 / 6 =
        // 2.
        assertArrayEquals(new int[]{O, 42 << 24, 0, 42 << 24, 0x1E0000FF, 2 << 24, 0, 2 << 24, 0x110000FF}, dst);
    }
}
