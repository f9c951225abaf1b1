package com.applovin.exoplayer2.a;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

/**
 * Second half of the native ad binder chain started by d0_2: media and call-to-action ids, then build.
 */
public final class e0_2 {
    public static MaxNativeAdViewBinder a(MaxNativeAdViewBinder.Builder builder, int media, int callToAction) {
        return builder.setMediaContentViewGroupId(media).setCallToActionButtonId(callToAction).build();
    }
}
