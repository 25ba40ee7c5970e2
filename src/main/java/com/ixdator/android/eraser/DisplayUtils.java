package com.ixdator.android.eraser;

import android.app.Activity;
import android.graphics.Point;

final class DisplayUtils {
    /** The size of the display in pixels. */
    static Point getDisplaySize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
