/*
 * Requests native ads from the Mobile Ads SDK. The holder field is shared by every loadBanner call
 * on one instance, and destroy releases the native ad view it holds. loadAd only warms up a
 * request and keeps nothing. loadBanner hands the loaded ad to NativeAdLoadedListener with the
 * container and size choice, and reports a failure to the given listener.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.privedex.meme.NativeAdHelper;
import com.privedex.meme.NativeAdLoadedListener;

import app.billing.BillingManager;

/**
 * Loads AdMob native ads. When a load fails the caller's listener runs, which loads the AppLovin
 * MAX native instead.
 */
public class AdManager {
    private static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Shared by all loads on this instance, so destroy only releases the latest nativeAdView.
     */
    private final NativeAdHelper holder = new NativeAdHelper();

    /**
     * App-level preload, started by the splash. The loaded ad is not kept.
     */
    public void loadAd(Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, AD_UNIT);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
            }
        });
        // The empty listener ignores both failures and successes.
        builder.withAdListener(new AdListener() {
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a native ad into the container (small or full layout); on failure listener.onAdLoadFailed() runs.
     */
    public void loadBanner(Activity activity, ViewGroup container, boolean small, final BillingManager.BillingListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AD_UNIT);
        builder.forNativeAd(new NativeAdLoadedListener(holder, small, activity, container));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The super call runs before the listener so the default handling still happens.
                super.onAdFailedToLoad(error);
                // The listener must not be null, because it is called without a check.
                listener.onAdLoadFailed();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void loadNativeAd(Activity activity, ViewGroup container, boolean small, BillingManager.BillingListener listener) {
        // Same as loadBanner.
        loadBanner(activity, container, small, listener);
    }

    public void destroy() {
        if (holder.nativeAdView != null) {
            holder.nativeAdView.destroy();
            // Clearing the reference makes a second destroy call do nothing.
            holder.nativeAdView = null;
        }
    }
}
