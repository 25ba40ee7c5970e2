/*
 * Shows the image whose Uri arrives as the launching intent's data in a crop view, with back, help
 * and done buttons. The controls start disabled, the image load is started once on first window
 * focus by CropLoadTask, and onResume re-enables the controls only after that flag is set.
 * startCropProcessTask sizes the crop work from the screen's pixel count, and the lifecycle
 * methods forward pause, resume and destroy to the ad banner.
 */
package com.ixdator.android.eraser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.photo.cut.out.studio.R;
import com.tushu.ads.sdk.Utils.TSResourceUtil;
import com.tushu.ads.sdk.Views.TSBannerAdViewEx;

public class CropActivity extends BaseActivity {
    Uri imageUri;
    String imagePath;
    Button titleBackButton;
    Button helpButton;
    Button doneButton;
    CropImageView cropImageView;
    boolean imageLoaded = false;
    private TSBannerAdViewEx mAdBannerView;

    /**
     * Returns the screen's pixel count plus 5 percent: 1080 x 1920 = 2,073,600 gives 2,177,280.
     * The product is an int before the scale by 1.05.
     */
    public static int computeMaxPixels(Activity activity) {
        Point point = DisplayUtils.getDisplaySize(activity);
        return (int) (point.x * point.y * 1.05);
    }

    static void startCropProcessTask(CropActivity activity) {
        int maxPixels = computeMaxPixels(activity);
        // For a 1080 x 1920 screen the task gets 4,354,560, 2,177,280 and 8,709,120.
        new CropProcessTask(activity, maxPixels * 2, maxPixels, maxPixels * 4).execute(new Void[0]);
    }

    /**
     * The null checks let this run before the views have been looked up.
     */
    final void setButtonsEnabled(boolean enabled) {
        if (titleBackButton != null) {
            titleBackButton.setEnabled(enabled);
        }

        if (helpButton != null) {
            helpButton.setEnabled(enabled);
        }

        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }

        if (cropImageView != null) {
            cropImageView.setEnabled(enabled);
        }
    }

    final void closeWithAnimation() {
        finish();
        // Called right after finish() so this close transition replaces the default one.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    protected void onCreate(Bundle savedInstanceState) {
        com.tushu.ads.sdk.Utils.OtherUtil.activityCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        // The intent must carry a data Uri, since it is dereferenced on the next line.
        imageUri = intent.getData();
        new StringBuilder("URI>str: ").append(imageUri.toString());

        titleBackButton = (Button) findViewById(com.photo.cut.out.studio.R.id.cropTitleAndBackButton);
        helpButton = (Button) findViewById(com.photo.cut.out.studio.R.id.cropHelpButton);
        doneButton = (Button) findViewById(com.photo.cut.out.studio.R.id.cropDoneButton);

        titleBackButton.setOnClickListener(new CropBackListener(this));
        helpButton.setOnClickListener(new CropHelpListener(this));
        doneButton.setOnClickListener(new CropDoneListener(this));

        cropImageView = (CropImageView) findViewById(com.photo.cut.out.studio.R.id.cropImageView);
        mAdBannerView = (TSBannerAdViewEx) findViewById(TSResourceUtil.getId(this, "ad_banner_id"));

        // The controls stay disabled until onResume finds imageLoaded set.
        setButtonsEnabled(false);
    }

    protected void onDestroy() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        mAdBannerView.onDestroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean result;

        switch (keyCode) {
            // Back closes with the custom transition and consumes the event. Every other key
            // gets the default handling.
            case KeyEvent.KEYCODE_BACK:
                closeWithAnimation();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, keyEvent);
                break;
        }
        return result;
    }

    protected void onPause() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        mAdBannerView.onPause();
        super.onPause();
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityResume(this);
        mAdBannerView.onResume();
        // Window focus normally arrives after onResume, so on first start imageLoaded is still
        // false and the buttons stay disabled here.
        if (imageLoaded) {
            setButtonsEnabled(true);
        }
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The image is loaded once, after the window first gets focus
        if (hasFocus && !imageLoaded) {
            // The flag is set before the task starts, so a later focus gain never starts a second
            // load.
            imageLoaded = true;
            new CropLoadTask(this).execute(new Void[0]);
        }
    }
}
