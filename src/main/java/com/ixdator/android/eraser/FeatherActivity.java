/*
 * Lets the user pick one of six smoothing levels for an image's edge and shows the result over a
 * bright or dark background. The pixel work runs in the native library loaded when the class
 * initializes: applySmoothing copies originalBitmap into int buffers, passes them through native
 * spike-removal, clipping and smoothing passes, and writes the result into resultBitmap. Neither
 * bitmap is set in this file; applySmoothing needs both, with resultBitmap mutable and the same
 * size. The level and background choice survive recreation through the saved-instance bundle.
 */
package com.ixdator.android.eraser;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.photo.cut.out.studio.R;
import com.tushu.ads.sdk.Utils.TSResourceUtil;
import com.tushu.ads.sdk.Views.TSBannerAdViewEx;

@SuppressLint("ClickableViewAccessibility")
public class FeatherActivity extends BaseActivity {
    static {
        // The library loads in the static initializer, so the native methods are bound before any
        // instance exists, and the class fails to load if the library is missing.
        System.loadLibrary("eraser");
    }

    Bitmap originalBitmap;
    FrameLayout frameLayout;
    EraserImageView imageView;
    Bitmap resultBitmap;
    Button backgroundColorButton;
    Button[] smoothButtons;
    /**
     * Index into smoothButtons, 0 to 5; 1 is the default and the fallback for any out-of-range
     * value.
     */
    int smoothLevel = 1;
    /**
     * onCreate sets this to false unless a saved value exists, so a fresh start shows the dark
     * background despite this initializer.
     */
    boolean isBright = true;
    private TSBannerAdViewEx mAdBannerView;

