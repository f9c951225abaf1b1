/*
 * IronSource interstitial listener for MainActivity. Whether the ad fails to show or is closed, it
 * calls activity.adCallback.onComplete so the waiting action still runs. On close it also starts
 * loading the next interstitial.
 */
package app.callbacks;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.privedex.activity.MainActivity;

public class MainInterstitialListener implements InterstitialListener {

    public final MainActivity activity;

    public MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        // adCallback must be set before an ad is shown, or this call throws NullPointerException.
        activity.adCallback.onComplete();
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
    }

    @Override
    public void onInterstitialAdClosed() {
        // Loading is requested before the callback runs, so a fresh ad is being prepared for the
        // next show.
        IronSource.loadInterstitial();
        activity.adCallback.onComplete();
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdReady() {
    }
}
