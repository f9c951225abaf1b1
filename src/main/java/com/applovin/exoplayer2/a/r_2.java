/*
 * Packs a receiver, a payload and a tag into one object that acts either as a listener callback or
 * as an ad-load-failure handler. Tags 0 to 3 come from the constructors that take a b_2.a_2
 * target, and invoke(Object) branches on c to hand d, e and the event object to a static method of
 * a_2. Tags 4 and 5 come from the activity constructors. onAdLoadFailed() uses them to create a
 * new native ad loader on the stored activity, attach a listener built from the activity, the list
 * and the ad container, and start a load.
 */
package com.applovin.exoplayer2.a;

import android.view.ViewGroup;

import com.appleios.controlcenter.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.privedex.activity.ExitActivity;
import com.privedex.screenrecording.MainSettingActivity;

import app.billing.BillingManager;
import app.callbacks.ExitNativeAdListener;
import settings.SettingsNativeAdListener;

import java.util.ArrayList;

// One class for several callbacks; c selects which one an instance runs.
public final class r_2 implements
        com.applovin.exoplayer2.l.p_2.a_2,
        BillingManager.BillingListener {

    /**
     * Tag set by the constructor. Values 0 to 3 drive invoke and 4 to 5 drive onAdLoadFailed().
     * The tag fixes the runtime types of d and e.
     */
    public final int c;
    /**
     * Receiver: a b_2.a_2 for tags 0 to 3, or the activity for tags 4 and 5.
     */
    public final Object d;
    /**
     * Payload: an e_2, a String, an Exception or an o_2 for tags 0 to 3, or the list for tags 4
     * and 5.
     */
    public final Object e;

    @Override
    public void invoke(Object obj) {
        // Tag 3 and any value outside 0 to 2 reach the default branch, which expects an o_2 from
        // the m package.
        switch (this.c) {
            case 0:
                a_2.R(((b_2.a_2) this.d),
                        (com.applovin.exoplayer2.c.e_2) this.e, (b_2) obj);
                return;
            case 1:
                a_2.E(((b_2.a_2) this.d), (String) this.e, (b_2) obj);
                return;
            case 2:
                a_2.T(((b_2.a_2) this.d), (Exception) this.e, (b_2) obj);
                return;
            default:
                a_2.v(((b_2.a_2) this.d),
                        (com.applovin.exoplayer2.m.o_2) this.e, (b_2) obj);
        }
    }

    @Override
    public void onAdLoadFailed() {
        // Only tag 4 takes the exit branch. Tag 5 and any other tag cast d to MainSettingActivity.
        switch (this.c) {
            case 4:
                ExitActivity exitActivity = (ExitActivity) this.d;
                ArrayList arrayList = (ArrayList) this.e;
                ViewGroup viewGroup = (ViewGroup) exitActivity.findViewById(R.id.applovin_ads_container);
                // Overwrites the activity's nativeAdLoader with a loader for the max_native ad
                // unit string.
                exitActivity.nativeAdLoader = new MaxNativeAdLoader(exitActivity.getString(R.string.max_native), exitActivity);
                exitActivity.nativeAdLoader.setNativeAdListener(new ExitNativeAdListener(exitActivity, arrayList, viewGroup));
                MaxNativeAdLoader maxNativeAdLoader = exitActivity.nativeAdLoader;
                // The binder uses the max_native layout with the headline, body, advertiser, icon,
                // media container and call-to-action ids, the same as in the other branch.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.max_native).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_textBody).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.ad_call_to_action).build();
                // loadAd runs last, so the listener set above receives the result.
                maxNativeAdLoader.loadAd(new MaxNativeAdView(binder, exitActivity));
                return;
            default:
                MainSettingActivity mainSettingActivity = (MainSettingActivity) this.d;
                ArrayList arrayList2 = (ArrayList) this.e;
                ViewGroup viewGroup2 = (ViewGroup) mainSettingActivity.findViewById(R.id.applovin_ads_container);
                mainSettingActivity.nativeAdLoader = new MaxNativeAdLoader(mainSettingActivity.getString(R.string.max_native), mainSettingActivity);
                // Settings results go to SettingsNativeAdListener with the activity, the list and
                // the container. The container is null if applovin_ads_container is absent.
                mainSettingActivity.nativeAdLoader.setNativeAdListener(new SettingsNativeAdListener(mainSettingActivity, arrayList2, viewGroup2));
                MaxNativeAdLoader maxNativeAdLoader2 = mainSettingActivity.nativeAdLoader;
                MaxNativeAdViewBinder binder2 = new MaxNativeAdViewBinder.Builder(R.layout.max_native).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_textBody).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.ad_call_to_action).build();
                maxNativeAdLoader2.loadAd(new MaxNativeAdView(binder2, mainSettingActivity));
                return;
        }
    }

    public r_2(b_2.a_2 target, com.applovin.exoplayer2.c.e_2 payload) {
        this.c = 0;
        this.d = target;
        this.e = payload;
    }

    public r_2(b_2.a_2 target, String payload) {
        this.c = 1;
        this.d = target;
        this.e = payload;
    }

    public r_2(b_2.a_2 target, Exception payload) {
        this.c = 2;
        this.d = target;
        this.e = payload;
    }

    public r_2(b_2.a_2 target, com.applovin.exoplayer2.m.o_2 payload) {
        this.c = 3;
        this.d = target;
        this.e = payload;
    }

    /**
     * Tag 4. Selects the exit branch of onAdLoadFailed().
     */
    public r_2(ExitActivity exitActivity, ArrayList arrayList) {
        this.c = 4;
        this.d = exitActivity;
        this.e = arrayList;
    }

    /**
     * Tag 5. Selects the default branch of onAdLoadFailed().
     */
    public r_2(MainSettingActivity mainSettingActivity, ArrayList arrayList) {
        this.c = 5;
        this.d = mainSettingActivity;
        this.e = arrayList;
    }
}
