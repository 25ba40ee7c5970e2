/*
 * Each click builds a plain-text send intent carrying the app's name and wraps it in a titled
 * chooser.
 */
package com.ixdator.android.eraser;

import android.content.Intent;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Opens the share chooser with the app's name and its store link.
 */
final class MainShareListener implements View.OnClickListener {
    private final MainActivity activity;

    MainShareListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String name = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The package name is joined straight onto the store link string with no separator, so
        // that string has to end where the package id goes.
        intent.putExtra(Intent.EXTRA_TEXT, name + " " + activity.getString(R.string.main_store_link) + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.main_share_title)));
    }
}
