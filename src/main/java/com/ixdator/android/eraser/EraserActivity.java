/*
 * Lets the user cut an image out of its background by manual erasing, tap-triggered flood fill,
 * repair strokes that paint the original back in, and an extractor whose marker bitmap is the mask
 * input to a native watershed. onTouch routes each touch by the selected tool button, painting
 * onto workingBitmap, extractorBitmap or the repair mask, and each finished stroke pushes a bitmap
 * snapshot onto an undo stack. Snapshots live in an LRU memory cache under string keys; the stacks
 * hold only keys, so they fit in the saved instance state, and cache misses reload from
 * BitmapFileHelper files. The extractor keeps separate undo and redo stacks, and leaving it goes
 * through finishExtractor, which commits any watershed result to the eraser history.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photo.cut.out.studio.R;
import com.tushu.ads.sdk.Utils.OtherUtil;
import com.tushu.ads.sdk.Utils.TSResourceUtil;
import com.tushu.ads.sdk.Views.TSBannerAdViewEx;

import java.io.File;
import java.util.ArrayList;

public class EraserActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
	static {
		// Runs when the class is initialized, so the native methods below are linked before any
		// instance can call them; if the library cannot be loaded, class initialization fails with
		// an UnsatisfiedLinkError.
		System.loadLibrary("eraser");
	}
	
	/**
	 * Takes both images as packed ARGB int arrays of width*height; runWaterShed reads the result
	 * back out of the image array, and the returned flag becomes waterShedDone.
	 */
	private native boolean nativeWaterShed(int[] image, int[] mask, int width, int height);
	final native void nativeFloodFill(int[] image, int width, int height, int originX, int originY);

	/**
	 * Bundle keys for the four history stacks, tool sizes and the selected buttons, shared by
	 * onCreate, onRestoreInstanceState and onSaveInstanceState.
	 */
	private final String undoKeyEraser = "KEY_OF_UNDO_ARRAY_LIST_ERASER";
	private final String redoKeyEraser = "KEY_OF_REDO_ARRAY_LIST_ERASER";
	private final String undoKeyExtractor = "KEY_OF_UNDO_ARRAY_LIST_EXTRACTOR";
	private final String redoKeyExtractor = "KEY_OF_REDO_ARRAY_LIST_EXTRACTOR";
	private final String eraserWidthKey = "KEY_OF_ERASER_WIDTH_DIP";
	private final String autoThresholdKey = "KEY_OF_AUTO_THRESHOLD";
	private final String selectedEraserButtonKey = "KEY_OF_SELECTED_ERASER_BUTTON_ID";
	private final String selectedExtractorButtonKey = "KEY_OF_SELECTED_EXTRACTOR_BUTTON_ID";
	
	/**
	 * Holds history snapshots by key; a miss means the bitmap must be reloaded from its file
	 * through BitmapFileHelper.
	 */
	LruCache<String, Bitmap> bitmapCache;
	/**
	 * Snapshot keys with the newest at index 0; after a push, entry 0 matches the current
	 * workingBitmap, so an undo needs at least two entries and restores entry 1.
	 */
	ArrayList<String> eraserUndoStack;
	ArrayList<String> eraserRedoStack;
	ArrayList<String> extractorUndoStack;
	ArrayList<String> extractorRedoStack;

	FrameLayout frameLayout;
	Button backgroundColorButton;
	Button titleBackButton;
	Button doneButton;
	EraserImageView eraserImageView;

	Button undoButton;
	Button redoButton;
	double eraserWidthDip;
	double imageWidth;
	double imageHeight;
	Canvas workingCanvas;
	Bitmap workingBitmap;
	Bitmap extractorBitmap;
	Canvas extractorCanvas;
	/**
	 * True while the extractor tool owns the image; it hides the main undo/redo counts and makes
	 * the other tool buttons ask before leaving.
	 */
	boolean extractorActive = false;
	int selectedEraserButtonId;
	int selectedExtractorButtonId;
	TextView seekBarTitleTextView;
	SeekBar seekBar;
	TextView seekBarValueTextView;

	TextView offsetSeekBarTitleTextView;
	SeekBar offsetSeekBar;
	Paint repairPaint;
	Bitmap originalBitmap;
	Paint srcInPaint;
	Paint srcPaint;
	Bitmap maskBitmap;
	Canvas maskCanvas;
	Rect dirtyRect;
	Paint colorFilterPaint;
	/**
	 * Copy of workingBitmap taken the first time the extractor opens and reused afterwards;
	 * runWaterShed reads its pixels as the image to segment.
	 */
	Bitmap baseBitmap = null;

	boolean autoPending = false;

	double autoThreshold;

	Button autoButton;
	Button manualButton;
	Button repairButton;
	Paint clearPaint;
	Paint eraserPaint;
	double brushWidth;
	double lastTouchX, lastTouchY;
	Button extractorButton;
	/**
	 * Set from the native watershed result; finishExtractor checks it to decide whether the
	 * extractor changed workingBitmap and needs an eraser history entry.
	 */
	boolean waterShedDone = false;
	private boolean stateLoaded = false;
	private TSBannerAdViewEx mAdBannerView;
	public EraserActivity() {
		super();
	}

	/**
	 * Highlights only the chosen extractor button and configures the view mode and eraserPaint for
	 * it; keep and remove paint opaque blue or red with SRC so a new stroke replaces any earlier
	 * marker, unselect switches to CLEAR so strokes erase markers, and zoom disables the size
	 * controls because it draws nothing. An id matching none of the four buttons changes nothing.
	 */
	private void selectExtractorTool(final int currentButton) {
		if (currentButton == extractorKeepButton.getId()) {
			selectedExtractorButtonId = currentButton;

			extractorKeepButton.setSelected(true);
			extractorRemoveButton.setSelected(false);
			extractorUnselectButton.setSelected(false);
			extractorZoomButton.setSelected(false);

			eraserImageView.setMode(5);

			eraserPaint.setColor(Color.BLUE);
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

			eraserImageView.setCursorEnabled(true);

			setSeekBarControlsEnabled(true);

		} else if (currentButton == extractorRemoveButton.getId()) {
			selectedExtractorButtonId = currentButton;

			extractorKeepButton.setSelected(false);
			extractorRemoveButton.setSelected(true);
			extractorUnselectButton.setSelected(false);
			extractorZoomButton.setSelected(false);

			eraserImageView.setMode(6);

			eraserPaint.setColor(Color.RED);
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

			eraserImageView.setCursorEnabled(false);

			setSeekBarControlsEnabled(true);

		} else if (currentButton == extractorUnselectButton.getId()) {
			selectedExtractorButtonId = currentButton;

			extractorKeepButton.setSelected(false);
			extractorRemoveButton.setSelected(false);
			extractorUnselectButton.setSelected(true);
			extractorZoomButton.setSelected(false);

			eraserImageView.setMode(7);

			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			setSeekBarControlsEnabled(true);

		} else if (currentButton == extractorZoomButton.getId()) {
			selectedExtractorButtonId = currentButton;

			extractorKeepButton.setSelected(false);
			extractorRemoveButton.setSelected(false);
			extractorUnselectButton.setSelected(false);
			extractorZoomButton.setSelected(true);

			eraserImageView.setMode(8);

			setSeekBarControlsEnabled(false);
		}
	}

	/**
	 * Enables or disables both seek bars with their labels as one group, so the size and
	 * cursor-offset controls always share a state.
	 */
	private void setSeekBarControlsEnabled(Boolean enabled) {
		seekBarTitleTextView.setEnabled(enabled);
		seekBarValueTextView.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		offsetSeekBarTitleTextView.setEnabled(enabled);
		offsetSeekBar.setEnabled(enabled);
	}

	/**
	 * Passing false disables both buttons without touching their labels, which history pushes and
	 * pending loads use to block clicks. With true, undo shows the number of steps it can take,
	 * which is stack size minus one because entry 0 is the current state: three entries show "2".
	 * Redo shows the plain redo count, and while the extractor is active both fall back to their
	 * disabled text labels.
	 */
	private void updateUndoRedoButtons(boolean enable) {
		if (!enable) {
			undoButton.setEnabled(false);
			redoButton.setEnabled(false);
		} else {
			if (eraserUndoStack.size() > 1 && !extractorActive) {
				undoButton.setEnabled(true);
				undoButton.setText("" + (eraserUndoStack.size() - 1));
			} else {
				undoButton.setEnabled(false);
				undoButton.setText(getText(R.string.undo));
			}

			if (eraserRedoStack.size() > 0 && !extractorActive) {
				redoButton.setEnabled(true);
				redoButton.setText("" + eraserRedoStack.size());
			} else {
				redoButton.setEnabled(false);
				redoButton.setText(getText(R.string.redo));
			}
		}
	}

	private void setExtractorPanelVisible(Boolean visible) {
		if (visible) {
			extractorPanel.setVisibility(View.VISIBLE);
		} else {
			extractorPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same rules as updateUndoRedoButtons applied to the extractor stacks, without the
	 * extractorActive check, because these buttons sit on the extractor panel.
	 */
	private void updateExtractorUndoRedoButtons(boolean enable) {
		if (!enable) {
			extractorUndoButton.setEnabled(false);
			extractorRedoButton.setEnabled(false);
		} else {
			if (extractorUndoStack.size() > 1) {
				extractorUndoButton.setEnabled(true);
				extractorUndoButton.setText("" + (extractorUndoStack.size() - 1));
			} else {
				extractorUndoButton.setEnabled(false);
				extractorUndoButton.setText(getText(R.string.undo));
			}

			if (extractorRedoStack.size() > 0) {
				extractorRedoButton.setEnabled(true);
				extractorRedoButton.setText("" + extractorRedoStack.size());
			} else {
				extractorRedoButton.setEnabled(false);
				extractorRedoButton.setText(getText(R.string.redo));
			}
		}
	}

	// Restores the previous eraser state and discards the newest history entry
	static void dropLatestEraserHistory(EraserActivity activity) {
		// Needs two entries: entry 1 becomes the image on the working canvas and entry 0 is
		// dropped from the undo stack without being moved to redo.
		if (activity.eraserUndoStack.size() > 1) {
			String key = activity.eraserUndoStack.get(1);

			Bitmap bitmap = activity.bitmapCache.get(key);

			// A cache miss is reloaded from its file on the calling thread and re-cached before
			// drawing.
			if (bitmap == null) {

				File file = BitmapFileHelper.getFile(activity, key);

				bitmap = BitmapFileHelper.loadBitmap(file);

				activity.bitmapCache.put(key, bitmap);
			}

			// Clearing first matters because drawBitmap blends with its default paint; without the
			// clear, transparent parts of the snapshot would let erased or repaired pixels from
			// the current image show through.
			activity.workingCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			activity.workingCanvas.drawBitmap(bitmap, 0, 0, null);

			String removedKey = activity.eraserUndoStack.remove(0);

			// The key is already off the stack, so its stored bitmap is only handed to the discard
			// task here.
			new DiscardHistoryTask(activity, removedKey).execute();
		}
	}

	/**
	 * Static entry points that let code holding only an activity reference re-enable and relabel
	 * the undo/redo buttons.
	 */
	static void refreshUndoRedoButtons(EraserActivity activity) {
		activity.updateUndoRedoButtons(true);
	}

	static void refreshExtractorUndoRedoButtons(EraserActivity activity) {
		activity.updateExtractorUndoRedoButtons(true);
	}

	Boolean multiTouch = false;
	int moveCount = 0;

	boolean brightBackground = true;

	LinearLayout extractorPanel;
	Button extractorKeepButton;
	Button extractorRemoveButton;
	Button extractorUnselectButton;
	Button extractorZoomButton;
	Button extractorUndoButton;
	Button extractorRedoButton;
	Button eraserZoomButton;

	/**
	 * Buttons are disabled before the snapshot is taken, so an undo cannot run while the new entry
	 * is still being handed off. The copy is separate from workingBitmap, so later strokes do not
	 * change the stored state; it goes into the cache at once and the save task gets the same
	 * bitmap and key.
	 */
	final void pushEraserHistory() {

		updateUndoRedoButtons(false);

		Bitmap historyBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
		String key = BitmapFileHelper.newKey();
		eraserUndoStack.add(0, key);
		bitmapCache.put(key, historyBitmap);

		new SaveEraserHistoryTask(this, historyBitmap, key).execute();

	}

	/**
	 * Redraws the newest snapshot, entry 0, without changing either stack, which discards strokes
	 * painted since the last push; onTouch uses this to cancel a stroke when a second finger lands
	 * early. An empty stack leaves the image unchanged.
	 */
	private void undoEraser() {
		if (eraserUndoStack.size() > 0) {

			String key = eraserUndoStack.get(0);

			Bitmap bitmap = bitmapCache.get(key);

			// If it's not in the memory cache, load it by its key
			if (bitmap == null) {

				File file = BitmapFileHelper.getFile(this, key);

				bitmap = BitmapFileHelper.loadBitmap(file);

				bitmapCache.put(key, bitmap);
			}

			workingCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			workingCanvas.drawBitmap(bitmap, 0, 0, null);
			eraserImageView.invalidate();

		}
	}

	/**
	 * Extractor counterpart of pushEraserHistory: snapshots extractorBitmap under a new key at
	 * index 0 of extractorUndoStack and hands it to the save task.
	 */
	final void pushExtractorHistory() {
		updateExtractorUndoRedoButtons(false);

		Bitmap historyBitmap = extractorBitmap.copy(Bitmap.Config.ARGB_8888, true);

		String key = BitmapFileHelper.newKey();

		bitmapCache.put(key, historyBitmap);
		extractorUndoStack.add(0, key);
				
		new SaveExtractorHistoryTask(this, historyBitmap, key).execute();
		

	}

	/**
	 * Redraws extractor entry 0 over the marker canvas, reverting marker strokes made since the
	 * last push; both stacks stay unchanged.
	 */
	private void undoExtractor() {
		if (extractorUndoStack.size() > 0) {
			String key;

			key = extractorUndoStack.get(0);

			Bitmap bitmap = null;

			// Look for bitmap in memory cache
			bitmap = bitmapCache.get(key);

			// If it's not in the memory cache, load it by its key
			if (bitmap == null) {

				File file = BitmapFileHelper.getFile(this, key);

				bitmap = BitmapFileHelper.loadBitmap(file);

				bitmapCache.put(key, bitmap);
			}

			extractorCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			extractorCanvas.drawBitmap(bitmap, 0, 0, null);
			eraserImageView.invalidate();
		}
	}

	private void updateExtractorPreview() {
		new ExtractorPreviewTask(this).execute();

	}

	/**
	 * Switches both the frame background and the toggle button's top icon between the bright and
	 * dark drawables, based on brightBackground.
	 */
	final void updateBackgroundColor() {
		Resources r = getResources();
		if (brightBackground) {
			frameLayout.setBackgroundDrawable(r.getDrawable(R.drawable.background_bright));
			backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.background_button_bright, 0, 0);
		} else {
			frameLayout.setBackgroundDrawable(r.getDrawable(R.drawable.background_dark));
			backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.background_button_dark, 0, 0);
		}
	}

	@Override
	public void onClick(View view) {

		// Any click other than the auto button cancels a pending auto action, so it cannot run
		// after the user has moved on.
		if (view.getId() != R.id.eraserAutoButton) {
			autoPending = false;
		}

		switch (view.getId()) {

		case R.id.eraserExtractorKeepButton:
		case R.id.eraserExtractorRemoveButton:
		case R.id.eraserExtractorUnselectButton:
		case R.id.eraserExtractorZoomButton:
			selectExtractorTool(view.getId());
			eraserImageView.invalidate();
			break;

		case R.id.eraserExtractorUndoButton:
			// Entry 0 is the current marker state, so undo restores entry 1 and moves entry 0 to
			// the front of the redo stack. Example: undo [C, B, A] with redo [] becomes [B, A]
			// with redo [C], and the canvas shows B.
			if (extractorUndoStack.size() > 1) {
				updateExtractorUndoRedoButtons(false);
				String toRecallKey = extractorUndoStack.get(1);
				Bitmap toRecallBitmap = bitmapCache.get(toRecallKey);
				if (toRecallBitmap != null) {

					extractorCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
					extractorCanvas.drawBitmap(toRecallBitmap, 0, 0, null);
					eraserImageView.invalidate();

					String topItem = extractorUndoStack.get(0);
					extractorRedoStack.add(0, topItem);
					extractorUndoStack.remove(topItem);

					updateExtractorUndoRedoButtons(true);
					updateExtractorPreview();

				} else {

					// On a cache miss the loading task takes over. Both extractor buttons were
					// disabled above and stay disabled here.
					new LoadExtractorUndoTask(this, toRecallKey).execute();

				}

			}
			break;

		case R.id.eraserExtractorRedoButton:
			// Redo draws redo entry 0 and moves that key back to the front of the undo stack,
			// reversing the undo step above: [B, A] with redo [C] becomes [C, B, A] with redo [].
			if (extractorRedoStack.size() > 0) {
				updateExtractorUndoRedoButtons(false);
				String toRedoKey = extractorRedoStack.get(0);
				Bitmap toRedoBitmap = bitmapCache.get(toRedoKey);
				if (toRedoBitmap != null) {

					extractorCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
					extractorCanvas.drawBitmap(toRedoBitmap, 0, 0, null);
					eraserImageView.invalidate();

					extractorUndoStack.add(0, toRedoKey);
					extractorRedoStack.remove(toRedoKey);

					updateExtractorUndoRedoButtons(true);

					updateExtractorPreview();
				} else {

					new LoadExtractorRedoTask(this, toRedoKey).execute();

				}
			}
			break;

		case R.id.eraserUndoButton:
			// Same two-snapshot rule as the extractor undo above, applied to the working bitmap.
			// While a snapshot loads, both buttons stay disabled.
			if (eraserUndoStack.size() > 1) {
				updateUndoRedoButtons(false);
				String toRecallKey = eraserUndoStack.get(1);
				Bitmap toRecallBitmap = bitmapCache.get(toRecallKey);
				if (toRecallBitmap != null) {

					workingCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
					workingCanvas.drawBitmap(toRecallBitmap, 0, 0, null);
					eraserImageView.invalidate();

					String topItem = eraserUndoStack.get(0);
					eraserRedoStack.add(0, topItem);
					eraserUndoStack.remove(topItem);

					updateUndoRedoButtons(true);
				} else {

					new LoadEraserBitmapTask(this, toRecallKey).execute();

				}

			}
			break;

		case R.id.eraserRedoButton:
			if (eraserRedoStack.size() > 0) {
				updateUndoRedoButtons(false);
				String toRedoKey = eraserRedoStack.get(0);
				Bitmap toRedoBitmap = bitmapCache.get(toRedoKey);
				if (toRedoBitmap != null) {

					workingCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
					workingCanvas.drawBitmap(toRedoBitmap, 0, 0, null);
					eraserImageView.invalidate();

					eraserUndoStack.add(0, toRedoKey);
					eraserRedoStack.remove(toRedoKey);

					updateUndoRedoButtons(true);

				} else {

					new LoadEraserRedoTask(this, toRedoKey).execute();

				}
			}
			break;

		case R.id.eraserExtractorButton:
			selectTool(view.getId(), selectedExtractorButtonId);
			break;

		case R.id.eraserAutoButton: {
			if (extractorActive) {
				// An undo stack of two or more, or any redo entry, means the user edited markers,
				// so leaving asks for confirmation through a dialog; the exit listener receives
				// the clicked view. Otherwise the extractor finishes silently and the requested
				// tool opens at once. The manual, repair and zoom cases below repeat this pattern.
				if (extractorUndoStack.size() >= 2 || extractorRedoStack.size() > 0) {
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertDialog))
							.setTitle(getResources().getText(R.string.dialog_title_exit_extractor))
							.setMessage(getResources().getText(R.string.dialog_message_exit_extractor))
							.setPositiveButton(getResources().getText(R.string.exit_extractor), new ExitExtractorListener(this, view))
							.setNegativeButton(getResources().getText(R.string.cancel), new CancelExitExtractorListener(this))
							.show();
				} else {
					finishExtractor();
					selectTool(view.getId(), selectedExtractorButtonId);
				}

			} else {
				selectTool(view.getId(), selectedExtractorButtonId);
			}

			break;
		}

		case R.id.eraserManualButton: {
			if (extractorActive) {
				if (extractorUndoStack.size() >= 2 || extractorRedoStack.size() > 0) {
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertDialog))
							.setTitle(getResources().getText(R.string.dialog_title_exit_extractor))
							.setMessage(getResources().getText(R.string.dialog_message_exit_extractor))
							.setPositiveButton(getResources().getText(R.string.exit_extractor), new ExitExtractorListener(this, view))
							.setNegativeButton(getResources().getText(R.string.cancel), new CancelExitExtractorListener(this))
							.show();
				} else {
					finishExtractor();
					selectTool(view.getId(), selectedExtractorButtonId);
				}
			} else {
				selectTool(view.getId(), selectedExtractorButtonId);
			}

			break;
		}

		case R.id.eraserRepairButton: {
			if (extractorActive) {
				if (extractorUndoStack.size() >= 2 || extractorRedoStack.size() > 0) {
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertDialog))
							.setTitle(getResources().getText(R.string.dialog_title_exit_extractor))
							.setMessage(getResources().getText(R.string.dialog_message_exit_extractor))
							.setPositiveButton(getResources().getText(R.string.exit_extractor), new ExitExtractorListener(this, view))
							.setNegativeButton(getResources().getText(R.string.cancel), new CancelExitExtractorListener(this))
							.show();
				} else {
					finishExtractor();
					selectTool(view.getId(), selectedExtractorButtonId);
				}
			} else {
				selectTool(view.getId(), selectedExtractorButtonId);
			}

			break;
		}

		case R.id.eraserZoomButton:
			if (extractorActive) {
				if (extractorUndoStack.size() >= 2 || extractorRedoStack.size() > 0) {
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertDialog))
							.setTitle(getResources().getText(R.string.dialog_title_exit_extractor))
							.setMessage(getResources().getText(R.string.dialog_message_exit_extractor))
							.setPositiveButton(getResources().getText(R.string.exit_extractor), new ExitExtractorListener(this, view))
							.setNegativeButton(getResources().getText(R.string.cancel), new CancelExitExtractorListener(this))
							.show();
				} else {
					finishExtractor();
					selectTool(view.getId(), selectedExtractorButtonId);
				}
			} else {
				selectTool(view.getId(), selectedExtractorButtonId);
			}

			break;
		}

	}

	/**
	 * Selects one tool button and reconfigures the seek bar, view mode, cursor and extractor panel
	 * for it. defaultExtractor chooses which extractor sub-tool opens when the extractor button is
	 * the one selected. The auto tool reuses the single size seek bar to show autoThreshold, while
	 * manual and repair show eraserWidthDip. An unknown id only triggers the final invalidate.
	 */
	final void selectTool(final int currentButton, int defaultExtractor) {
		if (currentButton == extractorButton.getId()) {

			extractorButton.setSelected(true);
			autoButton.setSelected(false);
			manualButton.setSelected(false);
			repairButton.setSelected(false);
			eraserZoomButton.setSelected(false);

			// Runs only on entering the extractor, not when switching between its sub-tools, so
			// eraser undo/redo is disabled once and the view shows baseBitmap during marking.
			if (!extractorActive) {

				extractorActive = true;

				seekBarTitleTextView.setText(getResources().getString(R.string.marker_size));
				seekBar.setProgress((int) eraserWidthDip);
				updateSeekBarValue();

				updateUndoRedoButtons(false);

				// The base copy is made only once per activity, so reopening the extractor
				// segments the same image it was first given, not later eraser results.
				if (baseBitmap == null) {
					baseBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
				}

				eraserImageView.setOriginalBitmap(baseBitmap);

			}

			setExtractorPanelVisible(true);

			selectExtractorTool(defaultExtractor);


		} else if (currentButton == autoButton.getId()) {

			extractorButton.setSelected(false);
			autoButton.setSelected(true);
			manualButton.setSelected(false);
			repairButton.setSelected(false);
			eraserZoomButton.setSelected(false);

			seekBarTitleTextView.setText(getResources().getString(R.string.auto_threshold));
			seekBar.setProgress((int) autoThreshold);
			updateSeekBarValue();

			eraserImageView.setMode(1);
			eraserImageView.setCursorEnabled(false);

			setSeekBarControlsEnabled(true);

			setExtractorPanelVisible(false);


		} else if (currentButton == manualButton.getId()) {

			extractorButton.setSelected(false);
			autoButton.setSelected(false);
			manualButton.setSelected(true);
			repairButton.setSelected(false);
			eraserZoomButton.setSelected(false);

			seekBarTitleTextView.setText(getResources().getString(R.string.manual_size));
			seekBar.setProgress((int) eraserWidthDip);
			updateSeekBarValue();

			eraserImageView.setMode(2);
			eraserImageView.setCursorEnabled(false);

			setSeekBarControlsEnabled(true);

			setExtractorPanelVisible(false);


		} else if (currentButton == repairButton.getId()) {

			extractorButton.setSelected(false);
			autoButton.setSelected(false);
			manualButton.setSelected(false);
			repairButton.setSelected(true);
			eraserZoomButton.setSelected(false);

			seekBarTitleTextView.setText(getResources().getString(R.string.repair_size));
			seekBar.setProgress((int) eraserWidthDip);
			updateSeekBarValue();

			eraserImageView.setMode(3);
			eraserImageView.setCursorEnabled(true);

			setSeekBarControlsEnabled(true);

			setExtractorPanelVisible(false);

		} else if (currentButton == eraserZoomButton.getId()) {

			extractorButton.setSelected(false);
			autoButton.setSelected(false);
			manualButton.setSelected(false);
			repairButton.setSelected(false);
			eraserZoomButton.setSelected(true);

			eraserImageView.setMode(4);

			setSeekBarControlsEnabled(false);

			setExtractorPanelVisible(false);

		}

		eraserImageView.invalidate();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eraser);
		
		// Lifecycle hooks of the ad helper bracket this activity: activityCreate here,
		// activityResume in onResume, activityPause in onPause and onDestroy.
		OtherUtil.activityCreate(EraserActivity.this);

		mAdBannerView = (TSBannerAdViewEx) this.findViewById(TSResourceUtil.getId(this,"ad_banner_id"));
		titleBackButton = (Button) findViewById(R.id.eraserTitleAndBackButton);
		offsetSeekBar = (SeekBar) findViewById(R.id.eraserOffsetSeekBar);
		offsetSeekBarTitleTextView = (TextView) findViewById(R.id.eraserOffsetSeekBarTitleTextView);
		Button helpButton = (Button) findViewById(R.id.eraserHelpButton);
		doneButton = (Button) findViewById(R.id.eraserDoneButton);
		titleBackButton.setOnClickListener(new TitleBackClickListener(this));
		// The back and done buttons start non-clickable; nothing in onCreate enables them.
		titleBackButton.setClickable(false);

		helpButton.setOnClickListener(new HelpClickListener(this));

		doneButton.setOnClickListener(new DoneClickListener(this));
		doneButton.setClickable(false);

		frameLayout = (FrameLayout) findViewById(R.id.eraserFrameLayout);

		backgroundColorButton = (Button) findViewById(R.id.eraserBackgroundColorButton);


		backgroundColorButton.setOnClickListener(new BackgroundToggleListener(this));

		brightBackground = true;

		if (savedInstanceState != null) {
			// The background brightness survives recreation through the bundle; otherwise it
			// starts bright.
			brightBackground = savedInstanceState.getBoolean("KEY_OF_IS_BRIGHT");
		}
		updateBackgroundColor();

		eraserImageView = (EraserImageView) findViewById(R.id.eraserImageView);
		eraserImageView.setOnTouchListener(this);

		extractorPanel = (LinearLayout) findViewById(R.id.eraserExtractorPanel);
		extractorKeepButton = (Button) findViewById(R.id.eraserExtractorKeepButton);
		extractorRemoveButton = (Button) findViewById(R.id.eraserExtractorRemoveButton);
		extractorUnselectButton = (Button) findViewById(R.id.eraserExtractorUnselectButton);
		extractorZoomButton = (Button) findViewById(R.id.eraserExtractorZoomButton);
		extractorUndoButton = (Button) findViewById(R.id.eraserExtractorUndoButton);
		extractorRedoButton = (Button) findViewById(R.id.eraserExtractorRedoButton);
		extractorKeepButton.setOnClickListener(this);
		extractorRemoveButton.setOnClickListener(this);
		extractorUnselectButton.setOnClickListener(this);
		extractorZoomButton.setOnClickListener(this);
		extractorUndoButton.setOnClickListener(this);
		extractorRedoButton.setOnClickListener(this);
		extractorKeepButton.setSelected(false);
		extractorRemoveButton.setSelected(false);
		extractorUnselectButton.setSelected(false);
		extractorZoomButton.setSelected(false);

		seekBarTitleTextView = (TextView) findViewById(R.id.eraserSeekBarTitleTextView);
		seekBar = (SeekBar) findViewById(R.id.eraserSeekBar);
		seekBarValueTextView = (TextView) findViewById(R.id.eraserSeekBarValueTextView);
		undoButton = (Button) findViewById(R.id.eraserUndoButton);
		redoButton = (Button) findViewById(R.id.eraserRedoButton);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		extractorButton = (Button) findViewById(R.id.eraserExtractorButton);
		autoButton = (Button) findViewById(R.id.eraserAutoButton);
		manualButton = (Button) findViewById(R.id.eraserManualButton);
		repairButton = (Button) findViewById(R.id.eraserRepairButton);
		eraserZoomButton = (Button) findViewById(R.id.eraserZoomButton);

		extractorButton.setOnClickListener(this);
		autoButton.setOnClickListener(this);
		manualButton.setOnClickListener(this);
		repairButton.setOnClickListener(this);
		eraserZoomButton.setOnClickListener(this);

		extractorButton.setSelected(false);
		autoButton.setSelected(false);
		manualButton.setSelected(false);
		repairButton.setSelected(false);
		eraserZoomButton.setSelected(false);

		// Extractor marker paint: SRC with antialiasing off, so strokes have hard edges and
		// replace the previous marker pixels instead of blending with them.
		eraserPaint = new Paint();
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setAntiAlias(false);
		eraserPaint.setColor(Color.BLUE);


		// Manual eraser paint: CLEAR turns every covered pixel of workingBitmap transparent, and
		// round caps and joins keep joined line segments free of gaps.
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setStrokeCap(Paint.Cap.ROUND);
		clearPaint.setStrokeJoin(Paint.Join.ROUND);
		clearPaint.setAntiAlias(true);

		// Each output channel is built from the source alpha scaled by 255, so any pixel with
		// nonzero alpha becomes opaque white and a fully transparent pixel stays transparent;
		// repair uses this to turn the visible part of workingBitmap into a mask.
		colorFilterPaint = new Paint();
		colorFilterPaint.setColorFilter(new ColorMatrixColorFilter(
				new ColorMatrix(new float[] { 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0 })));

		repairPaint = new Paint();
		repairPaint.setColor(Color.WHITE);
		repairPaint.setStrokeCap(Paint.Cap.ROUND);
		repairPaint.setStrokeJoin(Paint.Join.ROUND);
		repairPaint.setAntiAlias(true);

		// Repair draws the original through SRC_IN so it appears only where the mask is opaque,
		// then copies the result back with SRC so it replaces the region instead of blending into
		// it.
		srcInPaint = new Paint();
		srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		srcPaint = new Paint();
		srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

		dirtyRect = new Rect();

		// The cursor offset ranges from 0 to 90 and starts at its maximum, and that value is
		// passed to the view right away so the first touch already uses it.
		offsetSeekBar.setMax(90);

		offsetSeekBar.setProgress(90);
		eraserImageView.setCursorOffsetDip(offsetSeekBar.getProgress());

		offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener(this));

		// The shared seek bar tops out at 50, which caps both the eraser width and the auto
		// threshold it displays.
		seekBar.setMax(50);

		seekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));

		// The bitmap cache may take a quarter of the memory still available
		long allocatedMemoryBytes = Runtime.getRuntime().totalMemory();
		// maxMemory minus the bytes in use (total minus free) is the heap headroom still
		// available. Example: max 256 MB, total 64 MB, free 16 MB gives 48 MB in use and 208 MB
		// headroom, so the cache gets 52 MB.
		long freeMemoryBytes = Runtime.getRuntime().maxMemory() - (allocatedMemoryBytes - Runtime.getRuntime().freeMemory());

		int cacheSize = (int) (freeMemoryBytes / 4);

		bitmapCache = new BitmapLruCache(this, cacheSize);

		if (savedInstanceState != null) {
			// Restoring the key lists keeps the snapshots reachable after recreation; the bitmaps
			// themselves come back through cache misses.
			eraserUndoStack = savedInstanceState.getStringArrayList(undoKeyEraser);
			eraserRedoStack = savedInstanceState.getStringArrayList(redoKeyEraser);
		} else {
			eraserUndoStack = new ArrayList<String>();
			eraserRedoStack = new ArrayList<String>();
		}
		// Both sets of history buttons start disabled; this method leaves them so.
		updateUndoRedoButtons(false);

		if (savedInstanceState != null) {
			extractorUndoStack = savedInstanceState.getStringArrayList(undoKeyExtractor);
			extractorRedoStack = savedInstanceState.getStringArrayList(redoKeyExtractor);
		} else {
			extractorUndoStack = new ArrayList<String>();
			extractorRedoStack = new ArrayList<String>();
		}
		updateExtractorUndoRedoButtons(false);

		// Defaults only: onRestoreInstanceState runs after onCreate and overwrites them with the
		// saved values.
		eraserWidthDip = 15.0;
		autoThreshold = 25.0;

		if (savedInstanceState != null) {
			selectedEraserButtonId = savedInstanceState.getInt(selectedEraserButtonKey);
			selectedExtractorButtonId = savedInstanceState.getInt(selectedExtractorButtonKey);
		} else {
			// Fresh start defaults: manual erasing as the main tool and keep as the extractor
			// sub-tool.
			selectedEraserButtonId = manualButton.getId();
			selectedExtractorButtonId = extractorKeepButton.getId();
		}

		setSeekBarControlsEnabled(false);

	}

	@Override
	protected void onDestroy() {
		OtherUtil.activityPause(this);
		mAdBannerView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Numbers below 10 get a leading space, so 5 shows as " 5" and takes the same width as a
	 * two-digit value.
	 */
	final void updateSeekBarValue() {
		int sb = seekBar.getProgress();

		if (sb < 10) {
			seekBarValueTextView.setText(" " + sb);
		} else {
			seekBarValueTextView.setText(String.valueOf(sb));
		}
	}

	/**
	 * Order matters: extractorActive is cleared first so updateUndoRedoButtons can enable the
	 * eraser buttons again, and a successful watershed is pushed before that so the new
	 * workingBitmap is entry 0 and the step can be undone.
	 */
	final void finishExtractor() {
		extractorActive = false;

		if (waterShedDone) {
			waterShedDone = false;

			pushEraserHistory();

		}

		updateUndoRedoButtons(true);

		eraserImageView.setOriginalBitmap(originalBitmap);

		new FinishExtractorTask(this).execute();
	}

	/**
	 * Requires extractorBitmap to be at least as large as baseBitmap, since both are read with
	 * baseBitmap's width and height. The native call segments the base pixels using the marker
	 * pixels as the mask, and its output is written into workingBitmap even when it returns false;
	 * waterShedDone records the result.
	 */
	final boolean runWaterShed() {

		int width = baseBitmap.getWidth();
		int height = baseBitmap.getHeight();
		int[] baseBitmapArray = new int[width * height];
		int[] extractorBitmapArray = new int[width * height];

		baseBitmap.getPixels(baseBitmapArray, 0, width, 0, 0, width, height);

		extractorBitmap.getPixels(extractorBitmapArray, 0, width, 0, 0, width, height);

		boolean result = nativeWaterShed(baseBitmapArray, extractorBitmapArray, width, height);

		workingBitmap.setPixels(baseBitmapArray, 0, width, 0, 0, width, height);

		waterShedDone = result;

		return result;
	}

	final void floodFillAtCursor() {
		// Seed and visible region are both in image coordinates; the fill is limited to the
		// visible part of the image.
		int seedX = (int) eraserImageView.getCursorPointXOnImage();
		int seedY = (int) eraserImageView.getCursorPointYOnImage();

		Rect roi = eraserImageView.getVisibleRectOnImage();

		if (roi != null) {
			int left = roi.left;
			int top = roi.top;
			int right = roi.right;
			int bottom = roi.bottom;
			int width = right - left;
			int height = bottom - top;

			if (width != 0 && height != 0) {
				// The seed must lie at least one pixel inside the visible rectangle. For a roi of
				// (0, 0, 100, 100), seedX and seedY must each be within 1 to 99.
				if (seedX >= left + 1 && seedY >= top + 1 && seedX <= right - 1 && seedY <= bottom - 1) {
					// A seed on an already transparent pixel starts nothing, because there is
					// nothing left to erase there.
					if (Color.alpha(workingBitmap.getPixel(seedX, seedY)) != 0) {

						new FloodFillTask(this, width, seedY, top, seedX, left, height).execute();

					}
				}
			}
		}

	}

	/**
	 * The exit dialog is shown by the Back key; its listeners decide whether editing stops.
	 */
	public final void showExitDialog() {
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppAlertDialog))
				.setTitle(getResources().getText(R.string.dialog_title_stop_editing))
				.setMessage(getResources().getText(R.string.dialog_message_stop_editing))
				.setPositiveButton(getResources().getText(R.string.stop_editing), new ExitEditingListener(this))
				.setNegativeButton(getResources().getText(R.string.cancel), new CancelExitEditingListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed;
		// The Back key opens the exit dialog instead of closing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}

	@Override
	protected void onPause() {
		OtherUtil.activityPause(EraserActivity.this);
		mAdBannerView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores the tool sizes from the bundle; the empty catch keeps the onCreate defaults if
		// reading them fails.
		try {
			eraserWidthDip = savedInstanceState.getDouble(eraserWidthKey);

			autoThreshold = savedInstanceState.getDouble(autoThresholdKey);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		OtherUtil.activityResume(this);
		mAdBannerView.onResume();
		super.onResume();

		// stateLoaded makes the state-loading task start once per activity instance, not on every
		// resume.
		if (!stateLoaded) {
			stateLoaded = true;

			new LoadStateTask(this).execute();

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putStringArrayList(undoKeyEraser, eraserUndoStack);
		outState.putStringArrayList(redoKeyEraser, eraserRedoStack);
		outState.putStringArrayList(undoKeyExtractor, extractorUndoStack);
		outState.putStringArrayList(redoKeyExtractor, extractorRedoStack);
		outState.putDouble(eraserWidthKey, eraserWidthDip);
		outState.putDouble(autoThresholdKey, autoThreshold);
		outState.putBoolean("KEY_OF_IS_BRIGHT", brightBackground);

		// The saved main tool is whichever tool button is selected, defaulting to manual when none
		// is; the extractor sub-tool likewise defaults to keep.
		int eraserButtonId = manualButton.getId();

		if (extractorButton.isSelected()) {
			eraserButtonId = extractorButton.getId();
		} else if (autoButton.isSelected()) {
			eraserButtonId = autoButton.getId();
		} else if (repairButton.isSelected()) {
			eraserButtonId = repairButton.getId();
		} else if (eraserZoomButton.isSelected()) {
			eraserButtonId = eraserZoomButton.getId();
		}

		outState.putInt(selectedEraserButtonKey, eraserButtonId);

		int extractorButtonId = extractorKeepButton.getId();

		if (extractorRemoveButton.isSelected()) {
			extractorButtonId = extractorRemoveButton.getId();
		} else if (extractorUnselectButton.isSelected()) {
			extractorButtonId = extractorUnselectButton.getId();
		} else if (extractorZoomButton.isSelected()) {
			extractorButtonId = extractorZoomButton.getId();
		}

		outState.putInt(selectedExtractorButtonKey, extractorButtonId);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		int id = view.getId();

		if (id != R.id.eraserImageView) {
			return false;
		}

		// Any touch on the image cancels a pending auto action.
		autoPending = false;

		// In zoom modes every touch goes straight to the view's own gesture handling below, and
		// this stroke bookkeeping is skipped.
		if (!eraserZoomButton.isSelected() && !extractorZoomButton.isSelected()) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				moveCount = 0;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				moveCount++;
			}

			// moveCount is reset on each ACTION_DOWN and counts the MOVE events since then. When a
			// second finger appears after fewer than five moves, the short stroke is undone by
			// redrawing the latest snapshot; after five or more, it is kept as a history entry.
			// Either way, the gesture then goes to the view.
			if (event.getPointerCount() > 1) {
				if (!multiTouch) {

					multiTouch = true;

					// A second finger right after touching down reverts the stroke, otherwise the stroke is kept
					if (moveCount < 5) {
						if (extractorButton.isSelected()) {
							undoExtractor();
						} else if (manualButton.isSelected()) {
							undoEraser();
						} else if (repairButton.isSelected()) {
							undoEraser();
						}
					} else {
						if (extractorButton.isSelected()) {
							pushExtractorHistory();
						} else if (manualButton.isSelected()) {
							pushEraserHistory();
						} else if (repairButton.isSelected()) {
							pushEraserHistory();
						}
					}
				}
				return eraserImageView.handleTouchEvent(event);
			} else if (multiTouch) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					multiTouch = false;
				} else {
					return true;
				}

				return eraserImageView.handleTouchEvent(event);
			}

		}

		if (extractorButton.isSelected() && !extractorZoomButton.isSelected()) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Stroke width is twice the cursor radius in image pixels, taken at touch-down, so
				// a stroke keeps one width even if the zoom changes during it.
				brushWidth = 2.0 * eraserImageView.getCursorRadiusOnImage();
				eraserPaint.setStrokeWidth((float) brushWidth);

				eraserImageView.moveCursorTo(event.getX(), event.getY());

				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				lastTouchX = x;
				lastTouchY = y;

				// A dot is drawn at touch-down so a tap without movement still leaves a mark;
				// later moves draw line segments from the last point.
				extractorCanvas.drawCircle((float) x, (float) y, (float) brushWidth / 2, eraserPaint);
				eraserImageView.invalidate();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				eraserImageView.moveCursorTo(event.getX(), event.getY());
				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				extractorCanvas.drawLine((float) lastTouchX, (float) lastTouchY, (float) x, (float) y, eraserPaint);

				eraserImageView.invalidate();

				lastTouchX = x;
				lastTouchY = y;
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Releasing the finger commits the marker stroke to extractor history and starts
				// the preview task.
				pushExtractorHistory();
				updateExtractorPreview();

				return true;
			}
		}

		else if (autoButton.isSelected()) {
			// Auto mode only moves the cursor while the finger is down; the flood fill runs once,
			// at the release position.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				eraserImageView.moveCursorTo(event.getX(), event.getY());
				eraserImageView.invalidate();

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				eraserImageView.moveCursorTo(event.getX(), event.getY());
				eraserImageView.invalidate();

				floodFillAtCursor();

				return true;
			}
		} else if (manualButton.isSelected()) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				brushWidth = 2.0 * eraserImageView.getCursorRadiusOnImage();
				clearPaint.setStrokeWidth((float) brushWidth);

				eraserImageView.moveCursorTo(event.getX(), event.getY());

				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				lastTouchX = x;
				lastTouchY = y;

				// CLEAR on the working canvas erases pixels directly; ACTION_UP then pushes a
				// snapshot so the whole stroke becomes one undo step.
				workingCanvas.drawCircle((float) x, (float) y, (float) brushWidth / 2, clearPaint);
				eraserImageView.invalidate();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				eraserImageView.moveCursorTo(event.getX(), event.getY());
				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				workingCanvas.drawLine((float) lastTouchX, (float) lastTouchY, (float) x, (float) y, clearPaint);

				eraserImageView.invalidate();

				lastTouchX = x;
				lastTouchY = y;
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				pushEraserHistory();

				return true;
			}
		}

		else if (repairButton.isSelected()) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				brushWidth = 2.0 * eraserImageView.getCursorRadiusOnImage();
				repairPaint.setStrokeWidth((float) brushWidth);

				eraserImageView.moveCursorTo(event.getX(), event.getY());
				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				lastTouchX = x;
				lastTouchY = y;

				// lastTouch was just set to the touch point, so the dirty rectangle is a
				// brushWidth square around it, clamped to the image. Example: x = y = 10 with
				// brushWidth 30 gives left = max(0, -5) = 0, top 0, right = min(imageWidth, 25),
				// bottom = min(imageHeight, 25).
				dirtyRect.set((int) Math.max(0, Math.min(x, lastTouchX) - brushWidth / 2), (int) Math.max(0, Math.min(y, lastTouchY) - brushWidth / 2),
						(int) Math.min(imageWidth, Math.max(x, lastTouchX) + brushWidth / 2), (int) Math.min(imageHeight, Math.max(y, lastTouchY) + brushWidth / 2));

				// Repair steps inside the dirty rectangle: clear the mask, draw the still-visible
				// pixels of workingBitmap as opaque white, add the brush shape, keep the original
				// only where the mask is white, then copy that back with SRC. Pixels that were
				// visible or under the brush become original pixels again; all others in the
				// rectangle stay transparent.
				maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

				maskCanvas.drawBitmap(workingBitmap, dirtyRect, dirtyRect, colorFilterPaint);

				maskCanvas.drawCircle((float) x, (float) y, (float) brushWidth / 2, repairPaint);

				maskCanvas.drawBitmap(originalBitmap, dirtyRect, dirtyRect, srcInPaint);

				workingCanvas.drawBitmap(maskBitmap, dirtyRect, dirtyRect, srcPaint);

				eraserImageView.invalidate();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				eraserImageView.moveCursorTo(event.getX(), event.getY());
				double x = eraserImageView.getCursorPointXOnImage();
				double y = eraserImageView.getCursorPointYOnImage();

				// On a move the rectangle spans both the previous and the current point, padded by
				// half the brush width, so the whole line segment falls inside the region that is
				// rebuilt.
				dirtyRect.set((int) Math.max(0, Math.min(x, lastTouchX) - brushWidth / 2), (int) Math.max(0, Math.min(y, lastTouchY) - brushWidth / 2),
						(int) Math.min(imageWidth, Math.max(x, lastTouchX) + brushWidth / 2), (int) Math.min(imageHeight, Math.max(y, lastTouchY) + brushWidth / 2));

				maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

				maskCanvas.drawBitmap(workingBitmap, dirtyRect, dirtyRect, colorFilterPaint);

				maskCanvas.drawLine((float) lastTouchX, (float) lastTouchY, (float) x, (float) y, repairPaint);

				maskCanvas.drawBitmap(originalBitmap, dirtyRect, dirtyRect, srcInPaint);

				workingCanvas.drawBitmap(maskBitmap, dirtyRect, dirtyRect, srcPaint);

				eraserImageView.invalidate();

				lastTouchX = x;
				lastTouchY = y;
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				// The repair stroke becomes one history entry only when the finger lifts.
				pushEraserHistory();

				return true;
			}
		} else if (eraserZoomButton.isSelected() || extractorZoomButton.isSelected()) {

			// Zoom tools hand every event to the view; touches not handled by any branch above
			// return false.
			return eraserImageView.handleTouchEvent(event);

		}
		return false;
	}
}
