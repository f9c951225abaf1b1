package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.activity.PosSizeSettingActivity;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

/**
 * Puts a loaded native ad into the position and size screen's container. Failures and clicks are
 * ignored, so the placeholders remain after a failed load.
 */
public class PosSizeNativeAdListener extends MaxNativeAdListener {

    public final PosSizeSettingActivity activity;
    public final List<View> shimmerViews;
    public final ViewGroup container;

    public PosSizeNativeAdListener(PosSizeSettingActivity activity, List<View> shimmers, ViewGroup adContainer) {
        this.activity = activity;
        this.shimmerViews = shimmers;
        this.container = adContainer;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {

        // Hide all shimmer placeholders
        if (shimmerViews != null) {
            // A null list or null entries are skipped. Each placeholder is hidden, and
            // ShimmerLayout ones also get stopShimmerAnimation() called.
            for (View shimmer : shimmerViews) {
                if (shimmer != null) {
                    shimmer.setVisibility(View.GONE);

                    if (shimmer instanceof ShimmerLayout) {
                        ((ShimmerLayout) shimmer).stopShimmerAnimation();
                    }
                }
            }
        }

        // Save the loaded ad
        activity.nativeAd = ad;

        // Clear previous ads and add newly loaded ad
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
