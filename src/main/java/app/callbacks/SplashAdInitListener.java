/*
 * Runs once the Mobile Ads SDK reports that initialization has finished. It then loads the splash
 * interstitial with a default AdRequest and hands the result to a SplashAdLoadCallback for the
 * same splash activity.
 */
package app.callbacks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.privedex.activity.SplashActivity;
import com.privedex.activity.SplashAdLoadCallback;

public final class SplashAdInitListener implements OnInitializationCompleteListener {
    public final SplashActivity activity;

    public SplashAdInitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        final SplashActivity activity = this.activity;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading waits for this callback so the request is made only after initialization; the
        // status argument is not checked, so a load is tried whatever the adapters report.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, new SplashAdLoadCallback(activity));
    }
}
