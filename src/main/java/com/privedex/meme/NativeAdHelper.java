/*
 * Keeps one AdMob NativeAdView reference per helper. It also provides a static binder that maps a
 * native ad's text and icon assets onto the views of the layout.
 */
package com.privedex.meme;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appleios.controlcenter.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the AdMob native view of one ad slot, so it can be destroyed later, and fills such a view
 * with an ad.
 */
public class NativeAdHelper {
    public NativeAdView nativeAdView;

    /**
     * The fallback started when the AdMob load fails (q_2 carries its values).
     */
    public interface LoadFailedCallback {
    }

    /**
     * Binds headline, body, call to action and icon of the inflated admob_native_main(_small)
     * layout, then registers the ad with the view.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_textBody);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        // Registering each asset view with the NativeAdView lets the SDK treat taps on them as ad
        // clicks.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The icon is optional in a native ad. Without one, the image view keeps whatever it
        // showed before.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
