/*
 * Packs a receiver, a payload and a tag into one object that can act as a listener callback, a
 * listener callback with flags, or an ad-load-failure handler. Each constructor fixes the tag c
 * and the runtime types stored in d and e. invoke(Object) branches on c and passes d, e and the
 * event object to a static method of a_2. invoke(Object, m_2) does not read c. onAdLoadFailed()
 * branches on c to put a new native ad loader on the stored activity and start a load into a
 * freshly bound view.
 */
package com.applovin.exoplayer2.a;

import android.view.ViewGroup;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.privedex.activity.MainActivity;
import com.privedex.activity.PosSizeSettingActivity;

import app.billing.BillingManager;
import app.callbacks.MainNativeAdListener;
import app.callbacks.PosSizeNativeAdListener;

import java.util.ArrayList;

// One class for several callbacks; c selects which one an instance runs.
public final class o_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.l.p_2.b_2, BillingManager.BillingListener {
    /**
     * Tag set by the constructor. Values 0 to 3 drive invoke and 4 to 5 drive onAdLoadFailed().
     * Each tag fixes the types held in d and e, so the casts below rely on it.
     */
    public final int c;
    /**
     * Receiver that the chosen branch casts to: a_2 for tag 2, b_2.a_2 for tags 0, 1 and 3, and an
     * activity for tags 4 and 5.
     */
    public final Object d;
    /**
     * Payload passed on with d: an, an a_2 from package g, Exception or ac for tags 0 to 3, or the
     * list handed to the ad listener for tags 4 and 5.
     */
    public final Object e;

    /**
     * Tag 2 instances carry an a_2 receiver and an an payload in the form the two-argument invoke
     * casts them to.
     */
    public o_2(a_2 target, an payload) {
        this.c = 2;
        this.d = target;
        this.e = payload;
    }

    @Override
    public void invoke(Object obj, m_2 flags) {
        // These casts match only what the tag-2 constructor stores. An instance built by another
        // constructor would throw ClassCastException when called this way.
        a_2.M((a_2) this.d, (an) this.e, (b_2) obj, flags);
    }

    public o_2(b_2.a_2 target, com.applovin.exoplayer2.g.a_2 payload) {
        this.c = 0;
        this.d = target;
        this.e = payload;
    }

    @Override
    public void invoke(Object obj) {
        // Tags 0 and 1 each have their own branch. Tag 3 and any other value fall to the default
        // branch, which expects an ac payload.
        switch (this.c) {
            case 0:
                a_2.d0((b_2.a_2) this.d, (com.applovin.exoplayer2.g.a_2) this.e, (b_2) obj);
                return;
            case 1:
                a_2.K((b_2.a_2) this.d, (Exception) this.e, (b_2) obj);
                return;
            default:
                a_2.V((b_2.a_2) this.d, (ac) this.e, (b_2) obj);
                return;
        }
    }

    public o_2(b_2.a_2 target, Exception payload) {
        this.c = 1;
        this.d = target;
        this.e = payload;
    }

    public o_2(b_2.a_2 target, ac payload) {
        this.c = 3;
        this.d = target;
        this.e = payload;
    }

    /**
     * Tag 4. onAdLoadFailed() builds the native ad for this activity.
     */
    public o_2(MainActivity mainActivity, ArrayList arrayList) {
        this.c = 4;
        this.d = mainActivity;
        this.e = arrayList;
    }

    @Override
    public void onAdLoadFailed() {
        // Tag 4 builds the ad for MainActivity. Every other tag, tag 5 included, takes the default
        // branch and casts d to PosSizeSettingActivity.
        switch (this.c) {
            case 4:
                MainActivity mainActivity = (MainActivity) this.d;
                ArrayList arrayList = (ArrayList) this.e;
                ViewGroup viewGroup = (ViewGroup) mainActivity.findViewById(R.id.applovin_ads_container);
                // Replaces whatever loader the activity's nativeAdLoader field held before. The ad
                // unit id is read from the max_native string resource.
                mainActivity.nativeAdLoader = new MaxNativeAdLoader(mainActivity.getString(R.string.max_native), mainActivity);
                // The listener receives the activity, the stored list and the container found
                // above. findViewById returns null if the layout has no applovin_ads_container.
                mainActivity.nativeAdLoader.setNativeAdListener(new MainNativeAdListener(mainActivity, arrayList, viewGroup));
                MaxNativeAdLoader maxNativeAdLoader = mainActivity.nativeAdLoader;
                // The binder is assembled from the max_native layout and the listed view ids.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.max_native).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_textBody).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.ad_call_to_action).build();
                // loadAd is called after the listener is set, so its callbacks reach that
                // listener.
                maxNativeAdLoader.loadAd(new MaxNativeAdView(binder, mainActivity));
                return;
            default:
                // Same steps as the tag-4 branch, but for PosSizeSettingActivity, with
                // PosSizeNativeAdListener receiving the result.
                PosSizeSettingActivity posSizeSettingActivity = (PosSizeSettingActivity) this.d;
                ArrayList arrayList2 = (ArrayList) this.e;
                ViewGroup viewGroup2 = (ViewGroup) posSizeSettingActivity.findViewById(R.id.applovin_ads_container);
                posSizeSettingActivity.nativeAdLoader = new MaxNativeAdLoader(posSizeSettingActivity.getString(R.string.max_native), posSizeSettingActivity);
                posSizeSettingActivity.nativeAdLoader.setNativeAdListener(new PosSizeNativeAdListener(posSizeSettingActivity, arrayList2, viewGroup2));
                MaxNativeAdLoader maxNativeAdLoader2 = posSizeSettingActivity.nativeAdLoader;
                MaxNativeAdViewBinder binder2 = new MaxNativeAdViewBinder.Builder(R.layout.max_native).setTitleTextViewId(R.id.ad_headline).setBodyTextViewId(R.id.ad_textBody).setAdvertiserTextViewId(R.id.ad_advertiser).setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.ad_call_to_action).build();
                maxNativeAdLoader2.loadAd(new MaxNativeAdView(binder2, posSizeSettingActivity));
                return;
        }
    }

    /**
     * Tag 5. Reaches the default branch of onAdLoadFailed().
     */
    public o_2(PosSizeSettingActivity posSizeSettingActivity, ArrayList arrayList) {
        this.c = 5;
        this.d = posSizeSettingActivity;
        this.e = arrayList;
    }
}
