/*
 * Callback run once AppLovin finishes initializing. It builds the interstitial on the given
 * splash, stores it in the activity's maxInterstitial field and starts the load.
 */
package com.privedex.activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Last step of the splash ad chain: once AppLovin is initialized, the MAX interstitial is created
 * on the splash and loaded; SplashMaxAdListener shows it or moves on.
 */
public final class SplashMaxInitListener implements AppLovinSdk.SdkInitializationListener {
    public final SplashActivity activity;

    public SplashMaxInitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.maxInterstitial = new MaxInterstitialAd("XXXXXXXXXXXXXXXX", activity);
        // The listener is attached before loadAd, so no load result can arrive without it.
        activity.maxInterstitial.setListener(new SplashMaxAdListener(activity));
        activity.maxInterstitial.loadAd();
    }
}
