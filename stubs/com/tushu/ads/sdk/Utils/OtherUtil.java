// Stand-in for the ads SDK's life-cycle hooks, an ad service that is not rebuilt here: each does nothing.
package com.tushu.ads.sdk.Utils;

import android.app.Activity;

public class OtherUtil {
    public static void initAll_forSplash(Activity activity) {
    }

    public static void activityCreate(Activity activity) {
    }

    public static void activityResume(Activity activity) {
    }

    public static void activityPause(Activity activity) {
    }
}
