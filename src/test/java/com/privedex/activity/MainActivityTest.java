/*
 * Robolectric tests that drive MainActivity through real clicks, dialog picks and button presses,
 * then check the effects in three places: values stored in ConsentManager, the next service or
 * activity intent recorded by the shadow Application, and the activity's own public fields. Each
 * helper that clicks, picks or presses ends by idling the main looper, so work the activity posts
 * has run before any assertion. Ad providers answer according to static testFill flags, and
 * MainActivity.isPremium is static too. Because these live for the whole process, reset() puts
 * them back after every test. Started services are queued in the order they were sent, so a test
 * that only cares about later intents clears the queue first.
 */
package com.privedex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.airbnb.lottie.LottieTask;
import com.appleios.controlcenter.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.privedex.screenrecording.MainSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.billing.SettingsCallbacks;
import app.callbacks.GestureActionPanel;
import dialogs.VipDialog;
import prefs.ActionNames;
import prefs.ConsentManager;
import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared prefix of every service action checked here; a test appends the suffix
     * (startforeground, stopforeground, updatewallapper.type) and compares the result with
     * getAction().
     */
    static final String ACTION = "com.cc.foregroundservice.action.";
    Application app;
    ConsentManager prefs;

    @Before
    public void setUp() {
        // The same ConsentManager singleton the activity writes to, so reads here see what each
        // click stored.
        app = RuntimeEnvironment.getApplication();
        prefs = ConsentManager.getInstance(app);
    }

    /**
     * Runs after every test, because the statics below survive into the next test in this process.
     * For example, IronSource.testFill is left true by the ads box test. Night mode is also global
     * to AppCompatDelegate, and the toggle test sets MODE_NIGHT_YES.
     */
    @After
    public void reset() {
        MainActivity.isPremium = false;
        SettingsCallbacks.interstitialAd = null;
        InterstitialAd.testFill = false;
        MaxNativeAdLoader.testFill = false;
        IronSource.testFill = false;
        IronSource.interstitialReady = false;
        IronSource.rewardedVideoAvailable = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * With all three granted, open() finds the switch on and sends startforeground, as the first
     * test checks.
     */
    void grantAll() {
        ShadowSettings.setCanDrawOverlays(true);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app op for this uid and package. The tests pass MODE_ERRORED to
        // deny it and MODE_ALLOWED to grant it.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    static void idle() {
        // Runs only tasks already due on the main looper and does not move the clock, so delayed
        // tasks stay queued; the ads box and back press tests use idleFor for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity open() {
        // setup() drives create, start, resume and visible; the idle after it lets startup work
        // posted to the looper finish before the test looks.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static AlertDialog dialog() {
        // The cast throws ClassCastException when the latest dialog is not an AlertDialog, for
        // example a VipDialog, so call this only after a step that shows a list or button dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pick(int index) {
        // The index is passed as both position and id; pick(2) clicks the third row of the
        // dialog's list.
        dialog().getListView().performItemClick(null, index, index);
        idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    String nextService() {
        // Takes the oldest started-service intent not yet read. When the queue is empty it returns
        // null, which lets a test assert that nothing was sent.
        Intent i = shadowOf(app).getNextStartedService();
        return i == null ? null : i.getAction();
    }

    String nextScreen() {
        // Throws NullPointerException if no activity was started, so call it only where a start is
        // expected.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchWithPermissionsStartsStopsAndStores() {
        grantAll();
        MainActivity a = open();
        assertTrue(a.mainSwitch.isChecked());
        // Consumes the startforeground sent at startup, so the checks below see only the intents
        // the clicks sent.
        assertEquals(ACTION + "startforeground", nextService());
        // The two container ids work the same switch: the first click turns it off and stores
        // is_enable false, the second turns it on again.
        click(a, R.id.main_switch_container);
        assertEquals(ACTION + "stopforeground", nextService());
        // The default is the opposite of the expected value, so a key that was never written fails
        // the check.
        assertFalse(prefs.getBoolean("is_enable", true));
        click(a, R.id.main_switch_sw_onoff_container);
        assertEquals(ACTION + "startforeground", nextService());
        assertTrue(prefs.getBoolean("is_enable", false));
    }

    @Test
    public void switchWithoutPermissionsPromptsAndResult1234Decides() {
        // WRITE_SETTINGS is denied and nothing else is granted, so the tap leaves the switch off,
        // stores false and shows a prompt instead.
        writeSettings(AppOpsManager.MODE_ERRORED);
        MainActivity a = open();
        click(a, R.id.main_switch_container);
        assertFalse(a.mainSwitch.isChecked());
        assertFalse(prefs.getBoolean("is_enable", true));
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult overlay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1234, overlay.requestCode);

        // The overlay grant is set before the result arrives, and the result is RESULT_CANCELED.
        // The activity goes on anyway: it asks for a runtime permission with code 1263, then shows
        // the write-settings prompt.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1263, shadowOf(a).getLastRequestedPermission().requestCode);
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult write = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        // Midway through the chain nothing is on yet, and no service has been started.
        assertFalse(a.mainSwitch.isChecked());
        assertNull(nextService());

        // Once the op is allowed, the write-settings result alone completes the chain: the switch
        // turns on, is_enable is stored and startforeground is sent. The 1263 request is never
        // answered here.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(a).receiveResult(write.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(a.mainSwitch.isChecked());
        assertTrue(prefs.getBoolean("is_enable", false));
        assertEquals(ACTION + "startforeground", nextService());
    }

    @Test
    public void togglesStoreTheirKeysAndRefreshTheService() {
        grantAll();
        // Writes is_lock_screen false into PreferenceHelper's own prefs before opening, so the
        // later lock-screen click must flip it. The check at the end then proves that both stores
        // were written.
        PreferenceHelper.getInstance(app).prefs.edit().putBoolean("is_lock_screen", false).commit();
        MainActivity a = open();
        // Drops the startforeground sent during open(), so each nextService below belongs to
        // exactly one click.
        shadowOf(app).clearStartedServices();
        // Every toggle below stores its key and then sends startforeground again, so the service
        // picks up the new value.
        click(a, R.id.main_vibration_container);
        assertFalse(prefs.getBoolean("vibration", true));
        assertEquals(ACTION + "startforeground", nextService());
        click(a, R.id.main_notification_switch_container);
        assertTrue(prefs.getBoolean("is_notification", false));
        assertEquals(ACTION + "startforeground", nextService());
        click(a, R.id.main_notification_switch_sw_onoff_container);
        assertFalse(prefs.getBoolean("is_notification", true));
        assertEquals(ACTION + "startforeground", nextService());
        // The stored value is changed directly and a second activity is opened. Its switch comes
        // up checked, so the switch reads the stored value at creation. The clicks that follow
        // still go to the first activity.
        prefs.putBoolean("is_notification", true);
        assertTrue(((CompoundButton) open().findViewById(R.id.main_notification_switch_sw_onoff)).isChecked());
        click(a, R.id.main_hide_fullscreen_cb_container);
        assertTrue(prefs.getBoolean("hide_in_full_screen", false));
        assertEquals(ACTION + "startforeground", nextService());
        // The lock-screen row must be visible before it is clicked.
        assertEquals(View.VISIBLE, a.lockScreenSwitchContainer.getVisibility());
        click(a, R.id.lockscreen_switch_container);
        assertTrue(prefs.getBoolean("is_lock_screen", false));
        assertTrue(PreferenceHelper.getInstance(app).prefs.getBoolean("is_lock_screen", false));
        // No idle: Robolectric's recreate for the new night mode would loop.
        a.findViewById(R.id.main_nightmode_container).performClick();
        // night_mode goes to PreferenceHelper's prefs, not ConsentManager, and AppCompat's default
        // night mode changes at once.
        assertTrue(PreferenceHelper.getInstance(app).prefs.getBoolean("night_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void gestureRowsStoreThePickAndShowItsLabel() {
        // Stored before opening, so the activity starts with is_swipe_up already false.
        prefs.putBoolean("is_swipe_up", false);
        MainActivity a = open();
        GestureActionPanel panel = a.gesturePanel;
        // Rows, keys and labels are paired by index in the order given, and each index is checked
        // against the others.
        int[] rows = {R.id.action_up_container, R.id.action_left_container, R.id.action_right_container, R.id.action_long_container};
        String[] keys = {"action_up", "action_down", "action_left", "action_long_click"};
        TextView[] labels = {panel.upLabel, panel.downLabel, panel.rightLabel, panel.longPressLabel};
        // Ids are taken in the map's key order. Dialog row i+1 must store ids[i+1] and show that
        // id's name. For example, at i = 0 row 1 is picked, ids[1] is stored under action_up, and
        // upLabel shows its name.
        Integer[] ids = ActionNames.getActions().keySet().toArray(new Integer[0]);
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            pick(i + 1);
            assertEquals((int) ids[i + 1], prefs.getInt(keys[i], 0));
            assertEquals(ActionNames.getActions().get(ids[i + 1]), labels[i].getText().toString());
            // Picking a row dismisses the dialog.
            assertFalse(dialog().isShowing());
        }
    }

    @Test
    public void wallpaperTypeDialogStoresTheTypeAndTellsTheService() {
        MainActivity a = open();
        shadowOf(app).clearStartedServices();
        // Types 0 and 3 are stored as soon as they are picked, and each sends
        // updatewallapper.type.
        int[] stored = {0, 3};
        for (int type : stored) {
            click(a, R.id.cc_bg_setting_container);
            pick(type);
            assertEquals(type, prefs.getInt("wallpaper_type", -1));
            assertEquals(ACTION + "updatewallapper.type", nextService());
        }
        // Type 2 opens BackgroundActivity rather than storing or sending anything checked here.
        click(a, R.id.cc_bg_setting_container);
        pick(2);
        assertEquals(BackgroundActivity.class.getName(), nextScreen());
        click(a, R.id.cc_bg_setting_container);
        // Type 4 is stored and then opens ScreenShotWallpaperActivity.
        pick(4);
        assertEquals(4, prefs.getInt("wallpaper_type", -1));
        assertEquals(ScreenShotWallpaperActivity.class.getName(), nextScreen());
        click(a, R.id.cc_bg_setting_container);
        // Type 1 first asks for a permission with request code 1006 and leaves the stored type at
        // 4. Only a granted result (0, PackageManager.PERMISSION_GRANTED) then stores 1.
        pick(1);
        assertEquals(4, prefs.getInt("wallpaper_type", -1));
        assertEquals(1006, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).clearStartedServices();
        a.onRequestPermissionsResult(1006, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(1, prefs.getInt("wallpaper_type", -1));
        // The switch is off: no start is sent.
        assertNull(nextService());
    }

    @Test
    public void shareLinksRateVipAndPromoDialogs() {
        MainActivity a = open();
        click(a, R.id.main_iv_more_container);
        // The share row starts a chooser. Its EXTRA_INTENT is the real ACTION_SEND, whose text
        // ends with this app's package name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        click(a, R.id.main_other_share_container);
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        click(a, R.id.main_other_policy_container);
        // The policy page opens with a Custom Tabs session extra attached.
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals("https://policy.example", policy.getDataString());
        assertTrue(policy.hasExtra("android.support.customtabs.extra.SESSION"));
        click(a, R.id.main_other_rate_container);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The VIP row shows a VipDialog, and its upgrade button shows the "Server error" toast in
        // this environment.
        click(a, R.id.main_other_vip_container);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);
        vip.findViewById(R.id.vip_upgrade_button).performClick();
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());

        // For each promo dialog, Download opens a Play Store details URL and closes the dialog; a
        // second open is then closed with Cancel.
        int[] promos = {R.id.setting_ios_launcher, R.id.setting_ios_lock, R.id.setting_ios_assist, R.id.setting_ios_widget};
        for (int promo : promos) {
            click(a, promo);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.download_button).performClick();
            assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            assertFalse(d.isShowing());
            click(a, promo);
            d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.cancel_button).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void adsBoxReplaysUntilTheMissesPassThreeOrAnAdShows() {
        // Makes Lottie load compositions on the calling thread, so the loading animation is ready
        // without waiting on a background pool.
        LottieTask.EXECUTOR = Runnable::run;
        MainActivity a = open();
        click(a, R.id.main_iv_ads_box_container);
        assertEquals(View.VISIBLE, a.adLoadingContainer.getVisibility());
        // Robolectric keeps the window GONE, so tell the animation it is on screen.
        a.adLoadingView.onVisibilityAggregated(true);
        // idleFor moves the looper clock ten seconds ahead, running the delayed retries. With no
        // provider filling, the loading view closes after adMissCount reaches 4, past the three
        // misses named in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, a.adLoadingContainer.getVisibility());
        assertEquals(4, a.adMissCount);

        // With IronSource filling, the first try shows an ad: one show, no misses, and the loading
        // view closes.
        IronSource.testFill = true;
        a = open();
        click(a, R.id.main_iv_ads_box_container);
        a.adLoadingView.onVisibilityAggregated(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, a.adLoadingContainer.getVisibility());
        assertEquals(1, a.adShowCount);
        assertEquals(0, a.adMissCount);
    }

    @Test
    public void nativeBlockFallsBackToMaxAndFillsTheContainer() {
        MainActivity a = open();
        ViewGroup max = a.findViewById(R.id.applovin_ads_container);
        // With no MAX fill the container stays empty and the house ad stays visible.
        assertEquals(0, max.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.house_ad_container).getVisibility());

        MaxNativeAdLoader.testFill = true;
        a = open();
        max = a.findViewById(R.id.applovin_ads_container);
        // With MAX filling, one native ad view is added and kept in nativeAd, and the house and
        // shimmer placeholders both hide.
        assertEquals(1, max.getChildCount());
        assertNotNull(a.nativeAd);
        assertEquals(View.GONE, a.findViewById(R.id.house_ad_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.shimmer_ad_container).getVisibility());
    }

    @Test
    public void interstitialIsTriedOncePerThreeTaps() {
        grantAll();
        MainActivity a = open();
        // Without an ad, two taps leave the counter at 3.
        click(a, R.id.main_switch_container);
        click(a, R.id.main_switch_container);
        // No ad: the counter waits on the multiple of 3.
        assertEquals(3, a.clickCounter);

        // With an ad each multiple of 3 shows one and moves on: taps 1 and 4 show it.
        InterstitialAd.testFill = true;
        // On the new activity the expected values are 4 to 7 for taps 1 to 4, so its counter
        // starts at 3.
        a = open();
        for (int tap = 1; tap <= 4; tap++) {
            click(a, R.id.main_switch_container);
            assertEquals(3 + tap, a.clickCounter);
        }
    }

    @Test
    public void settingsRowsOpenTheirScreensForFreeAndPremium() {
        // Granting storage up front lets the recording row open its screen directly instead of
        // asking first, as it does in the next test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] rows = {R.id.cc_action_setting_container, R.id.cc_music_setting_container, R.id.cc_position_setting_container,
                R.id.cc_size_setting_container, R.id.cc_screen_recording_setting_container};
        Class<?>[] screens = {ControllCenterSettingActivity.class, MusicAppActivity.class, PosSizeSettingActivity.class,
                PosSizeSettingActivity.class, MainSettingActivity.class};
        for (boolean premium : new boolean[]{false, true}) {
            MainActivity a = open();
            // Each row opens its screen at once and leaves pendingIntent null, for both the free
            // and the premium state.
            a.onPurchaseAcknowledged(premium);
            for (int i = 0; i < rows.length; i++) {
                click(a, rows[i]);
                assertEquals(screens[i].getName(), nextScreen());
                assertNull(a.pendingIntent);
            }
        }
        // With an interstitial, the screen opens once the ad is closed.
        InterstitialAd.testFill = true;
        MainActivity a = open();
        click(a, R.id.cc_action_setting_container);
        // The screen has already been started by the time the tap and idle have finished.
        assertEquals(ControllCenterSettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void recordingRowAsksForStorageFirst() {
        MainActivity a = open();
        click(a, R.id.cc_screen_recording_setting_container);
        // The recording row asks for storage with code 1000 before opening anything.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial (-1) shows a dialog. Its positive button asks again with the same code, and a
        // grant (0) then opens MainSettingActivity.
        a.onRequestPermissionsResult(1000, storage, new int[]{-1});
        AlertDialog denied = dialog();
        assertTrue(denied.isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1000, storage, new int[]{0});
        assertEquals(MainSettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void backOpensExitForFreeUsersWhoseYesFinishesMain() {
        MainActivity a = open();
        // For a free user, back starts ExitActivity for result with code 999 instead of finishing.
        a.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(999, exit.requestCode);

        // The exit intent is reused to build ExitActivity. "No" finishes it with RESULT_CANCELED,
        // so the main screen stays open.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        no.findViewById(R.id.exit_btn_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());

        // A second exit screen with MAX filling shows one native ad. "Yes" sets RESULT_OK, and
        // delivering that result to the main screen finishes it.
        MaxNativeAdLoader.testFill = true;
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        idle();
        assertEquals(1, ((ViewGroup) yes.findViewById(R.id.applovin_ads_container)).getChildCount());
        assertNotNull(yes.nativeAd);
        yes.findViewById(R.id.exit_btn_yes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(a).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void premiumBackNeedsTwoPressesWithin2100ms() {
        MainActivity a = open();
        // Once premium, back neither finishes nor opens the exit screen. After 2200 ms, past the
        // 2100 ms window, the first press has expired. The next press only arms again, and the
        // press right after it finishes.
        a.onPurchaseAcknowledged(true);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void purchaseResultSwitchesTheUiAndIsSavedOnDestroy() {
        // The controller is kept so the test can drive destroy later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        TextView title = a.findViewById(R.id.tv_app_title);
        // true appends " PRO" to the title and hides the VIP row, the ads box and the banner
        // container; false restores the plain title and shows the rows again.
        a.onPurchaseAcknowledged(true);
        assertEquals(a.getString(R.string.app_name) + " PRO", title.getText().toString());
        assertEquals(View.GONE, a.vipContainer.getVisibility());
        assertEquals(View.GONE, a.adsBoxContainer.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.adView_container).getVisibility());
        a.onPurchaseAcknowledged(false);
        assertEquals(a.getString(R.string.app_name), title.getText().toString());
        assertEquals(View.VISIBLE, a.vipContainer.getVisibility());
        assertEquals(View.VISIBLE, a.adsBoxContainer.getVisibility());
        a.onPurchaseAcknowledged(true);
        // Acknowledging a purchase does not write is_premium; only destroy saves it.
        assertFalse(prefs.getBoolean("is_premium", false));
        controller.destroy();
        assertTrue(prefs.getBoolean("is_premium", false));
    }
}
