package com.privedex.activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * AppLovin MAX interstitial callbacks. When the ad is hidden, fails to load or fails to display,
 * the splash continues to the next screen.
 */
public class SplashMaxAdListener implements MaxAdListener {
    public final SplashActivity activity;

    public SplashMaxAdListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // maxInterstitial must already be assigned when this fires, because showAd is called on it
        // directly.
        activity.adShown = true;
        activity.maxInterstitial.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Khi người dùng đóng màn hình quảng cáo Interstitial, chuyển sang màn hình tiếp theo
        activity.goToNextScreen();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Khi quảng cáo Interstitial không tải được, chuyển sang màn hình tiếp theo
        activity.goToNextScreen();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Khi quảng cáo không được hiển thị, chuyển sang màn hình tiếp theo
        activity.goToNextScreen();
    }
}
