/*
 * Shows a loaded MAX native ad on the language screen. It hides the placeholders, records the ad
 * on the given ViewNative and makes the ad view the container's only child. The placeholder list
 * is raw, so each element is cast to View, and a non-View element throws ClassCastException inside
 * the callback.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.meme.ViewNative;

import java.util.ArrayList;

/**
 * MAX native fallback of the language screen's ad. On load it hides the placeholders, keeps the ad
 * on the ViewNative (destroyed in onViewRemoved) and puts the ad view in the container. Failures
 * and clicks are ignored.
 */
public class LanguageMaxNativeAdListener extends MaxNativeAdListener {
    public final ViewNative viewNative;
    public final ArrayList placeholders;
    public final ViewGroup container;

    public LanguageMaxNativeAdListener(ViewNative viewNative, ArrayList placeholders, ViewGroup container) {
        this.viewNative = viewNative;
        this.placeholders = placeholders;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Placeholders are only hidden here; no shimmer animation is stopped.
        for (Object placeholder : placeholders) {
            ((View) placeholder).setVisibility(View.GONE);
        }
        viewNative.maxAd = ad;
        // Clearing first keeps the ad view as the container's sole child if a load arrives twice.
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
