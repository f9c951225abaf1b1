// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAdOptions).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public VideoOptions videoOptions;

    public static class Builder {
        public VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            NativeAdOptions options = new NativeAdOptions();
            options.videoOptions = videoOptions;
            return options;
        }
    }
}
