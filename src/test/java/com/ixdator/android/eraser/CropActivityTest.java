/*
 * Robolectric tests of the crop screen, opened on a 1600×1200 blank PNG, with the crop view laid
 * out at 800×600 so one view pixel is two picture pixels. drag sends a down, a single move and an
 * up to the crop view, and frame reads the frame in picture pixels. assertSourceSize idles the
 * looper, then reads the saved source that the eraser opens.
 */
package com.ixdator.android.eraser;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.photo.cut.out.studio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private File picture;
    private CropActivity activity;

    @Before
    public void setUp() throws Exception {
        // Background work runs inline; results still post to the main looper, which idle drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = open(Uri.fromFile(picture));
        // shows the picture at half size
        activity.cropImageView.layout(0, 0, 800, 600);
    }

    private static CropActivity open(Uri uri) {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, new Intent().setData(uri)).setup().get();
        // Window focus is given by hand and the looper is idled, so work the screen starts at that
        // point is done before any check.
        activity.onWindowFocusChanged(true);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float x, float y, float toX, float toY) {
        CropImageView view = activity.cropImageView;
        view.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(obtain(0, 0, ACTION_UP, toX, toY, 0));
    }

    private Rect frame() {
        return activity.cropImageView.getFrame();
    }

    private void assertSourceSize(String size) {
        idle();
        Bitmap source = BitmapFileHelper.loadBitmap(BitmapFileHelper.getFile(activity, BitmapFileHelper.SOURCE_KEY));
        assertEquals(size, source.getWidth() + "x" + source.getHeight());
    }

    @Test
    public void opensThePictureSampledDownWithTheWholeFrame() {
        // 320x470 display: 157,920 pixels, sample size 4
        assertEquals(400, activity.cropImageView.bitmap.getWidth());
        assertEquals(new Rect(0, 0, 1600, 1200), frame());
        assertTrue(activity.doneButton.isEnabled());
    }

    @Test
    public void doneCutsTheFrameAndOpensTheEraser() {
        // Dragging the corner at view (800, 600) to (200, 150) shrinks the frame to picture (0, 0,
        // 400, 300). Grabbing its middle at view (100, 75) and moving 200 view pixels each way
        // then shifts it by 400 picture pixels, to (400, 400, 800, 700).
        drag(800, 600, 200, 150);
        drag(100, 75, 300, 275);
        assertEquals(new Rect(400, 400, 800, 700), frame());
        activity.doneButton.performClick();
        assertFalse(activity.doneButton.isEnabled());
        // 400×300 is 120,000 pixels, within the budget, so the source is the frame at full size.
        assertSourceSize("400x300");
        assertEquals(EraserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The crop screen stays open under the eraser.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void frameStaysInThePictureAndAboveTheSmallestSize() {
        drag(800, 600, 400, 300);
        // Moving the (0, 0, 800, 600) frame by (590, 440) view pixels would put it at (1180, 880,
        // 1980, 1480). Instead it is held inside the picture at its bottom-right corner.
        drag(200, 150, 790, 590);
        assertEquals(new Rect(800, 600, 1600, 1200), frame());
        // View (400, 450) is picture (800, 900), on the frame's left edge. Dragging it to picture
        // x 1600 would leave no width, so the left edge stops MIN_FRAME_SIZE short of the right.
        drag(400, 450, 800, 450);
        assertEquals(new Rect(1600 - CropImageView.MIN_FRAME_SIZE, 600, 1600, 1200), frame());
    }

    @Test
    public void cutOverTheBudgetIsScaledDown() {
        // 560x560: no region sampling (315,840), scaled to 157,920 pixels
        drag(800, 600, 280, 280);
        // The frame becomes picture (0, 0, 560, 560), which is 313,600 pixels. 397 squared is
        // 157,609, under the budget, while 398 squared, 158,404, is over.
        activity.doneButton.performClick();
        assertSourceSize("397x397");
    }

    @Test
    public void unreadablePictureClosesWithAToast() {
        // With the file gone, done shows the cannot-read toast and closes, and opening the same
        // missing file closes at once too.
        picture.delete();
        activity.doneButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.crop_cannot_read), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(open(Uri.fromFile(picture)).isFinishing());
    }

    @Test
    public void backAndHelp() {
        // Help shows a dialog; the title back button closes the screen without asking.
        activity.helpButton.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.titleBackButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
