/*
 * Exit confirmation screen. Both buttons share one listener that sets RESULT_OK only for Yes and
 * always finishes. The ad area is loaded on creation and released in onDestroy.
 */
package com.privedex.activity;

import android.os.Bundle;
import android.view.View;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.r_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import base.BaseActivity;
import billing.AdManager;

import java.util.ArrayList;

/**
 * Asks free users whether to leave, with a native ad. Yes answers RESULT_OK, so MainActivity
 * (request 999) finishes; No and Back only close this screen.
 */
public class ExitActivity extends BaseActivity {
    public AdManager adManager;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_btn_yes).setOnClickListener(clickListener);
        findViewById(R.id.exit_btn_no).setOnClickListener(clickListener);
        // Same ad block as the main screen: AdMob first, the MAX native ad (r_2 tag 4) on failure.
        ArrayList<View> placeholders = new ArrayList<>();
        placeholders.add(findViewById(R.id.house_ad_container));
        placeholders.add(findViewById(R.id.shimmer_ad_container));
        adManager = new AdManager();
        // The two placeholder views are passed with the callback, the house-ad container first and
        // the shimmer container second.
        adManager.loadBanner(this, findViewById(R.id.adView_container), false, new r_2(this, placeholders));
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.exit_btn_yes) {
                // Without setResult the caller sees RESULT_CANCELED, which is what No and Back
                // give.
                setResult(RESULT_OK);
            }
            finish();
        }
    };

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        adManager.destroy();
        super.onDestroy();
    }
}
