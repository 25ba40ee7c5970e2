/*
 * Tests MainActivity started as the launcher starts it, with the root file system's free blocks
 * set through ShadowStatFs. The tests cover relaunching after a start without that intent, the
 * permission request and the cleanup of leftover files, and the help and trouble dialogs. They
 * also cover the mail and share intents, the load flow from disabled buttons through the image
 * picker to the next activity, and the low-storage warning.
 */
package com.ixdator.android.eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.photo.cut.out.studio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // As the launcher starts it
    private static MainActivity start(int freeBlocks) {
        // The root has 1 << 20 blocks; freeBlocks sets both its free and its available count.
        ShadowStatFs.registerStats("/", 1 << 20, freeBlocks, freeBlocks);
        Intent intent = new Intent(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchRelaunchesAsksForStorageCleansUpOnce() throws Exception {
        // Built with a plain intent, then created and destroyed, the activity must start an intent
        // in the launcher category.
        Activity relaunching = Robolectric.buildActivity(MainActivity.class).create().destroy().get();
        assertTrue(shadowOf(relaunching).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
        MainActivity activity = start(1 << 20);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // After this launch StartupGate reports no initialization due, yet the runnable below, run
        // directly, still deletes a file left in the bitmap directory.
        assertFalse(StartupGate.shouldInitialize(activity));
        File left = BitmapFileHelper.getFile(activity, "left");
        left.createNewFile();
        new BackgroundInitRunnable(activity).run();
        assertFalse(left.exists());
    }

    @Test
    public void helpAndTroubleShowTheirTexts() {
        MainActivity activity = start(1 << 20);
        activity.helpButton.performClick();
        assertEquals(activity.getText(R.string.main_help_message), shadowOf(dialog()).getMessage());
        activity.troubleButton.performClick();
        assertEquals(activity.getText(R.string.main_trouble_message), shadowOf(dialog()).getMessage());
    }

    @Test
    public void mailAndShareOpenTheirApps() {
        MainActivity activity = start(1 << 20);
        activity.mailButton.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:" + activity.getString(R.string.main_mail_address), mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The started intent carries the share intent in EXTRA_INTENT; the shared text must end
        // with an id query naming the package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.photo.cut.out.studio"));
    }

    @Test
    public void loadCleansUpThenPickedPictureOpensCrop() throws Exception {
        MainActivity activity = start(1 << 20);
        File left = BitmapFileHelper.getFile(activity, "left");
        left.createNewFile();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.loadButton.performClick();
        // All five buttons are disabled while loading runs.
        assertFalse(activity.helpButton.isEnabled() || activity.troubleButton.isEnabled()
                || activity.mailButton.isEnabled() || activity.shareButton.isEnabled() || activity.loadButton.isEnabled());
        // After idling, the leftover file is deleted and the image picker has been started for a
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(left.exists());
        var pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        Intent picked = new Intent().setData(Uri.parse("content://media/7"));
        // Feeding a picked content URI back must start the next activity with that same URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(picked.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void resumeWarnsOnlyWhenStorageIsLow() throws Exception {
        new ResumeRunnable(start(1 << 20)).run();
        assertNull(dialog());
        MainActivity activity = start(0);
        // The warning can arrive after start returns, so the loop sleeps 5 ms and idles the main
        // looper up to 1000 times, about 5 s, until a dialog shows.
        for (int i = 0; i < 1000 && dialog() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getText(R.string.internal_storage_is_low_title), shadowOf(dialog()).getTitle());
    }
}