    /**
     * The frame background and the toggle button's top drawable both follow isBright, so they
     * agree after every call.
     */
    final void updateBackground() {
        Resources resources = getResources();
        if (isBright) {
            frameLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.background_bright));
            backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.background_button_bright, 0, 0);
            return;
        } else {
            frameLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.background_dark));
            backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.background_button_dark, 0, 0);
            return;
        }
    }

    final void updateSmoothButtons() {
        // A saved or passed level outside 0 to 5 falls back to 1; a stored 7 becomes 1 before any
        // button is marked.
        if (smoothLevel < 0 || smoothLevel >= smoothButtons.length) {
            smoothLevel = 1;
        }

        int i = 0;
        while (i < smoothButtons.length) {
            // Exactly one button ends up selected, the one at smoothLevel.
            if (i == smoothLevel) {
                smoothButtons[i].setSelected(true);
            } else {
                smoothButtons[i].setSelected(false);
            }
            i += 1;
        }
    }

    final void applySmoothing() {
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();

        // Level 0 copies the original pixels unchanged, with no native pass.
        if (smoothLevel == 0) {
            int[] buffer = new int[w * h];
            originalBitmap.getPixels(buffer, 0, w, 0, 0, w, h);
            resultBitmap.setPixels(buffer, 0, w, 0, 0, w, h);
        } else {
            int[] srcBuffer = new int[w * h];
            originalBitmap.getPixels(srcBuffer, 0, w, 0, 0, w, h);
            // dst starts with the same length and contents as src, which the arraycopy calls rely
            // on.
            int[] dstBuffer = srcBuffer.clone();

            // Each level above 1 removes spikes and clips one more pixel off the edge
            int i = smoothLevel;
            // Level 3 runs this loop twice and then the final pair: three spike removals, two
            // clips and one smooth. Level 1 skips the loop.
            while (i > 1) {
                nativeRemoveSpike(srcBuffer, dstBuffer, w, h);
                // Each native pass reads src and writes dst, so dst is copied back into src before
                // the next pass reads it.
                System.arraycopy(dstBuffer, 0, srcBuffer, 0, dstBuffer.length);
                nativeClip1Px(srcBuffer, dstBuffer, w, h);
                System.arraycopy(dstBuffer, 0, srcBuffer, 0, dstBuffer.length);
                i -= 1;
            }

            nativeRemoveSpike(srcBuffer, dstBuffer, w, h);
            System.arraycopy(dstBuffer, 0, srcBuffer, 0, dstBuffer.length);
            nativeSmooth(srcBuffer, dstBuffer, w, h);
            // Only the final smoothing output reaches resultBitmap.
            resultBitmap.setPixels(dstBuffer, 0, w, 0, 0, w, h);
        }
    }

    public native void nativeClip1Px(int[] srcBuffer, int[] dstBuffer, int w, int h);

    public native void nativeRemoveSpike(int[] srcBuffer, int[] dstBuffer, int w, int h);

    public native void nativeSmooth(int[] srcBuffer, int[] dstBuffer, int w, int h);


    protected void onCreate(Bundle savedInstanceState) {
        com.tushu.ads.sdk.Utils.OtherUtil.activityCreate(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feather);

        Button backButton = (Button) findViewById(com.photo.cut.out.studio.R.id.featherTitleAndBackButton);
        Button helpButton = (Button) findViewById(com.photo.cut.out.studio.R.id.featherHelpButton);
        Button doneButton = (Button) findViewById(com.photo.cut.out.studio.R.id.featherDoneButton);
        backButton.setOnClickListener(new FeatherBackListener(this));
        // Back and done stay unclickable here; both buttons are handed to FeatherLoadTask below.
        backButton.setClickable(false);
        helpButton.setOnClickListener(new FeatherHelpListener(this));
        doneButton.setOnClickListener(new FeatherDoneListener(this));
        doneButton.setClickable(false);


        frameLayout = (FrameLayout) findViewById(com.photo.cut.out.studio.R.id.featherFrameLayout);

        backgroundColorButton = (Button) findViewById(com.photo.cut.out.studio.R.id.featherBackgroundColorButton);
        backgroundColorButton.setOnClickListener(new BackgroundColorListener(this));
        isBright = false;
        if (savedInstanceState != null) {
            isBright = savedInstanceState.getBoolean("KEY_OF_IS_BRIGHT");
        }
        updateBackground();

        imageView = (EraserImageView) findViewById(com.photo.cut.out.studio.R.id.featherImageView);
        imageView.setOnTouchListener(new ImageTouchListener(this));


        smoothButtons = new Button[6];
        smoothButtons[0] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_0);
        smoothButtons[1] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_1);
        smoothButtons[2] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_2);
        smoothButtons[3] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_3);
        smoothButtons[4] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_4);
        smoothButtons[5] = (Button) findViewById(com.photo.cut.out.studio.R.id.featherSmoothButton_5);

        int i = 0;
        while (i < smoothButtons.length) {
            // Each listener is given its button's index in smoothButtons.
            smoothButtons[i].setOnClickListener(new SmoothButtonListener(this, i));
            i += 1;
        }

        if (savedInstanceState != null) {
            // A restored level is range-checked by updateSmoothButtons on the next line.
            smoothLevel = savedInstanceState.getInt("KEY_OF_SMOOTH_VALUE");
        }
        updateSmoothButtons();

        new FeatherLoadTask(this, backButton, doneButton).execute();

        mAdBannerView = (TSBannerAdViewEx) findViewById(TSResourceUtil.getId(this, "ad_banner_id"));
    }
    protected void onDestroy() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        mAdBannerView.onDestroy();
        super.onDestroy();
    }
    protected void onPause() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        mAdBannerView.onPause();
        super.onPause();
    }

    protected void onResume() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityResume(this);
        mAdBannerView.onResume();
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        // These keys are the ones onCreate reads back when the activity is recreated.
        bundle.putInt("KEY_OF_SMOOTH_VALUE", smoothLevel);
        bundle.putBoolean("KEY_OF_IS_BRIGHT", isBright);
        super.onSaveInstanceState(bundle);
    }
}
