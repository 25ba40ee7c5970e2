package com.ixdator.android.eraser;

import android.app.Activity;
import android.graphics.Point;

// SKELETON: to be written
final class DisplayUtils {
    static Point getDisplaySize(Activity activity) { return new Point(1080, 1920); }
}
