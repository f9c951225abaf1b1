/*
 * Builds the recording settings screen: it shows the current resolution, bitrate and frame rate,
 * lists the AVC encoder names found on the device and loads a banner ad for users who are not
 * premium. Each setting row opens a single-choice dialog whose labels come from the recorder's
 * value arrays; picking an item stores its index under the row's key and redraws all three labels
 * from storage. The back button, like any other view sharing clickListener, finishes the screen.
 * encoderNames is static and filled by loadEncoderOptions, so the encoder text shows whatever that
 * list holds when onCreate joins it.
 */
package com.privedex.screenrecording;

import android.content.DialogInterface;
import android.media.MediaCodecInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.r_2;
import com.applovin.exoplayer2.a.s_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.privedex.activity.MainActivity;

import base.BaseActivity;
import billing.AdManager;
import prefs.ConsentManager;

import java.util.ArrayList;

import static com.privedex.screenrecording.ScreenRecordActivity.VIDEO_BITRATES;
import static com.privedex.screenrecording.ScreenRecordActivity.VIDEO_FRAME_RATES;
import static com.privedex.screenrecording.ScreenRecordActivity.VIDEO_RESOLUTIONS;

/**
 * Screen-recording settings: lists the AVC encoders and lets the user choose resolution, bitrate
 * and frame rate. A choice is stored as its index ("index_video_res", "index_video_bitrate",
 * "index_video_frame") into the recorder's arrays (ScreenRecordActivity.VIDEO_*).
 */
public class MainSettingActivity extends BaseActivity {
    // Names of the encoders found by the last lookup
    public static final ArrayList<String> encoderNames = new ArrayList<>();

    public String videoEncoderName;
    public MediaCodecInfo[] videoEncoders;
    public MediaCodecInfo.VideoCapabilities videoCapabilities;
    public AdManager adManager;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public TextView encoderText, resolutionText, bitrateText, frameRateText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        encoderText = findViewById(R.id.setting_encoder_tv);
        resolutionText = findViewById(R.id.setting_resolution_tv);
        bitrateText = findViewById(R.id.setting_bitrate_tv);
        frameRateText = findViewById(R.id.setting_frame_tv);
        findViewById(R.id.setting_resolution_container).setOnClickListener(clickListener);
        findViewById(R.id.setting_bitrate_container).setOnClickListener(clickListener);
        findViewById(R.id.setting_frame_container).setOnClickListener(clickListener);
        findViewById(R.id.action_bar_iv_back).setOnClickListener(clickListener);
        // Reads the stored indexes; a setting never chosen shows index 0 of its array.
        showStoredChoices();
        // s_2 tag 5 takes the encoders found, keeps the first and reapplies the stored choices.
        new s_2(this, "video/avc").onEncodersFound(CodecHelper.findEncoders("video/avc"));
        // One encoder name per line; an empty list leaves the text empty.
        encoderText.setText(TextUtils.join("\n", encoderNames));
        adManager = new AdManager();
        // Only non-premium users get a banner; the house-ad and shimmer views are handed to the
        // load callback.
        if (!MainActivity.isPremium) {
            ArrayList<View> placeholders = new ArrayList<>();
            placeholders.add(findViewById(R.id.house_ad_container));
            placeholders.add(findViewById(R.id.shimmer_ad_container));
            adManager.loadBanner(this, findViewById(R.id.adView_container), false, new r_2(this, placeholders));
        }
    }

    /**
     * Replaces rather than appends: the list is cleared first, so it holds only the names from the
     * latest call, in the order of infos.
     */
    public static void loadEncoderOptions(MediaCodecInfo[] infos, String type) {
        Log.d("MainSettingActivity", infos.length + " encoders for " + type);
        encoderNames.clear();
        for (MediaCodecInfo info : infos) {
            encoderNames.add(info.getName());
        }
    }

    /**
     * Labels line up with values by position and use integer division, so a fraction is dropped;
     * 8000000 with divisor 1000000 and unit " Mbps" gives "8 Mbps", and 1500000 would give "1
     * Mbps".
     */
    public static String[] labels(int[] values, int divisor, String unit) {
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = values[i] / divisor + unit;
        }
        return labels;
    }

    public void selectVideoResolution(int index) {
        // index must lie within the array, 0..3 here; the label at that position is shown.
        resolutionText.setText(labels(VIDEO_RESOLUTIONS, 1, "p")[index]);
    }

    public void selectVideoBitrate(int index) {
        bitrateText.setText(labels(VIDEO_BITRATES, 1000000, " Mbps")[index]);
    }

    public void selectVideoFrameRate(int index) {
        frameRateText.setText(labels(VIDEO_FRAME_RATES, 1, " FPS")[index]);
    }

    /**
     * With nothing stored, every setting uses index 0, which shows 1080p, 8 Mbps and 30 FPS.
     */
    public void showStoredChoices() {
        ConsentManager prefs = ConsentManager.getInstance(this);
        selectVideoResolution(prefs.getInt("index_video_res", 0));
        selectVideoBitrate(prefs.getInt("index_video_bitrate", 0));
        selectVideoFrameRate(prefs.getInt("index_video_frame", 0));
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int title;
            String[] choices;
            final String key;
            // Each row supplies its dialog title, its labels and the preference key its index is
            // stored under.
            switch (v.getId()) {
                case R.id.setting_resolution_container:
                    title = R.string.video_resolution;
                    choices = labels(VIDEO_RESOLUTIONS, 1, "p");
                    key = "index_video_res";
                    break;
                case R.id.setting_bitrate_container:
                    title = R.string.video_bitrate;
                    choices = labels(VIDEO_BITRATES, 1000000, " Mbps");
                    key = "index_video_bitrate";
                    break;
                case R.id.setting_frame_container:
                    title = R.string.video_frame_rate;
                    choices = labels(VIDEO_FRAME_RATES, 1, " FPS");
                    key = "index_video_frame";
                    break;
                // Any other view using this listener, here the back arrow, closes the screen.
                default:
                    finish();
                    return;
            }
            final ConsentManager prefs = ConsentManager.getInstance(MainSettingActivity.this);
            new AlertDialog.Builder(MainSettingActivity.this).setTitle(title)
                    .setSingleChoiceItems(choices, prefs.getInt(key, 0), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.putInt(key, which);
                            // Redraws all three labels from storage, not just the one that
                            // changed.
                            showStoredChoices();
                            dialog.dismiss();
                        }
                    }).show();
        }
    };

    @Override
    public void onDestroy() {
        // Destroys the native ad only when one is held.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        // adManager is created in every onCreate, premium or not, so it is there to destroy.
        adManager.destroy();
        super.onDestroy();
    }
}
