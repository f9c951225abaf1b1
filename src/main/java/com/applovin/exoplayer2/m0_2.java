package com.applovin.exoplayer2;

import com.privedex.activity.SplashActivity;

/**
 * Holds the callback handed to SplashActivity.showInterstitialAd, which does not use it.
 */
public final class m0_2 {
    public static final SplashActivity.SplashCallback e = new SplashActivity.SplashCallback() {
    };
}
