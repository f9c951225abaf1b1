/*
 * AppLovin MAX native ad listener for the control center settings screen. Both load success and
 * load failure make the container's parent and grandparent visible, then call
 * PermissionChecker.checkPermissions and HouseAdHelper.hideHouseAd on the host activity. Only
 * success also stores the ad and places its view in the container.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.billing.HouseAdHelper;
import app.billing.PermissionChecker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.activity.ControllCenterSettingActivity;

public class NativeAdViewListener extends MaxNativeAdListener {
    /**
     * The container must have at least two ancestors, since both handlers cast getParent() and
     * getParent().getParent() to View.
     */
    public final ViewGroup container;
    /**
     * Used only for the PermissionChecker and HouseAdHelper calls; the loaded ad goes to the
     * settings activity field instead.
     */
    public final Activity hostActivity;
    public final ControllCenterSettingActivity activity;

    public NativeAdViewListener(ControllCenterSettingActivity activity, ViewGroup viewGroup, Activity hostActivity) {
        this.activity = activity;
        this.container = viewGroup;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onNativeAdLoadFailed(String str, MaxError maxError) {
        ((View) this.container.getParent()).setVisibility(View.VISIBLE);
        ((View) this.container.getParent().getParent()).setVisibility(View.VISIBLE);
        PermissionChecker.checkPermissions(this.hostActivity);
        HouseAdHelper.hideHouseAd(this.hostActivity);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        ((View) this.container.getParent()).setVisibility(View.VISIBLE);
        ((View) this.container.getParent().getParent()).setVisibility(View.VISIBLE);
        PermissionChecker.checkPermissions(this.hostActivity);
        HouseAdHelper.hideHouseAd(this.hostActivity);
        this.activity.nativeAd = maxAd;
        // Old children are removed first, so only the newest ad view is shown.
        this.container.removeAllViews();
        this.container.addView(maxNativeAdView);
    }
}
