/*
 * Packs a receiver, a payload and a tag into one object that acts as a listener callback, an
 * ad-load-failure handler or an encoder-discovery callback. Constructors with a b_2.a_2 target set
 * tags 0 to 3, which invoke(Object) uses to pick a static method of a_2. onAdLoadFailed() starts a
 * small native ad load for the stored control-center settings activity. onEncodersFound() records
 * the first found encoder on MainSettingActivity, looks up its AVC video capabilities and
 * reapplies the saved resolution, bitrate and frame-rate indexes.
 */
package com.applovin.exoplayer2.a;

import android.media.MediaCodecInfo;
import android.util.Log;
import android.view.ViewGroup;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.privedex.activity.ControllCenterSettingActivity;
import com.privedex.screenrecording.CodecHelper;
import com.privedex.screenrecording.MainSettingActivity;

import app.billing.BillingManager;
import app.callbacks.NativeAdViewListener;
import prefs.ConsentManager;

// One class for several callbacks; c selects which one an instance runs.
public final class s_2 implements
        com.applovin.exoplayer2.l.p_2.a_2,
        BillingManager.BillingListener,
        CodecHelper.EncoderCallback {

    /**
     * Tag set by the constructor. 0 to 3 feed invoke, 4 is used by onAdLoadFailed(), 5 by
     * onEncodersFound(). Those two never read it.
     */
    public final int c;
    /**
     * Receiver: a b_2.a_2 for tags 0 to 3, or an activity for tags 4 and 5.
     */
    public final Object d;
    /**
     * Payload: an an.a_2, m_2, e_2 or am for tags 0 to 3, a ViewGroup for tag 4, or a String for
     * tag 5.
     */
    public final Object e;

    @Override
    public void invoke(Object obj) {
        // Tag 3 and any other value outside 0 to 2 fall to the default branch, which expects an am
        // payload.
        switch (this.c) {
            case 0:
                a_2.u(((b_2.a_2) this.d),
                        (an.a_2) this.e, (b_2) obj);
                return;
            case 1:
                a_2.h0(((b_2.a_2) this.d),
                        (m_2) this.e, (b_2) obj);
                return;
            case 2:
                a_2.j0(((b_2.a_2) this.d),
                        (com.applovin.exoplayer2.c.e_2) this.e, (b_2) obj);
                return;
            default:
                a_2.k(((b_2.a_2) this.d),
                        (am) this.e, (b_2) obj);
        }

    }

    @Override
    public void onAdLoadFailed() {
        // No tag check happens here. d must be a ControllCenterSettingActivity and e a ViewGroup,
        // as the tag-4 constructor stores them.
        ControllCenterSettingActivity controllCenterSettingActivity = (ControllCenterSettingActivity)
                this.d;
        ViewGroup viewGroup = (ViewGroup) this.e;
        // Uses the max_native_small ad unit string and replaces the activity's nativeAdLoader.
        controllCenterSettingActivity.nativeAdLoader = new MaxNativeAdLoader(controllCenterSettingActivity.getString(R.string.max_native_small), controllCenterSettingActivity);
        // The activity is passed as both the first and the third argument, with the stored
        // container between them.
        controllCenterSettingActivity.nativeAdLoader.setNativeAdListener(new NativeAdViewListener(controllCenterSettingActivity, viewGroup, controllCenterSettingActivity));
        // Loads without a prebuilt MaxNativeAdView, unlike the max_native loads, which pass a
        // bound view.
        controllCenterSettingActivity.nativeAdLoader.loadAd();
    }

    @Override
    public void onEncodersFound(MediaCodecInfo[] infos) {
        MainSettingActivity mainSettingActivity = (MainSettingActivity) this.d;
        String str = (String) this.e;
        // Runs before the empty check, so the options are loaded even when no encoder was found.
        // str comes from the tag-5 constructor.
        MainSettingActivity.loadEncoderOptions(infos, str);
        // With no encoders found, no encoder name is stored, nothing is persisted and the saved
        // selections are not reapplied.
        if (infos.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder("infossss ");
        builder.append(infos.length);
        Log.d("xxxxxx", builder.toString());
        // The first found encoder becomes the selected one.
        mainSettingActivity.videoEncoderName = infos[0].getName();
        MediaCodecInfo selectedInfo = null;
        // With a null name the lookup is skipped and selectedInfo stays null.
        if (mainSettingActivity.videoEncoderName != null) {
            // The AVC encoder list is fetched on the first call and cached on the activity for
            // later calls.
            if (mainSettingActivity.videoEncoders == null) {
                mainSettingActivity.videoEncoders = CodecHelper.findEncoders("video/avc");
            }
            // Look up the chosen encoder among the AVC encoders; null if absent.
            MediaCodecInfo candidate;
            int index = 0;
            while (true) {
                MediaCodecInfo[] encoders = mainSettingActivity.videoEncoders;
                // Reaching the end without a name match leaves candidate null. For example, if
                // infos[0] is not among the cached AVC encoders, no capabilities are set.
                if (index >= encoders.length) {
                    candidate = null;
                    break;
                }
                candidate = encoders[index];
                if (candidate.getName().equals(mainSettingActivity.videoEncoderName)) {
                    break;
                } else {
                    index++;
                }
            }
            selectedInfo = candidate;
        }
        // Capabilities change only on a match. Otherwise the activity keeps its previous
        // videoCapabilities.
        if (selectedInfo != null) {
            mainSettingActivity.videoCapabilities = selectedInfo.getCapabilitiesForType("video/avc").getVideoCapabilities();
        }
        // The first encoder's name is saved under video_encoder even when it was not found among
        // the AVC encoders.
        ConsentManager.getInstance(mainSettingActivity).putString("video_encoder", infos[0].getName());
        // Each saved index defaults to 0 when nothing is stored under its key.
        mainSettingActivity.selectVideoResolution(ConsentManager.getInstance(mainSettingActivity).getInt("index_video_res", 0));
        mainSettingActivity.selectVideoBitrate(ConsentManager.getInstance(mainSettingActivity).getInt("index_video_bitrate", 0));
        mainSettingActivity.selectVideoFrameRate(ConsentManager.getInstance(mainSettingActivity).getInt("index_video_frame", 0));
    }

    public s_2(b_2.a_2 target, an.a_2 payload) {
        this.c = 0;
        this.d = target;
        this.e = payload;
    }

    public s_2(b_2.a_2 target, m_2 payload) {
        this.c = 1;
        this.d = target;
        this.e = payload;
    }

    public s_2(b_2.a_2 target, com.applovin.exoplayer2.c.e_2 payload) {
        this.c = 2;
        this.d = target;
        this.e = payload;
    }

    public s_2(b_2.a_2 target, am payload) {
        this.c = 3;
        this.d = target;
        this.e = payload;
    }

    /**
     * Tag 4. Used by onAdLoadFailed().
     */
    public s_2(ControllCenterSettingActivity controllCenterSettingActivity, ViewGroup viewGroup) {
        this.c = 4;
        this.d = controllCenterSettingActivity;
        this.e = viewGroup;
    }

    /**
     * Tag 5. Used by onEncodersFound().
     */
    public s_2(MainSettingActivity mainSettingActivity, String str) {
        this.c = 5;
        this.d = mainSettingActivity;
        this.e = str;
    }
}
