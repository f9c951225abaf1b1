/*
 * Holds the main screen's interstitial in static fields shared across the app. The activity field
 * must be set before loadAd, which keeps the loaded ad in interstitialAd. showAd first tries that
 * ad, then a ready ironSource interstitial, and otherwise runs the callback at once. Each shown
 * held ad is cleared so it is never shown twice.
 */
package app.billing;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

/**
 * The main screen's interstitial: an AdMob one held here, else the ironSource one MainActivity
 * loads. The callback runs when the ad is closed, or at once when no ad can be shown.
 */
public class SettingsCallbacks {
    public static InterstitialAd interstitialAd;
    /**
     * The context used for loading, set by the screen before loadAd.
     */
    public static Activity activity;

    public interface LaunchCallback {
        void onComplete();
    }

    public static void loadAd() {
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Clearing the field makes showAd fall through to ironSource or to the callback.
                interstitialAd = null;
            }
        });
    }

    /**
     * Returns true when an ad is shown. The ironSource listener of MainActivity runs its
     * adCallback when that ad closes.
     */
    public static boolean showAd(final LaunchCallback callback, Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is single use, so it is cleared and a new one is requested for next
                    // time.
                    interstitialAd = null;
                    loadAd();
                    if (callback != null) callback.onComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    // Does not reload, so a later showAd falls back to ironSource or the callback
                    // until loadAd runs again.
                    interstitialAd = null;
                    if (callback != null) callback.onComplete();
                }
            });
            interstitialAd.show(activity);
            return true;
        }
        if (IronSource.isInterstitialReady()) {
            // The callback is not run here.
            IronSource.showInterstitial();
            return true;
        }
        // Running the callback when no ad is shown means callers always continue.
        if (callback != null) callback.onComplete();
        return false;
    }
}
