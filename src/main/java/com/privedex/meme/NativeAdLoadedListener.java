/*
 * Renders a loaded AdMob native ad. It inflates the small or full native layout and stores that
 * view in the shared NativeAdHelper, which lets ViewNative destroy it later. It then fills the
 * view with populateNativeAdView and makes it the container's only child.
 */
package com.privedex.meme;

import android.app.Activity;
import android.view.ViewGroup;

import com.appleios.controlcenter.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHelper holder;
    public final boolean small;
    public final Activity activity;
    public final ViewGroup container;

    public NativeAdLoadedListener(NativeAdHelper holder, boolean small, Activity activity, ViewGroup container) {
        this.holder = holder;
        this.small = small;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHelper holder = this.holder;

        // Tạo nội dung cho quảng cáo dựa vào kích thước của quảng cáo
        if (this.small) {
            // Inflated with a null parent, so the view has no layout params until addView attaches
            // it.
            holder.nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_main_small, null);
        } else {
            holder.nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_main, null);
        }

        // Exceptions are printed and dropped. If populating throws, the container is never cleared
        // and keeps what it showed before.
        try {
            // Thêm quảng cáo vào container
            NativeAdHelper.populateNativeAdView(nativeAd, holder.nativeAdView);
            container.removeAllViews();
            container.addView(holder.nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
