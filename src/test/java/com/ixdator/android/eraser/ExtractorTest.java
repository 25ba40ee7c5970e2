/*
 * Drives EraserActivity's extractor mode under Robolectric. open() saves a 3x3 white picture with
 * a black centre as the source file, sets up the activity, enters extractor mode and makes two
 * marked strokes. Several tests then read the preview's alpha at (0,0) and (1,1) through shown().
 * waterShed() skips the screen: it puts three bitmaps on the activity directly and calls
 * runWaterShed on a six-pixel grey strip.
 */
package com.ixdator.android.eraser;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ExtractorTest {
    /**
     * Not yet created; until open() replaces it with a set-up activity, it serves only as a
     * Context for file paths.
     */
    private EraserActivity activity = Robolectric.buildActivity(EraserActivity.class).get();
    private final Bitmap.Config argb = Bitmap.Config.ARGB_8888;

    /** Keep marks a black dot, remove its white ground. */
    private void open() {
        // Runs AsyncTask background work inline on the calling thread; results are still posted to
        // the main looper, hence idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        int w = WHITE;
        BitmapFileHelper.saveBitmap(Bitmap.createBitmap(new int[] {w, w, w, w, BLACK, w, w, w, w}, 3, 3, argb),
                BitmapFileHelper.getFile(activity, BitmapFileHelper.SOURCE_KEY));
        // The source file is written first, with the unset-up activity as Context, and only then
        // is the activity set up.
        activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
        idle();
        activity.extractorButton.performClick();
        stroke(1, 1, BLUE);
        stroke(0, 0, RED);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Strokes draw nothing here, so the mark is set first. */
    private void stroke(int x, int y, int color) {
        activity.extractorBitmap.setPixel(x, y, color);
        // ACTION_DOWN is 0 and ACTION_UP is 1, so this sends exactly a down, then an up, at view
        // point (50, 50).
        for (int action = MotionEvent.ACTION_DOWN; action <= MotionEvent.ACTION_UP; action++) {
            activity.eraserImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, 50, 0));
        }
        idle();
    }

    private String shown() {
        return alpha(activity.workingBitmap.getPixel(0, 0)) + " " + alpha(activity.workingBitmap.getPixel(1, 1));
    }

    @Test
    public void strokesMakeHistoryAndPreviewTheCutOut() {
        open();
        assertEquals("2", activity.extractorUndoButton.getText());
        assertEquals("0 255", shown());
    }

    @Test
    public void undoAndRedoLoadMarksFromFiles() {
        open();
        for (int i = 0; i < 3; i++) {
            // Emptying the cache each round makes undo and redo read the marks back from their
            // files: undo, redo, undo gives 255 255, then 0 255, then 255 255.
            activity.bitmapCache.evictAll();
            (i == 1 ? activity.extractorRedoButton : activity.extractorUndoButton).performClick();
            idle();
            assertEquals(i == 1 ? "0 255" : "255 255", shown());
        }
        // A new stroke after an undo must clear the redo history.
        stroke(2, 2, RED);
        assertTrue(activity.extractorRedoStack.isEmpty());
    }

    @Test
    public void leavingAsksThenKeepsTheCutOut() {
        open();
        // Cancelling keeps extractor mode, which the next round's first assert checks; confirming
        // switches to manual mode.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(activity.extractorButton.isSelected());
            activity.manualButton.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
        }
        assertTrue(activity.manualButton.isSelected());
        assertEquals(2, activity.eraserUndoStack.size());
        // source, two eraser entries, one blank marker entry
        assertEquals(4, BitmapFileHelper.getDir(activity).list().length);
        assertEquals(0, activity.extractorBitmap.getPixel(1, 1));
    }

    /** Grey 0 (transparent), 30, 60, 90, 150, 150. */
    private String waterShed(int width, int... mask) {
        int[] image = {0, 0xFF1E1E1E, 0xFF3C3C3C, 0xFF5A5A5A, 0xFF969696, 0xFF969696};
        // 6 / width gives a 6x1 row for width 6 and a 1x6 column for width 1, so growth is checked
        // along both axes.
        activity.baseBitmap = Bitmap.createBitmap(image, width, 6 / width, argb);
        activity.extractorBitmap = Bitmap.createBitmap(mask, width, 6 / width, argb);
        activity.workingBitmap = Bitmap.createBitmap(width, 6 / width, argb);
        String result = activity.runWaterShed() + " ";
        for (int i = 0; i < 6; i++) {
            result += alpha(activity.workingBitmap.getPixel(i % width, i / width)) > 0 ? "#" : ".";
        }
        return result;
    }

    @Test
    public void waterShedGrowsMarksByNeighbourDifference() {
        // 90 is nearer red's 150, but blue reaches it in steps of 30
        for (int width : new int[] {6, 1}) {
            // Place 0 prints '.' despite its keep mark; its source pixel is fully transparent.
            assertEquals("true .###..", waterShed(width, BLUE, 0, 0, 0, 0, RED));
        }
        // A mark with alpha 0x80, red or blue, is not taken as a mark: runWaterShed returns false
        // and places 1 to 5 all show.
        assertEquals("false .#####", waterShed(6, BLUE, 0, 0, 0, 0, 0x80FF0000));
        assertEquals("false .#####", waterShed(6, 0x800000FF, 0, 0, 0, 0, RED));
    }
}
