// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxInterstitialAd): loads answer "no fill".
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    /** Test hook: while true, loadAd answers onAdLoaded and showAd then ends in onAdHidden. */
    public static boolean testFill = false;

    public final String adUnitId;
    public MaxAdListener listener;
    public MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener set when the answer runs gets it.
                if (fill) {
                    loadedAd = new MaxAd() {
                    };
                    if (listener != null) {
                        listener.onAdLoaded(loadedAd);
                    }
                } else if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // This stub reports the hide right after the display, whereas in AppLovin MAX
                    // onAdHidden comes only once the user closes the ad.
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
