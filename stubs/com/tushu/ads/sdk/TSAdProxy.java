// Stand-in for the ads SDK's popup ad proxy, an ad service that is not rebuilt here: it shows no ad.
package com.tushu.ads.sdk;

import android.app.Activity;

public class TSAdProxy {
    private static final TSAdProxy INSTANCE = new TSAdProxy();

    public static TSAdProxy getInstance() {
        return INSTANCE;
    }

    public void showPopupAd(Activity activity) {
    }
}
