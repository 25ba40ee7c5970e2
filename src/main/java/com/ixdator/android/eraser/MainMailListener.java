package com.ixdator.android.eraser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Opens the mail app with a mail to the app's address, the app's name as subject.
 */
final class MainMailListener implements View.OnClickListener {
    private final MainActivity activity;

    MainMailListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.main_mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
