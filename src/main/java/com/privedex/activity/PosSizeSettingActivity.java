/*
 * Lets the user tune the floating control bar: its width, height, margin and opacity as
 * percentages, its color, and which screen edge it sits on. onCreate reads each value from
 * ConsentManager and shows it on a seek bar and a label. Values are written back under the same
 * keys when the user releases a bar or picks an edge, and each change saved here is followed by a
 * start-foreground request to ControlCenterService. While the activity is visible the service is
 * kept in setup mode. Native ads load only for non-premium users.
 */
package com.privedex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import billing.AdManager;
import app.billing.PermissionChecker;
import app.callbacks.PosSizeSettingCallback;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.o_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.privedex.service.ControlCenterService;

import base.BaseActivity;

import settings.AdConfig;
import prefs.ConsentManager;

import io.supercharge.shimmerlayout.ShimmerLayout;

import common.ObjectPool;

import dialogs.PosSizeCallbacks;

import java.util.ArrayList;

public class PosSizeSettingActivity extends BaseActivity {

    /**
     * Hold the values stored when onCreate ran and are not updated afterwards; after that, the
     * seek bars and ConsentManager hold the current values.
     */
    public int floatingWidth, floatingHeight, floatingMargin, floatingOpacity;
    /**
     * Read from the "color" key with AdConfig.Defaults.COLOR as fallback; used only to tint the
     * preview card once at creation.
     */
    public int color;
    public SeekBar widthSeekBar, heightSeekBar, marginSeekBar, opacitySeekBar;
    public TextView widthText, heightText, marginText, opacityText;
    public CardView colorPreview;
    
    public ImageView leftIcon, rightIcon, bottomIcon;
    
    public static final int DEFAULT_VALUE = 0;
    public ObjectPool pool;
    public AdManager adManager;
    public MaxAd nativeAd;
    public MaxNativeAdLoader nativeAdLoader;
    
    @SuppressLint("WrongConstant")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        adManager = new AdManager();
        pool = new ObjectPool(3);

        setContentView(R.layout.activity_positon_size);

        widthText = findViewById(R.id.main_setting_tv_second_width);
        heightText = findViewById(R.id.main_setting_tv_second_height);
        marginText = findViewById(R.id.main_setting_tv_second_margin);
        opacityText = findViewById(R.id.main_setting_tv_second_transparent);

        widthSeekBar = findViewById(R.id.main_seekbar_width);
        heightSeekBar = findViewById(R.id.main_seekbar_height);
        marginSeekBar = findViewById(R.id.main_seekbar_margin);
        opacitySeekBar = findViewById(R.id.main_seekbar_transparent);

        // Defaults apply when nothing is saved yet: width 50, height 30, margin 5, opacity 40.
        // These keys must match the ones written in onStopTrackingTouch.
        floatingWidth = ConsentManager.getInstance(this).getInt("floatingview_width", 50);
        floatingHeight = ConsentManager.getInstance(this).getInt("floatingview_height", 30);
        floatingMargin = ConsentManager.getInstance(this).getInt("floatingview_margin", 5);
        color = ConsentManager.getInstance(this).getInt("color", AdConfig.Defaults.COLOR);
        floatingOpacity = ConsentManager.getInstance(this).getInt("floatingview_opacity", 40);

        // Seek bars move in steps of 5 percent
        widthSeekBar.setProgress(floatingWidth / 5);
        heightSeekBar.setProgress(floatingHeight / 5);
        marginSeekBar.setProgress(floatingMargin / 5);
        opacitySeekBar.setProgress(floatingOpacity / 5);

        // Labels show the stored value itself rather than progress times 5. A stored 42 shows
        // "42%" while its bar sits at step 8 (40%) until it is moved.
        widthText.setText(floatingWidth + "%");
        heightText.setText(floatingHeight + "%");
        marginText.setText(floatingMargin + "%");
        opacityText.setText(floatingOpacity + "%");

        colorPreview = findViewById(R.id.main_color_setting_iv_result);
        colorPreview.setCardBackgroundColor(color);


        leftIcon = findViewById(R.id.cc_pos_left_iv);
        rightIcon = findViewById(R.id.cc_pos_right_iv);
        bottomIcon = findViewById(R.id.cc_pos_bottom_iv);
        // With no saved position the default 2 is used, which selects the right-edge icon.
        setBarPosition(ConsentManager.getInstance(this).getInt("bar_position", 2));

        findViewById(R.id.action_bar_iv_back).setOnClickListener(clickListener);
        findViewById(R.id.main_color_setting_container).setOnClickListener(clickListener);

        findViewById(R.id.cc_pos_left_container).setOnClickListener(clickListener);
        findViewById(R.id.cc_pos_right_container).setOnClickListener(clickListener);
        findViewById(R.id.cc_pos_bottom_container).setOnClickListener(clickListener);

