/*
 * Full-screen content callback for the splash interstitial. When the ad is dismissed it moves the
 * splash screen on through goToNextScreen; if the ad fails to show, it calls
 * SplashActivity.initIronSource on that activity instead.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.privedex.activity.SplashActivity;
import com.privedex.activity.SplashAdLoadCallback;

public class InterstitialCallback extends FullScreenContentCallback {
    public final SplashAdLoadCallback loader;

    public InterstitialCallback(SplashAdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.loader.activity.goToNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashActivity.initIronSource(this.loader.activity);
    }
}
