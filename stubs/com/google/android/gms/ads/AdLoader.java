// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader): native loads answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    /** Test hook: while true, loadAd delivers a NativeAd, then calls AdListener.onAdLoaded(). */
    public static boolean testFill = false;

    public NativeAd.OnNativeAdLoadedListener nativeAdListener;
    public AdListener adListener;

    public void loadAd(AdRequest request) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onNativeAdLoaded(new NativeAd());
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }

    public static class Builder {
        public final AdLoader adLoader = new AdLoader();

        /**
         * The context and ad unit id are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            adLoader.nativeAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // The options are dropped here, while the real loader applies them to the native ads
            // it loads.
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adLoader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
