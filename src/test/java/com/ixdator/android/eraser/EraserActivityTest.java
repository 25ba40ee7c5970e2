/*
 * Drives the eraser screen end to end under Robolectric. A 40×30 source saved under SOURCE_KEY
 * before setup is what the screen opens. Touches go through the view's dispatchTouchEvent in view
 * coordinates. Every AsyncTask runs inline with its result posted to the main looper, so each
 * touch and click is followed by idling it. Tests check pixels of the working and original
 * bitmaps, the history stacks and their files, the view's visible rect, and the dialogs.
 */
package com.ixdator.android.eraser;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static com.ixdator.android.eraser.BitmapFileHelper.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    private ActivityController<EraserActivity> controller;
    private EraserActivity a;

    @Before
    public void open() {
        // 40 x 30, red, blue at x >= 30; the view is 320 x 181: 6.03 px a pixel.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // i % 10 gives columns 30 to 39 and i / 10 gives rows 0 to 29, so the right ten columns
        // turn blue.
        for (int i = 0; i < 300; i++) picture.setPixel(30 + i % 10, i / 10, Color.BLUE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(EraserActivity.class);
        // The source is saved before setup because opening the screen loads it as both the
        // original and the working bitmap.
        saveBitmap(picture, getFile(controller.get(), SOURCE_KEY));
        a = controller.setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float... xy) {
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids 0 and 1 are given, and only as many as there are coordinate pairs are used.
        // Idling after each event lets posted task results land.
        a.eraserImageView.dispatchTouchEvent(obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    /** An auto tap on the picture's (20, 15). */
    private void autoTap() {
        a.autoButton.performClick();
        // Offset 0 keeps the cursor under the finger. With the 241-pixel-wide picture centred in
        // the 320-pixel view, view (160, 90) is picture ((160 - 39.5) / 6.03, 90 / 6.03), about
        // (20, 15).
        a.offsetSeekBar.setProgress(0);
        touch(ACTION_DOWN, 160, 90);
        touch(ACTION_UP, 160, 90);
    }

    @Test
    public void opensOnTheCroppedPicture() {
        // Blue at (35, 5) shows the source was read. The extractor stack holds its first entry,
        // and with only the first eraser entry, undo stays disabled.
        assertEquals(Color.BLUE, a.workingBitmap.getPixel(35, 5));
        assertEquals(1, a.extractorUndoStack.size());
        assertTrue(a.manualButton.isSelected() && a.doneButton.isClickable());
        assertFalse(a.undoButton.isEnabled());
    }

    @Test
    public void autoTapErasesTheFlatAreaAndSurvivesRestore() {
        autoTap();
        // The OR is zero only if both pixels are fully transparent. So the fill spread over the
        // red area from (20, 15) to both corners, but not into the blue column at x 30.
        assertEquals(0, a.workingBitmap.getPixel(0, 0) | a.workingBitmap.getPixel(29, 29));
        assertEquals(Color.BLUE, a.workingBitmap.getPixel(30, 0));
        // After recreate, the working bitmap comes from the newest eraser entry and stays erased,
        // while the original is read again from the source.
        a = controller.recreate().get();
        idle();
        assertEquals(0, a.workingBitmap.getPixel(0, 0));
        assertEquals(Color.RED, a.originalBitmap.getPixel(0, 0));
    }

    @Test
    public void seekBarSetsTheSizeOrTheFillsThreshold() {
        a.seekBar.setProgress(7);
        assertEquals(" 7", a.seekBarValueTextView.getText().toString());
        // The cursor radius is 7 dip over 181 / 30 ≈ 6.03 view pixels per picture pixel, about
        // 1.16 picture pixels.
        assertEquals(7 / (181 / 30.0), a.eraserImageView.getCursorRadiusOnImage(), 1e-3);
        // The fill takes 4-neighbours within 10 of the seed's colour.
        a.autoButton.performClick();
        a.seekBar.setProgress(10);
        int s = 0xff808080, far = 0xff000000;
        int[] image = {s, s + 10, far, s, s + 11, far, s, far};
        // A 4×2 image filled from (0, 0): the s + 10 to its right is within 10 and cleared, while
        // the s + 11 below differs by 11 and stays. The s pixels at (3, 0) and (2, 1) are cut off
        // by far pixels.
        a.nativeFloodFill(image, 4, 2, 0, 0);
        assertArrayEquals(new int[] {0, 0, far, s, s + 11, far, s, far}, image);
    }

    @Test
    public void strokesPushHistoryAndUndoRedoWalkIt() {
        touch(ACTION_DOWN, 100, 150);
        touch(ACTION_UP, 100, 150);
        a.repairButton.performClick();
        touch(ACTION_DOWN, 100, 150);
        touch(ACTION_UP, 100, 150);
        // The first entry, plus one each for the manual and the repair stroke. The strokes land
        // near picture (10, 25) and leave (0, 0) red.
        assertEquals(3, a.eraserUndoStack.size());
        autoTap();
        // Undo and redo on cache misses, from the files.
        a.bitmapCache.evictAll();
        a.undoButton.performClick();
        idle();
        // Undo goes back to the state before the auto tap.
        assertEquals(Color.RED, a.workingBitmap.getPixel(0, 0));
        a.bitmapCache.evictAll();
        a.redoButton.performClick();
        idle();
        // Redo returns the erased state.
        assertEquals(0, a.workingBitmap.getPixel(0, 0));
        // A new entry drops the redo entry and its file.
        a.undoButton.performClick();
        idle();
        File dropped = getFile(a, a.eraserRedoStack.get(0));
        autoTap();
        // The redo entry's file is deleted, and redo is disabled.
        assertFalse(dropped.exists() || a.redoButton.isEnabled());
    }

    @Test
    public void failedSaveDropsTheEntry() throws Exception {
        // A file in the folder's place: saves fail.
        deleteAll(a);
        getDir(a).delete();
        new File(a.getFilesDir(), "work").createNewFile();
        autoTap();
        // The auto tap's entry was pushed and then dropped when its save failed, leaving only the
        // first entry.
        assertEquals(1, a.eraserUndoStack.size());
    }

    @Test
    public void zoomPansWithOneFingerAndPinchesWithTwo() {
        EraserImageView view = a.eraserImageView;
        // Manual: one finger doesn't pan.
        view.handleTouchEvent(obtain(0, 0, ACTION_DOWN, 100, 90, 0));
        view.handleTouchEvent(obtain(0, 0, ACTION_MOVE, 160, 90, 0));
        assertEquals(new Rect(0, 0, 40, 30), view.getVisibleRectOnImage());
        a.eraserZoomButton.performClick();
        touch(ACTION_DOWN, 100, 90);
        touch(ACTION_POINTER_DOWN | 1 << 8, 100, 90, 140, 90);
        touch(ACTION_MOVE, 80, 90, 160, 90);
        // Fingers 40 apart spread to 80 apart around the same midpoint x 120, doubling the scale
        // to about 12.06 view pixels per picture pixel. Picture x ≈ 13.35 stays under the
        // midpoint, so the 320×181 view covers about (3.4, 7.5) to (29.9, 22.5), reported as (3,
        // 7, 30, 23).
        assertEquals(new Rect(3, 7, 30, 23), view.getVisibleRectOnImage());
        touch(ACTION_POINTER_UP | 1 << 8, 80, 90, 160, 90);
        touch(ACTION_MOVE, 80, 90);
        touch(ACTION_MOVE, 140, 90);
        // After the second finger lifts, one finger moving 60 view pixels right, about 5 picture
        // pixels, shifts the view to about −1.6..24.9. This is kept inside the picture as 0..25.
        assertEquals(new Rect(0, 7, 25, 23), view.getVisibleRectOnImage());
    }

    @Test
    public void titleBarButtons() {
        a.backgroundColorButton.performClick();
        assertFalse(a.brightBackground);
        // The button switches to the dark background and swaps its own icon to match.
        assertEquals(com.photo.cut.out.studio.R.drawable.background_dark, shadowOf(a.frameLayout.getBackground()).getCreatedFromResId());
        assertEquals(com.photo.cut.out.studio.R.drawable.background_button_dark, shadowOf(a.backgroundColorButton.getCompoundDrawables()[1]).getCreatedFromResId());
        a.findViewById(com.photo.cut.out.studio.R.id.eraserHelpButton).performClick();
        assertTrue(getLatestAlertDialog().isShowing());
        a.titleBackButton.performClick();
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The exit dialog's negative button keeps the screen open.
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The back key asks the same question, and its positive button closes the screen once the
        // looper runs.
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneOpensFeatherOnTheErasedPicture() {
        autoTap();
        a.doneButton.performClick();
        assertEquals(FeatherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Done writes the erased working picture under RESULT_KEY and starts the feather screen.
        assertEquals(0, loadBitmap(getFile(a, RESULT_KEY)).getPixel(0, 0));
    }
}
