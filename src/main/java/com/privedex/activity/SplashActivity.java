package com.privedex.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import app.callbacks.SplashAdInitListener;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.u_2;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.privedex.SmartApplication;
import com.privedex.meme.ActivityPolicy;
import com.privedex.meme.LanguageActivity;

import app.util.DialogHelper;

import base.BaseActivity;

import prefs.ConsentManager;

/**
 * Launch screen routing: the policy screen until it is accepted, then ads unless the user is
 * ad-free, then the language screen or the main screen.
 */
public class SplashActivity extends BaseActivity {


    /**
     * Static so the ad listeners can set it; it is reset on each onCreate and set true once an ad
     * is shown or navigation starts.
     */
    public static boolean adShown;
    public MaxInterstitialAd maxInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogHelper.init(this);
        setContentView(R.layout.activity_splash); // Hiển thị nội dung từ file layout activity_splash.xml

        // Reset here because a static field keeps its value from an earlier splash in the same
        // process.
        adShown = false;

        // Kiểm tra xem người dùng đã đồng ý với chính sách hay chưa, sử dụng khóa apply_policy
        boolean applyPolicy = getSharedPreferences("sharedpreferences", MODE_PRIVATE).getBoolean("apply_policy", false);

        // A missing apply_policy key reads as false, so a fresh install always sees the policy
        // screen first.
        if (!applyPolicy) {
            // Nếu người dùng chưa đồng ý với chính sách thì chuyển hướng đến màn hình ActivityPolicy
            startActivity(new Intent(this, ActivityPolicy.class));
            finish(); // Đóng màn hình splash
        } else {
            // Nếu người dùng đã đồng ý với chính sách

            if (ConsentManager.getInstance(this).isAdFree()) {
                // Không tải quảng cáo, chuyển thẳng đến màn hình tiếp theo
                goToNextScreen();
            } else {
                // Khởi tạo Google Mobile Ads SDK
                MobileAds.initialize(this, new SplashAdInitListener(this));

                // Only SmartApplication holds the adManager; any other Application type skips ads
                // and navigates at once.
                Application application = getApplication();
                if (application instanceof SmartApplication) {
                    SmartApplication smartApplication = (SmartApplication) application; // Ép kiểu đối tượng ứng dụng về SmartApplication
                    smartApplication.adManager.loadAd(smartApplication);

                    // Runs on the main thread's looper 6000 ms (6 s) after the ad load is started.
                    new Handler().postDelayed(new u_2(this), 6000);
                } else {
                    // Nếu không có instance của SmartApplication, chuyển đến màn hình tiếp theo
                    goToNextScreen();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // ironSource expects the activity lifecycle forwarded; keep this paired with the onResume
        // call.
        IronSource.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }

    public interface SplashCallback {
    }


    /**
     * Loads an ironSource interstitial with the app key from resources; the listener shows it when
     * ready and moves to AppLovin MAX on failure.
     */
    public static void initIronSource(SplashActivity splashActivity) {
        String appKey = splashActivity.getString(R.string.ironsrc_appkey);
        IronSource.init(splashActivity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new SplashInterstitialListener(splashActivity));
        IronSource.loadInterstitial();
    }
    /**
     * adShown is set before the show call, so it is already true while the ad is on screen.
     */
    public static void showInterstitialAd(SplashActivity splashActivity, SplashActivity.SplashCallback splashCallback) {
        adShown = true;
        IronSource.showInterstitial();


    }



    /**
     * Every branch ends in finish(), so the splash does not stay in the back stack.
     */
    public void goToNextScreen() {
        adShown = true;
        // Kiểm tra xem ngôn ngữ có được chọn chưa
        SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        String setLanguage = sharedPreferences.getString("set_language", "");

        // An absent set_language key defaults to "", so a first run always goes to language
        // selection.
        if (setLanguage.isEmpty()) {
            // Nếu chưa có ngôn ngữ được chọn, chuyển đến màn hình LanguageActivity
            startActivity(new Intent(SplashActivity.this, LanguageActivity.class));
        } else {
            // Nếu đã có ngôn ngữ được chọn, chuyển đến màn hình MainActivity
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }

        // Đóng màn hình SplashActivity
        finish();
    }
}
