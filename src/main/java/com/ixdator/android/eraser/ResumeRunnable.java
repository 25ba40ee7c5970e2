package com.ixdator.android.eraser;

// SKELETON: to be written
final class ResumeRunnable implements Runnable {
    ResumeRunnable(MainActivity activity) {}
    public void run() {}
}
