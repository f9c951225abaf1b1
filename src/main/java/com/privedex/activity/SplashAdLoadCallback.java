package com.privedex.activity;

import app.callbacks.InterstitialCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial load result for the splash. On success the ad is shown at once, and on
 * failure the chain moves to ironSource.
 */
public class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Cài đặt FullScreenContentCallback cho quảng cáo Interstitial
        ad.setFullScreenContentCallback(new InterstitialCallback(this)); // Cài đặt InterstitialCallback và truyền thể hiện của SplashAdLoadCallback
        activity.adShown = true; // Đánh dấu rằng quảng cáo đã được hiển thị
        ad.show(activity); // Hiển thị quảng cáo trên màn hình Splash
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nếu không thể tải quảng cáo từ AdMob, thử tải quảng cáo từ ironSource
        SplashActivity.initIronSource(activity);
    }
}
