// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.IronSource): loads answer "no fill".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    /**
     * Test hook: while true, loadInterstitial makes an interstitial ready (onInterstitialAdReady) whose
     * showInterstitial ends in onInterstitialAdClosed, and loadRewardedVideo makes a rewarded video available.
     */
    public static boolean testFill = false;

    public static InterstitialListener interstitialListener;
    public static boolean interstitialReady;
    public static boolean rewardedVideoAvailable;

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    /**
     * Does nothing here, unlike the ironSource SDK, which initializes the listed ad units for the
     * app key.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener set when the answer runs gets it.
                InterstitialListener listener = interstitialListener;
                interstitialReady = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener != null) {
                    listener.onInterstitialAdOpened();
                    listener.onInterstitialAdShowSucceeded();
                    listener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static void loadRewardedVideo() {
        rewardedVideoAvailable = testFill;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * Only clears availability here: no ad is shown and no reward or close callbacks fire, unlike
     * the SDK.
     */
    public static void showRewardedVideo() {
        rewardedVideoAvailable = false;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
