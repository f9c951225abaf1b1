/*
 * Shows a loaded native ad in the settings screen. It hides every placeholder and stops any
 * shimmer, stores the ad on the activity, then makes the ad view the container's only child. The
 * activity, placeholder list and container are fixed in the constructor and only read in the load
 * callback.
 */
package settings;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.screenrecording.MainSettingActivity;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

/**
 * Puts a loaded native ad into the screen-recording settings' container. Failures and clicks do
 * nothing, so the placeholders stay after a failed load.
 */
public class SettingsNativeAdListener extends MaxNativeAdListener {

    public final MainSettingActivity activity;
    public final List<View> shimmerViews;
    public final ViewGroup container;

    public SettingsNativeAdListener(MainSettingActivity activity, List<View> shimmers, ViewGroup adContainer) {
        this.activity = activity;
        this.shimmerViews = shimmers;
        this.container = adContainer;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        for (View shimmer : shimmerViews) {
            shimmer.setVisibility(View.GONE);
            // Only ShimmerLayout placeholders have an animation to stop; any other view is just
            // hidden.
            if (shimmer instanceof ShimmerLayout) {
                ((ShimmerLayout) shimmer).stopShimmerAnimation();
            }
        }
        // The ad object is kept on the activity, so it can still be reached after this listener is
        // done.
        activity.nativeAd = ad;
        // Emptying the container first leaves the ad view as its sole child, even if a second load
        // arrives.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
