// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdLoader): loads answer "no fill".
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    /** Test hook: while true, loads answer onNativeAdLoaded with a plain MaxNativeAdView. */
    public static boolean testFill = false;

    public final String adUnitId;
    public final Context context;
    public MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final MaxNativeAdView adView) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener set when the answer runs gets it.
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onNativeAdLoaded(adView != null ? adView : new MaxNativeAdView(null, context), new MaxAd() {
                    });
                } else {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
            }
        });
    }

    /**
     * Does nothing in this stub; in AppLovin MAX it destroys the given native ad and frees its
     * resources.
     */
    public void destroy(MaxAd ad) {
    }
}
