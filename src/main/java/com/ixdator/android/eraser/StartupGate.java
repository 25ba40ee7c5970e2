package com.ixdator.android.eraser;

import android.content.Context;

/**
 * Lets the start-up work run once a process.
 */
final class StartupGate {
    private static boolean initialized;

    /** True on the first call of the process only. */
    static boolean shouldInitialize(Context context) {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }
}
