// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd): a test ad with no assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {

    /**
     * Always null in this stub; a loaded Google Mobile Ads native ad returns its headline text.
     */
    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
