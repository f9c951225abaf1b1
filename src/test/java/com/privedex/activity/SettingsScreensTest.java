/*
 * Tests for the secondary settings screens: control slots, music app, background picture and
 * recording settings. Each test makes a choice through the screen's real views and checks that it
 * lands in ConsentManager. Where a service intent follows, serve() hands that intent to a newly
 * built ControlCenterService, and the test reads the service's fields to see the choice take
 * effect. Ad fill and premium state are static, and reset() clears them after each test.
 */
package com.privedex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.s_2;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.privedex.screenrecording.MainSettingActivity;
import com.privedex.service.ControlCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.util.WallpaperStorage;
import control.ActionController;
import prefs.ConsentManager;

import static com.privedex.screenrecording.ScreenRecordActivity.VIDEO_RESOLUTIONS;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static final String ACTION = "com.cc.foregroundservice.action.";
    Application app;
    ConsentManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ConsentManager.getInstance(app);
        ShadowSettings.setCanDrawOverlays(true);
        // Clears the static ActionController instance, so no test starts with one built by an
        // earlier test.
        ActionController.instance = null;
    }

    @After
    public void reset() {
        MaxNativeAdLoader.testFill = false;
        MainActivity.isPremium = false;
    }

    static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pick(int index) {
        dialog().getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ControlCenterService serve(Intent intent) {
        // Builds a new service, creates it and delivers the intent with startId 1, then returns it
        // so the test can read its fields.
        return Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void slotChoiceIsStoredAndTheServiceShowsIt() {
        ControllCenterSettingActivity a = open(ControllCenterSettingActivity.class);
        ListView slots = a.findViewById(R.id.cc_slot_list);
        // Tapping slot 0 opens the action list. Row 3 stores 1010 under item_id_0, relabels the
        // slot "1. Flashlight" and sends updatedata.
        slots.performItemClick(null, 0, 0);
        pick(3);
        assertEquals(1010, prefs.getInt("item_id_0", 0));
        assertEquals("1. Flashlight", slots.getAdapter().getItem(0));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "updatedata", update.getAction());
        // A service fed that updatedata intent puts 1010 in its first control item.
        assertEquals(1010, serve(update).controlItems.get(0).actionId);

        // Screen recording asks first: Cancel keeps the slot, OK opens the recording settings.
        slots.performItemClick(null, 1, 1);
        // Row 6 shows a confirmation dialog before anything is stored. Negative leaves item_id_1
        // at 0, and positive stores 1032 and opens MainSettingActivity.
        pick(6);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("item_id_1", 0));
        slots.performItemClick(null, 1, 1);
        pick(6);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1032, prefs.getInt("item_id_1", 0));
        assertEquals(MainSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slotScreenShowsItsSmallNativeAdForFreeUsersOnly() {
        // With a fill, the slot screen shows one native ad and keeps it in nativeAd; the premium
        // run then hides the whole ad area.
        MaxNativeAdLoader.testFill = true;
        ControllCenterSettingActivity a = open(ControllCenterSettingActivity.class);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.applovin_ads_container)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.root_ads_container).getVisibility());
        assertNotNull(a.nativeAd);

        MainActivity.isPremium = true;
        a = open(ControllCenterSettingActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.root_ads_container).getVisibility());
    }

    @Test
    public void musicAppPickIsStoredAndThePanelCardOpensIt() {
        // Registers a launcher activity for a sample player so it appears in the music app list.
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(player, launcher);

        MusicAppActivity a = open(MusicAppActivity.class);
        int row = 0;
        while (!a.apps.get(row).packageName.equals("com.example.player")) row++;
        ((ListView) a.findViewById(R.id.music_app_list)).performItemClick(null, row, row);
        // The pick stores the package and closes the screen.
        assertEquals("com.example.player", prefs.getString("music_app_package", ""));
        assertTrue(a.isFinishing());

        // A fresh service reads the stored package. Tapping its music card launches that player's
        // launcher component.
        ControlCenterService s = serve(new Intent(app, ControlCenterService.class).setAction(ACTION + "startforeground"));
        s.controlCenterView.findViewById(R.id.music_top_cotainer).performClick();
        assertEquals(player, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void pickedPictureIsKeptWithItsBlurAndTheServiceLoadsIt() throws Exception {
        Uri uri = Uri.parse("content://pictures/1");
        // A 40×20 PNG is registered at the content URI, so the screen can read it through the
        // ContentResolver.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        BackgroundActivity a = open(BackgroundActivity.class);
        ((CheckBox) a.findViewById(R.id.bg_blur_cb)).setChecked(true);
        a.findViewById(R.id.bg_pick_button).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        // A RESULT_OK result carrying the URI stores the picture with blur on and wallpaper_type
        // 2, then finishes the screen.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(a.isFinishing());
        assertTrue(prefs.getBoolean("is_blur", false));
        assertEquals(2, prefs.getInt("wallpaper_type", 0));
        // The saved wallpaper decodes back to the 40-pixel width; decodeBitmap returns null for an
        // empty string.
        assertEquals(40, BackgroundActivity.decodeBitmap(WallpaperStorage.readWallpaper(app, true)).getWidth());
        assertNull(BackgroundActivity.decodeBitmap(""));
        // Two intents follow in order: updatewallapper, then updatewallapper.type.
        Intent wallpaper = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "updatewallapper", wallpaper.getAction());
        assertEquals(ACTION + "updatewallapper.type", shadowOf(app).getNextStartedService().getAction());
        // Serving the wallpaper intent loads the 20-pixel-high bitmap and, with blur enabled, a
        // blurred copy.
        ControlCenterService s = serve(wallpaper);
        assertTrue(s.blurEnabled);
        assertEquals(20, s.wallpaperBitmap.getHeight());
        assertNotNull(s.blurredWallpaperBitmap);
    }

    @Test
    public void recordingChoicesAreStoredWhereTheRecorderReadsThem() {
        // Adds one AVC encoder with a 1280×720 format, so the screen finds it and stores its name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("enc.avc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720)).setColorFormats(new int[]{21}).build()).build());
        MaxNativeAdLoader.testFill = true;
        MainSettingActivity a = open(MainSettingActivity.class);
        assertEquals("enc.avc", prefs.getString("video_encoder", ""));
        assertNotNull(a.videoCapabilities);
        assertEquals("enc.avc", ((TextView) a.findViewById(R.id.setting_encoder_tv)).getText().toString());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.applovin_ads_container)).getChildCount());
        assertNotNull(a.nativeAd);
        // Each row opens a list dialog. Picking row 2 stores index 2 under that row's key, and the
        // resolution label becomes VIDEO_RESOLUTIONS[2] + "p".
        int[] rows = {R.id.setting_resolution_container, R.id.setting_bitrate_container, R.id.setting_frame_container};
        String[] keys = {"index_video_res", "index_video_bitrate", "index_video_frame"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            pick(2);
            assertEquals(2, prefs.getInt(keys[i], 0));
        }
        assertEquals(VIDEO_RESOLUTIONS[2] + "p", ((TextView) a.findViewById(R.id.setting_resolution_tv)).getText().toString());
    }

    @Test
    public void emptyEncoderListStopsBeforeChoosingAnEncoder() {
        MainSettingActivity a = open(MainSettingActivity.class);
        // Index 3 is stored before the callback runs, to show that the empty-list path leaves it
        // unapplied.
        prefs.putInt("index_video_res", 3);
        // Feeds an empty encoder array straight to the callback: no names are kept, no encoder is
        // chosen and nothing is stored.
        new s_2(a, "video/avc").onEncodersFound(new MediaCodecInfo[0]);
        assertTrue(MainSettingActivity.encoderNames.isEmpty());
        assertNull(a.videoEncoderName);
        assertEquals("", prefs.getString("video_encoder", ""));
        // The stored choices are not reapplied.
        assertEquals(VIDEO_RESOLUTIONS[0] + "p", ((TextView) a.findViewById(R.id.setting_resolution_tv)).getText().toString());
    }
}
