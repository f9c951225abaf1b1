// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdView): a plain FrameLayout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        // No layout is inflated from the binder here, unlike AppLovin MAX.
        super(context);
        this.binder = binder;
    }
}
