/*
 * Reacts to ironSource interstitial events during the splash flow. A ready ad is shown at once,
 * and a failure to load or show hands off to AppLovin by making MAX the mediation provider and
 * starting the SDK with a SplashMaxInitListener. Closing the ad moves the splash activity on to
 * its next screen. Every event acts only on the activity given to the constructor.
 */
package com.privedex.activity;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class SplashInterstitialListener implements InterstitialListener {
    public final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onInterstitialAdReady() {
        // The static helper sets SplashActivity.adShown before showing, and the NO_OP callback
        // goes unread by it.
        SplashActivity.showInterstitialAd(activity, SplashCallbacks.NO_OP);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // Khi quảng cáo ironSource không tải được, chuyển sang AppLovin MAX
        AppLovinSdk applovinSdk = AppLovinSdk.getInstance(activity); // Lấy AppLovinSdk từ activity
        applovinSdk.setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(activity, new SplashMaxInitListener(activity)); // Khởi tạo AppLovin SDK
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A show failure takes the same AppLovin fallback as a load failure.
        AppLovinSdk applovinSdk = AppLovinSdk.getInstance(activity); // Lấy AppLovinSdk từ activity
        applovinSdk.setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(activity, new SplashMaxInitListener(activity)); // Khởi tạo AppLovin SDK
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        // Only closing the ad leaves the splash; the opened, show-succeeded and clicked events do
        // nothing.
        activity.goToNextScreen();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
