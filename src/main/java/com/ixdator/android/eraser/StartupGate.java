package com.ixdator.android.eraser;

import android.content.Context;

// SKELETON: to be written
final class StartupGate {
    static boolean shouldInitialize(Context context) { return false; }
}
