/*
 * Acts as the start screen: it makes sure it runs as a launcher task, requests storage
 * permissions, and wires five buttons to their listeners. A picked image returns through
 * onActivityResult under request code 2 and is passed to CropActivity as intent data. Static
 * helpers start MainLoadTask and show a low-storage dialog whose size figure comes from
 * CropActivity.computeMaxPixels. On each resume the buttons are re-enabled and a background
 * runnable is started.
 */
package com.ixdator.android.eraser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.photo.cut.out.studio.R;
import com.tushu.ads.sdk.TSAdProxy;
import com.tushu.ads.sdk.Utils.TSResourceUtil;
import com.tushu.ads.sdk.Views.TSBannerAdViewEx;

public class MainActivity extends BaseActivity {
    /**
     * Static but filled in the constructor, so it stays null until a MainActivity has been
     * constructed.
     */
    private static String[] PERMISSIONS_STORAGE;
    /**
     * Request code for the permission request, distinct from 2, which onActivityResult treats as
     * the image result.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    Button helpButton;
    Button troubleButton;
    Button mailButton;
    Button shareButton;
    Button loadButton;
    private TSBannerAdViewEx mAdBannerView;


    public static void verifyStoragePermissions(Activity activity) {
        try {
            // Only the write permission is checked, but both read and write are requested when it
            // is missing.
            if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so onCreate goes on whether or not the
            // request was made.
            e.printStackTrace();
        }
    }

    public MainActivity() {
        PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    static void startMainLoadTask(MainActivity activity) {
        new MainLoadTask(activity).execute(new Void[0]);
    }

    static void showStorageLowDialog(MainActivity activity) {
        Resources resources = activity.getResources();
        // Megabytes needed: four buffers of 16 bytes per pixel
        long requiredMegabytes = CropActivity.computeMaxPixels(activity) * 4 * 16L / 1024L / 1024L;
        String message = resources.getText(R.string.internal_storage_is_low_message_1) + " " + requiredMegabytes + " "
                + resources.getText(R.string.internal_storage_is_low_message_2);
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(resources.getText(R.string.internal_storage_is_low_title)).setMessage(message)
                .setPositiveButton(resources.getText(R.string.ok), new StorageLowOkListener(activity)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result, a null intent or a missing Uri starts nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                Uri dataUri = intent.getData();
                if (dataUri != null) {
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.setData(dataUri);
                    startActivity(cropIntent);
                }
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        boolean destroy;
        com.tushu.ads.sdk.Utils.OtherUtil.initAll_forSplash(this);
        com.tushu.ads.sdk.Utils.OtherUtil.activityCreate(this);
        super.onCreate(savedInstanceState);

        // Without FLAG_ACTIVITY_NEW_TASK the activity relaunches itself as a launcher task
        if (getClass() == MainActivity.class && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            destroy = true;
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), MainActivity.class.getName());
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // The relaunch carries FLAG_ACTIVITY_NEW_TASK, so the new instance passes this check,
            // and finish() then drops the current one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            startActivity(intent);
            finish();
        } else {
            destroy = false;
        }

        // On the relaunch path the layout, buttons and banner are never set; after finish() in
        // onCreate the platform skips onResume and onPause, and onDestroy null-checks the banner.
        if (!destroy) {
            setContentView(R.layout.activity_main);
            verifyStoragePermissions(this);

            TSAdProxy.getInstance().showPopupAd(this);

            // Background initialization starts on a new thread only when StartupGate allows it.
            if (StartupGate.shouldInitialize(this)) {
                new Thread(new BackgroundInitRunnable(this)).start();
            }

            helpButton = (Button) findViewById(R.id.mainHelpButton);
            helpButton.setOnClickListener(new MainHelpListener(this));

            troubleButton = (Button) findViewById(R.id.mainTroubleButton);
            troubleButton.setOnClickListener(new MainTroubleListener(this));

            mailButton = (Button) findViewById(R.id.mainMailButton);
            mailButton.setOnClickListener(new MainMailListener(this));

            shareButton = (Button) findViewById(R.id.mainShareButton);
            shareButton.setOnClickListener(new MainShareListener(this));

            loadButton = (Button) findViewById(R.id.mainLoadButton);
            loadButton.setOnClickListener(new MainLoadListener(this));

            mAdBannerView = (TSBannerAdViewEx) findViewById(TSResourceUtil.getId(this, "ad_banner_id"));
        }
    }
    public void onDestroy() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        if (mAdBannerView != null) {
            mAdBannerView.onDestroy();
        }
        super.onDestroy();
    }
    protected void onPause() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityPause(this);
        mAdBannerView.onPause();
        super.onPause();
    }

    protected void onResume() {
        com.tushu.ads.sdk.Utils.OtherUtil.activityResume(this);
        // A new thread is started on every resume, not just the first.
        new Thread(new ResumeRunnable(this)).start();

        helpButton.setEnabled(true);
        troubleButton.setEnabled(true);
        mailButton.setEnabled(true);
        shareButton.setEnabled(true);
        loadButton.setEnabled(true);
        mAdBannerView.onResume();
        super.onResume();

    }
}
