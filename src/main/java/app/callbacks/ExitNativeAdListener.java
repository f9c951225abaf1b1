/*
 * Receives AppLovin MAX native ad events for ExitActivity. When an ad loads, it hides the shimmer
 * placeholders, records the ad on the activity and swaps the ad view into the container. Load
 * failures and clicks are ignored, so the placeholders stay visible if loading fails.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.activity.ExitActivity;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

public class ExitNativeAdListener extends MaxNativeAdListener {

    public final ExitActivity exitActivity;
    public final List<View> shimmerViews;
    /**
     * All of its existing children are removed on each load, so it holds only the latest ad view.
     */
    public final ViewGroup container;

    public ExitNativeAdListener(ExitActivity activity, List<View> shimmers, ViewGroup adContainer) {
        this.exitActivity = activity;
        this.shimmerViews = shimmers;
        this.container = adContainer;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Hide all shimmer views
        if (shimmerViews != null) {
            // A null list or null entries are skipped.
            for (View shimmer : shimmerViews) {
                if (shimmer != null) {
                    shimmer.setVisibility(View.GONE);

                    // Only ShimmerLayout entries also get stopShimmerAnimation() called. Plain views are just hidden.
                    if (shimmer instanceof ShimmerLayout) {
                        ((ShimmerLayout) shimmer).stopShimmerAnimation();
                    }
                }
            }
        }

        // Store the loaded ad
        exitActivity.nativeAd = ad;

        // Clear all views and add the new ad view
        this.container.removeAllViews();
        this.container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
