// Stand-in for the ads SDK's banner, an ad service that is not rebuilt here: an empty view that shows no ad.
package com.tushu.ads.sdk.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TSBannerAdViewEx extends View {
    public TSBannerAdViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
