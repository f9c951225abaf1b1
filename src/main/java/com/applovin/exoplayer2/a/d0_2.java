package com.applovin.exoplayer2.a;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

/**
 * First half of the native ad binder chain: layout, headline, body, advertiser and icon ids.
 */
public final class d0_2 {
    public static MaxNativeAdViewBinder.Builder a(int layout, int title, int body, int advertiser, int icon) {
        return new MaxNativeAdViewBinder.Builder(layout).setTitleTextViewId(title).setBodyTextViewId(body).setAdvertiserTextViewId(advertiser).setIconImageViewId(icon);
    }
}
