/*
 * An anonymous SplashCallback that overrides nothing, kept in one shared constant.
 */
package com.privedex.activity;

/**
 * Holds the callback handed to SplashActivity.showInterstitialAd, which does not use it.
 */
public final class SplashCallbacks {
    public static final SplashActivity.SplashCallback NO_OP = new SplashActivity.SplashCallback() {
    };
}
