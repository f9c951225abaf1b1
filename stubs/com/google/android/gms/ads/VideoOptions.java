// Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoOptions).
package com.google.android.gms.ads;

public class VideoOptions {
    public boolean startMuted;

    public static class Builder {
        /**
         * Unset, this stub's builder starts videos unmuted; the Google Mobile Ads builder defaults
         * to muted.
         */
        public boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            VideoOptions options = new VideoOptions();
            options.startMuted = startMuted;
            return options;
        }
    }
}
