package com.ixdator.android.eraser;

// SKELETON: to be written
final class BackgroundInitRunnable implements Runnable {
    BackgroundInitRunnable(BaseActivity activity) {}
    public void run() {}
}
