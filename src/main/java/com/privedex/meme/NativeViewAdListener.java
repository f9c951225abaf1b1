/*
 * Listens to the AdMob native request started by ViewNative. A successful load makes the
 * container's parent and grandparent visible. A failed load switches to AppLovin MAX using the
 * fallback callback's stored view, activity and list. It creates a MaxNativeAdLoader, attaches a
 * LanguageMaxNativeAdListener and requests an ad into a MaxNativeAdView bound to the max_native
 * layout.
 */
package com.privedex.meme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.q_2;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import ui.LanguageMaxNativeAdListener;

public class NativeViewAdListener extends AdListener {
    public final NativeAdHelper.LoadFailedCallback loadFailedCallback;
    public final ViewGroup container;

    public NativeViewAdListener(NativeAdHelper holder, NativeAdHelper.LoadFailedCallback adCallback, ViewGroup container, Activity activity) {
        this.loadFailedCallback = adCallback;
        this.container = container;
    }


    @Override
    public void onAdLoaded() {
        // Only the two ancestors are made visible; NativeAdLoadedListener places the ad view
        // itself into the container.
        super.onAdLoaded();
        ((View) container.getParent()).setVisibility(View.VISIBLE);
        ((View) container.getParent().getParent()).setVisibility(View.VISIBLE);
    }


    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        NativeAdHelper.LoadFailedCallback callback = loadFailedCallback;
        // With no callback there is no fallback, and the failure ends here.
        if (callback != null) {
            // The callback is read as the q_2 built in ViewNative.setActivity. Its fields c, d and
            // e are taken as the ViewNative, the activity and the list passed there.
            q_2 fallback = (q_2) callback;
            ViewNative viewNative = (ViewNative) fallback.c;
            Activity activity = (Activity) fallback.d;
            ArrayList placeholders = (ArrayList) fallback.e;
            ViewGroup maxContainer = viewNative.findViewById(R.id.applovin_ads_container);
            // Storing the loader on the ViewNative lets its onViewRemoved later destroy a MAX ad
            // through it.
            viewNative.maxNativeAdLoader = new MaxNativeAdLoader(activity.getString(R.string.max_native), activity);
            viewNative.maxNativeAdLoader.setNativeAdListener(new LanguageMaxNativeAdListener(viewNative, placeholders, maxContainer));

            try {
                MaxNativeAdLoader loader = viewNative.maxNativeAdLoader;
                // The binder maps the layout's headline, body, advertiser, icon, media container
                // and call-to-action ids. Errors while building or loading are printed and
                // dropped.
                MaxNativeAdViewBinder binder = (new MaxNativeAdViewBinder.Builder(R.layout.max_native)).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_textBody).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.ad_call_to_action).build();
                loader.loadAd(new MaxNativeAdView(binder, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