        // Listeners are attached only after the initial setProgress calls, so those calls neither
        // relabel nor write anything back.
        widthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        heightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        marginSeekBar.setOnSeekBarChangeListener(seekBarListener);
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        
        // Ads are shown only to non-premium users
        if (!MainActivity.isPremium) {
            // The house-ad container and the shimmer placeholder go to the load callback together
            // with the activity. The native ad itself is placed into adView_container.
            ArrayList<ViewGroup> containers = new ArrayList<>();
            ViewGroup houseAdContainer = findViewById(R.id.house_ad_container);
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_ad_container);
            containers.add(houseAdContainer);
            containers.add(shimmerLayout);
            adManager.loadNativeAd(PosSizeSettingActivity.this, findViewById(R.id.adView_container), false, new o_2(PosSizeSettingActivity.this, containers));
        } else {
            // Premium users get the whole ad area removed from the layout.
            findViewById(R.id.root_ads_container).setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id: back, the color picker, or one of the three edge
     * choices.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_iv_back:
                    finish();
                    break;
                case R.id.main_color_setting_container:
                    // Seeds the dialog with the color read fresh from storage, not the color
                    // field, so it reflects any change saved since creation.
                    new PosSizeCallbacks(PosSizeSettingActivity.this, ConsentManager.getInstance(PosSizeSettingActivity.this).getInt("color", AdConfig.Defaults.COLOR),
                            new PosSizeSettingCallback(PosSizeSettingActivity.this)
                    ).show();
                    break;
                case R.id.cc_pos_left_container:
                    // Each edge choice updates the icons, saves 1 for left, 2 for right or 0 for
                    // bottom under "bar_position", then sends the service its start-foreground
                    // action. These codes must match setBarPosition.
                    setBarPosition(1);
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("bar_position", 1);
                    startForeground();
                    break;
                case R.id.cc_pos_right_container:
                    setBarPosition(2);
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("bar_position", 2);
                    startForeground();
                    break;
                case R.id.cc_pos_bottom_container:
                    setBarPosition(0);
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("bar_position", 0);
                    startForeground();
                    break;
            }
        }
    };

    /**
     * Relabels on every step while dragging but saves only once, in onStopTrackingTouch, so one
     * drag writes one value instead of one per step.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    // Example: progress 7 is labelled "35%".
                    widthText.setText(progress * 5 + "%");
                    break;
                case R.id.main_seekbar_height:
                    heightText.setText(progress * 5 + "%");
                    break;
                case R.id.main_seekbar_margin:
                    marginText.setText(progress * 5 + "%");
                    break;
                case R.id.main_seekbar_transparent:
                    opacityText.setText(progress * 5 + "%");
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    // Persists progress times 5, so values saved here are always multiples of 5.
                    // Example: releasing at step 12 stores 60.
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("floatingview_width", seekBar.getProgress() * 5);
                    widthText.setText(seekBar.getProgress() * 5 + "%");
                    startForeground();
                    break;
                case R.id.main_seekbar_height:
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("floatingview_height", seekBar.getProgress() * 5);
                    heightText.setText(seekBar.getProgress() * 5 + "%");
                    startForeground();
                    break;
                case R.id.main_seekbar_margin:
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("floatingview_margin", seekBar.getProgress() * 5);
                    marginText.setText(seekBar.getProgress() * 5 + "%");
                    startForeground();
                    break;
                case R.id.main_seekbar_transparent:
                    ConsentManager.getInstance(PosSizeSettingActivity.this).putInt("floatingview_opacity", seekBar.getProgress() * 5);
                    opacityText.setText(seekBar.getProgress() * 5 + "%");
                    startForeground();
                    break;
            }
        }
    };
    
    @Override
    public void onDestroy() {
        // The native ad is released through its loader only when one is held; the ad manager is
        // destroyed in every case.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        adManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setup mode is switched on when the screen becomes visible and off again in onStop, so
        // the pair brackets the visible period.
        toggleSetupMode(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        toggleSetupMode(false);
    }

    public void toggleSetupMode(boolean isShow) {
        // Both the overlay check and the permission check must pass; otherwise no intent is sent
        // and the call silently does nothing. startForeground uses the same gate.
        if (MainActivity.canDrawOverlays(this) && PermissionChecker.hasPermission(this)) {
            if (isShow) {
                startService(new Intent(this, ControlCenterService.class).setAction("com.controlcenter.action.setup.mode.on"));
            } else {
                startService(new Intent(this, ControlCenterService.class).setAction("com.controlcenter.action.setup.mod.off"));
            }
        }
    }

    public void startForeground() {
        if (MainActivity.canDrawOverlays(this) && PermissionChecker.hasPermission(this)) {
        	startService(new Intent(this, ControlCenterService.class).setAction("com.cc.foregroundservice.action.startforeground"));
        }
    }
      
    @SuppressLint("WrongConstant")
	public void setBarPosition(int pos) {
        // All three icons are hidden first so that at most one is shown. A value other than 0, 1
        // or 2 leaves all of them hidden.
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        bottomIcon.setVisibility(View.GONE);

        if (pos == 0) bottomIcon.setVisibility(View.VISIBLE);
        else if (pos == 1) leftIcon.setVisibility(View.VISIBLE);
        else if (pos == 2) rightIcon.setVisibility(View.VISIBLE);
    }
}
