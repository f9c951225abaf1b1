/*
 * A frame that hosts a native ad. The constructor inflates layout_ads_other, and setActivity
 * starts an AdMob native request whose ad fills adView_container, with AppLovin MAX used on
 * failure. The NativeAdHelper, MAX loader and MAX ad are kept as fields so that removing a child
 * destroys whichever ad objects exist.
 */
package com.privedex.meme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.q_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class ViewNative extends FrameLayout {
	public NativeAdHelper nativeAdHelper;

	public MaxAd maxAd;
	public MaxNativeAdLoader maxNativeAdLoader;

	public ViewNative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.nativeAdHelper = new NativeAdHelper();
		// Inflated without a parent, then added at match-parent width and wrap-content height.
		View content = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_ads_other, (ViewGroup) null);
		this.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}


	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Runs on every child removal; the null checks skip ads that were never created.
		if (nativeAdHelper != null && nativeAdHelper.nativeAdView != null) {
			nativeAdHelper.nativeAdView.destroy();
		}
		// Needs both the ad and its loader. NativeViewAdListener sets maxNativeAdLoader only after
		// AdMob fails.
		if (maxAd != null && maxNativeAdLoader != null) {
			maxNativeAdLoader.destroy(maxAd);
		}
	}

	public void setActivity(Activity activity) {
		// This empty list travels through q_2 to the LanguageMaxNativeAdListener used by the MAX
		// fallback.
		ArrayList placeholders = new ArrayList();
		NativeAdHelper adHelper = this.nativeAdHelper;
		ViewGroup group = findViewById(R.id.adView_container);
		q_2 maxFallback = new q_2(this, activity, placeholders);
		AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		builder.forNativeAd(new NativeAdLoadedListener(adHelper, false, activity, group));
		// Video in native ads starts muted.
		builder.withNativeAdOptions(new NativeAdOptions.Builder()
				.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
		// Nếu AdMob không tải được, maxFallback sẽ chuyển sang AppLovin MAX
		builder.withAdListener(new NativeViewAdListener(adHelper, maxFallback, group, activity)).build().loadAd(new AdRequest.Builder().build());
	}
}
