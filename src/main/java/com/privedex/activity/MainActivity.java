/*
 * Drives the main settings screen of a control-center app. onCreate restores stored choices into
 * switches and check boxes, wires one shared click listener and one checked-change listener to the
 * rows, and starts ControlCenterService when overlay and write-settings access are granted and the
 * stored enable flag is set. Toggles are written to ConsentManager or PreferenceHelper, and three
 * of them then call refreshNotificationService to resend the service start intent. Navigation rows
 * store their target in pendingIntent and then call showInterstitial, which goes through the ad
 * code unless the static isPremium flag is set. That flag is loaded in onCreate, changed by
 * onPurchaseAcknowledged, applied to the layout by updateUi and saved again in onDestroy, while
 * BillingController is built and connected at the end of onCreate.
 */
package com.privedex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import callbacks.AssistDownloadClickListener;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.DismissOrBackClickListener;
import app.callbacks.GestureActionPanel;
import callbacks.LauncherDownloadClickListener;
import callbacks.LockDownloadClickListener;
import app.callbacks.MainAnimationEndListener;
import app.callbacks.MainBackgroundClickListener;
import app.callbacks.MainInterstitialListener;
import app.callbacks.NoOpClickListener;
import app.callbacks.OverlayPermissionClickListener;
import app.callbacks.PendingIntentLauncher;
import app.callbacks.WallpaperTypeClickListener;
import callbacks.WidgetCancelClickListener;
import callbacks.WidgetDownloadClickListener;
import app.callbacks.WriteSettingsClickListener;

import billing.AdManager;
import app.billing.BillingController;
import app.billing.HouseAdHelper;
import app.billing.PermissionChecker;
import app.billing.SettingsCallbacks;

import app.util.DialogHelper;
import util.ShareHelper;

import content.ServiceLauncher;

import permissions.PermissionRequester;

import prefs.ActionNames;
import prefs.ConsentManager;
import prefs.PreferenceHelper;

import dialogs.BigAdsLoader;
import dialogs.RateDialog;
import dialogs.VipDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.appleios.controlcenter.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.privedex.meme.LanguageActivity;
import com.privedex.screenrecording.MainSettingActivity;
import com.privedex.service.ControlCenterService;

import base.BaseActivity;
import base.ThemeHelper;

import screenshot.ScreenshotController;

import io.supercharge.shimmerlayout.ShimmerLayout;

import worker.WorkerPool;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Every field is public, and the two listener fields are single objects that onCreate attaches to
 * many views, each of which dispatches on the view id. The static flags isPremium and
 * awaitingPermission are shared by every instance in the process, so they outlive a recreated
 * activity.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity
        implements BillingController.BillingListener {
    /**
     * Static, so a recreated activity sees the last value until its own onCreate reloads it from
     * "is_premium"; onDestroy writes it back so the next launch starts from the same value.
     */
    public static boolean isPremium = false;
    /**
     * Assigned in onCreate before updateUi runs, because updateUi reads its four hint views and
     * its activity without a null check.
     */
    public GestureActionPanel gesturePanel;
    public AdManager adManager;
    /**
     * Final, so it is built in the constructor; showInterstitial either passes it to
     * SettingsCallbacks.showAd or calls onComplete on it directly.
     */
    public final SettingsCallbacks.LaunchCallback adCallback;
    /**
     * Created in onCreate; onUpgradeAppButtonClicked reads its billingClient and activity, so a
     * click before onCreate finishes would find it null.
     */
    public BillingController billingHelper;
    /**
     * Holds only the most recent of the four download dialogs; opening another replaces the
     * reference, and onStop dismisses whichever one it holds.
     */
    public Dialog currentDialog;
    /**
     * Set by the first back press of a premium user and cleared by a delayed task 2100 ms later; a
     * second press while it is set finishes the activity.
     */
    public boolean exitPending = false;
    /**
     * True only on the very first onCreate, since the stored flag is read with a default of true
     * and immediately written as false.
     */
    public boolean firstLaunch;
    public boolean hideInFullScreen;
    public WorkerPool workerPool;
    public CheckBox hideFullScreenCheckBox;
    public CheckBox vibrationCheckBox, nightModeCheckBox;
    public ViewGroup tutorContainer;
    public boolean vibrationEnabled;
    // An interstitial is attempted once every adInterval clicks
    public int adInterval = 3;
    /**
     * Starts equal to adInterval, so 3 % 3 is 0 and the first bumpAdCounter call already reaches
     * the ad attempt.
     */
    public int clickCounter = 3;
    /**
     * Set to true just before the Bluetooth permission request, and reset to false in onCreate and
     * when the storage request for the screen-recording screen is granted.
     */
    public static boolean awaitingPermission;
    public int adShowCount = 0;
    public int adMissCount = 0;
    public FrameLayout newBadgeContainer;
    /**
     * Paired with nativeAd: onDestroy calls destroy on this loader whenever nativeAd is non-null,
     * so whatever assigns nativeAd must also have assigned this loader.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    /**
     * The main switch is flipped only through clickListener and onActivityResult, not through
     * checkedChangeListener; its checked state is what gets stored as "is_enable" and what
     * refreshNotificationService tests.
     */
    public SwitchCompat mainSwitch, lockScreenSwitch;
    /**
     * lockScreenSwitchContainer is shown only when PreferenceHelper holds false for
     * "is_lock_screen"; with the default of true it stays hidden.
     */
    public RelativeLayout vipContainer, lockScreenSwitchContainer;
    /**
     * Passed as is to BillingFlowParams in onUpgradeAppButtonClicked; any exception thrown while
     * building or launching the flow is turned into a toast there.
     */
    public SkuDetails skuDetails;
    /**
     * bigAdsCard is hidden in onCreate, hidden again by updateUi for premium users and by onResume
     * when the promoted package is installed.
     */
    public ViewGroup bigAdsCard, adsBoxContainer;
    /**
     * Dispatches through nested negated id tests: each branch's code sits after the closing brace
     * of its if, so a lock screen id skips straight to the last block, the hide-fullscreen id to
     * the block before it, and so on. Only notification and vibration reach the switch. Any other
     * id returns without a write.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (id != R.id.lockscreen_switch_sw_onoff) {
                if (id != R.id.main_hide_fullscreen_cb) {
                    if (id != R.id.main_nightmode_cb) {
                        switch (id) {
                            case R.id.main_notification_switch_sw_onoff:
                                // refreshNotificationService resends the start intent only when
                                // overlay access, write-settings access and the main switch are
                                // all on, so a toggle while the switch is off only stores the
                                // value.
                                ConsentManager.getInstance(MainActivity.this).putBoolean("is_notification", isChecked);
                                MainActivity.this.refreshNotificationService();
                                Log.d("TEST", "XXXXXXXXXX notifi service 5");
                                return;
                            case R.id.main_vibration_cb:
                                ConsentManager.getInstance(MainActivity.this).putBoolean("vibration", isChecked);
                                MainActivity.this.refreshNotificationService();
                                Log.d("TEST", "XXXXXXXXXX notifi service 6");
                                return;
                            default:
                                return;
                        }
                    }
                    // Night mode lives in PreferenceHelper rather than ConsentManager, and
                    // onCreate reads it from there; commit writes it synchronously before the
                    // theme mode changes.
                    PreferenceHelper nightModePrefs = PreferenceHelper.getInstance(MainActivity.this);
                    nightModePrefs.editor.putBoolean("night_mode", isChecked);
                    nightModePrefs.editor.commit();
                    if (isChecked) {
                        // ThemeHelper receives AppCompat's MODE_NIGHT_YES or MODE_NIGHT_NO, chosen
                        // directly from the new checked state.
                        ThemeHelper.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        ThemeHelper.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    MainActivity.this.shouldHideAds();
                    return;
                }
                // Stored under "hide_in_full_screen", the same key onCreate reads to seed
                // hideFullScreenCheckBox.
                ConsentManager.getInstance(MainActivity.this).putBoolean("hide_in_full_screen", isChecked);
                MainActivity.this.refreshNotificationService();
                Log.d("TEST", "XXXXXXXXXX notifi service 7");
                return;
            }
            // The lock screen value is written to both stores; onCreate reads the PreferenceHelper
            // copy to decide whether the lock screen row is visible.
            PreferenceHelper lockScreenPrefs = PreferenceHelper.getInstance(MainActivity.this);
            lockScreenPrefs.editor.putBoolean("is_lock_screen", isChecked);
            lockScreenPrefs.editor.commit();
            ConsentManager.getInstance(MainActivity.this).putBoolean("is_lock_screen", isChecked);
        }
    };
    /**
     * One listener serves every clickable row. Rows that wrap a switch or check box only flip it,
     * which then fires checkedChangeListener; rows that open a screen set pendingIntent and call
     * showInterstitial; the rest open dialogs, the store or a share sheet.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card_view_big_ads: {
                    // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.homescreen"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(intent);
                    return;
                }
                case R.id.cc_action_setting_container:
                    // The target is stored before showInterstitial runs; the music, position/size
                    // and screen-recording rows follow the same two steps.
                    MainActivity.this.pendingIntent = new Intent(MainActivity.this, ControllCenterSettingActivity.class);
                    MainActivity.this.showInterstitial();
                    return;
                case R.id.cc_bg_setting_container: {
                    MainActivity activity = MainActivity.this;
                    // The stored wallpaper type, default 1, is used directly as the checked index
                    // into arr_wallpaper, so it must stay within that array's bounds; onCreate
                    // treats value 4 specially and a granted 1006 request resets it to 1.
                    int wallpaperType = ConsentManager.getInstance(activity).getInt("wallpaper_type", 1);
                    String[] wallpapers = activity.getResources().getStringArray(R.array.arr_wallpaper);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.str_custom_bg);
                    builder.setSingleChoiceItems(wallpapers, wallpaperType, new WallpaperTypeClickListener(activity));
                    builder.create().show();
                    return;
                }
                case R.id.cc_music_setting_container:
                    MainActivity.this.pendingIntent = new Intent(MainActivity.this, MusicAppActivity.class);
                    MainActivity.this.showInterstitial();
                    return;
                case R.id.cc_position_setting_container:
                // Position and size rows open the same screen.
                case R.id.cc_size_setting_container:
                    MainActivity.this.pendingIntent = new Intent(MainActivity.this, PosSizeSettingActivity.class);
                    MainActivity.this.showInterstitial();
                    return;
                case R.id.cc_screen_recording_setting_container:
                    // With storage access missing, ensureStoragePermission(false) issues request
                    // 1000 and returns false; on a grant, onRequestPermissionsResult opens
                    // MainSettingActivity itself, without going through showInterstitial.
                    if (MainActivity.this.ensureStoragePermission(false)) {
                        MainActivity.this.pendingIntent = new Intent(MainActivity.this, MainSettingActivity.class);
                        MainActivity.this.showInterstitial();
                        return;
                    }
                    return;
                case R.id.lockscreen_switch_container:
                    // Flipping the switch fires checkedChangeListener, which stores the new value
                    // under "is_lock_screen".
                    MainActivity.this.lockScreenSwitch.setChecked(!MainActivity.this.lockScreenSwitch.isChecked());
                    return;
                case R.id.main_notification_switch_container:
                case R.id.main_notification_switch_sw_onoff_container:
                    // The notification switch has no field, so it is looked up on each click;
                    // flipping it fires checkedChangeListener.
                    CompoundButton notificationSwitch = MainActivity.this.findViewById(R.id.main_notification_switch_sw_onoff);
                    notificationSwitch.setChecked(!notificationSwitch.isChecked());
                    return;
                case R.id.main_hide_fullscreen_cb_container:
                case R.id.main_hide_fullscreen_container:
                    MainActivity.this.hideFullScreenCheckBox.setChecked(!MainActivity.this.hideFullScreenCheckBox.isChecked());
                    return;
                case R.id.main_iv_ads_box_container:
                    // Shows the loading overlay and starts its Lottie animation;
                    // MainAnimationEndListener, attached in onCreate, receives the animation
                    // events, and a back press hides the overlay first.
                    MainActivity.this.adLoadingContainer.setVisibility(View.VISIBLE);
                    MainActivity.this.adLoadingView.playAnimation();
                    return;
                case R.id.main_iv_more_container: {
                    // ACTION_SEND with text/plain and a chooser; the share text is the store link
                    // built from this app's package name.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    StringBuilder sb = new StringBuilder();
                    sb.append("#Best touch app :D \nhttps://play.google.com/store/apps/details?id=");
                    sb.append(MainActivity.this.getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    shareIntent.setType("text/plain");
                    MainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    // ShareHelper.onShared runs right after the chooser is started, not after the
                    // user picks a target.
                    ShareHelper.onShared(MainActivity.this);
                    return;
                }
                case R.id.main_language_container:
                    // key_first false marks this as a visit from settings rather than the first
                    // run.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LanguageActivity.class).putExtra("key_first", false));
                    return;
                case R.id.main_nightmode_cb_container:
                case R.id.main_nightmode_container:
                    MainActivity.this.nightModeCheckBox.setChecked(!MainActivity.this.nightModeCheckBox.isChecked());
                    return;
                case R.id.main_other_policy_container: {
                    // Open the policy page in a Custom Tab, falling back to a plain browser intent
                    MainActivity activity = MainActivity.this;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // OR-ing with 0xff000000 forces a fully opaque alpha, so a colour resource
                        // of 0x00336699 becomes 0xff336699 before it is used as the toolbar
                        // colour.
                        Integer toolbarColor = activity.getResources().getColor(R.color.action_bar) | 0xff000000;
                        // Putting the session key with a null binder matches what
                        // CustomTabsIntent.Builder does; a browser treats the view intent as a
                        // Custom Tab only when this key is present.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle sessionBundle = new Bundle();
                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(sessionBundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Bundle colorBundle = new Bundle();
                        if (toolbarColor != null) {
                            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        intent.putExtras(colorBundle);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        intent.setData(Uri.parse("https://policy.example"));
                        // Started with null options, followed by a slide-in transition for the
                        // opening screen.
                        ServiceLauncher.ActivityStarter.startActivity(activity, intent, null);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.notrans_activity);
                    } catch (ActivityNotFoundException e1) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example")));
                        } catch (ActivityNotFoundException e2) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
                case R.id.main_other_rate_container:
                    new RateDialog(MainActivity.this);
                    return;
                case R.id.main_other_share_container:
                    try {
                        // The store app's market scheme is tried first; the web store page is the
                        // fallback when no app handles it.
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
                    } catch (ActivityNotFoundException e) {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
                    }
                    return;
                case R.id.main_other_vip_container:
                    new VipDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar).show();
                    return;
                case R.id.main_switch_container:
                case R.id.main_switch_sw_onoff_container: {
                    // The switch is flipped first and its new state decides the branch. Example:
                    // turning on with overlay granted but write-settings missing fails the test,
                    // so the switch is set back to off, promptPermissions shows the write-settings
                    // dialog and "is_enable" is stored as false.
                    MainActivity.this.mainSwitch.setChecked(!MainActivity.this.mainSwitch.isChecked());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("ONCLICK ");
                    sb2.append(MainActivity.this.mainSwitch.isChecked());
                    Log.d("TEST", sb2.toString());
                    if (MainActivity.this.mainSwitch.isChecked()) {

                        // Bluetooth connect is tested here in addition to the two checks that
                        // refreshNotificationService and onCreate use.
                        if (MainActivity.hasBluetoothPermission(MainActivity.this) && MainActivity.canDrawOverlays(MainActivity.this) && PermissionChecker.canWriteSettings(MainActivity.this)) {
                            MainActivity.this.bumpAdCounter();
                            MainActivity.this.startControlService();
                        } else {
                            MainActivity.this.mainSwitch.setChecked(false);
                            MainActivity.this.promptPermissions();
                        }

                        // Stores the switch's final state, which is false whenever the permission
                        // test failed above.
                        ConsentManager.getInstance(MainActivity.this).putBoolean("is_enable", MainActivity.this.mainSwitch.isChecked());
                        return;
                    }
                    // Turning off also counts toward the ad counter before the stop intent is
                    // sent.
                    MainActivity.this.bumpAdCounter();
                    MainActivity.this.stopControlService();
                    ConsentManager.getInstance(MainActivity.this).putBoolean("is_enable", false);
                    return;
                }
                case R.id.main_vibration_cb_container:
                case R.id.main_vibration_container:
                    MainActivity.this.vibrationCheckBox.setChecked(!MainActivity.this.vibrationCheckBox.isChecked());
                    return;
                case R.id.setting_ios_assist: {
                    // Each download dialog follows one pattern: transparent window, its own
                    // layout, a download listener built from the activity and dialog, a cancel
                    // listener, then show; the reference goes to currentDialog so onStop can
                    // dismiss it.
                    Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Dialog);
                    MainActivity.this.currentDialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_ios_assist);
                    dialog.findViewById(R.id.download_button).setOnClickListener(new AssistDownloadClickListener(MainActivity.this, dialog));
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new DialogDismissClickListener(dialog));
                    dialog.show();
                    // The size is set after show(), once the window is attached. The width is 90%
                    // of the screen (1080 px gives 972), and the height wraps the content.
                    dialog.getWindow().setLayout((int) (MainActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                case R.id.setting_ios_launcher: {
                    Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Dialog);
                    MainActivity.this.currentDialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_ios_launcher);
                    dialog.findViewById(R.id.download_button).setOnClickListener(new LauncherDownloadClickListener(MainActivity.this, dialog));
                    // Launcher and lock dialogs share DismissOrBackClickListener for cancel, while
                    // the assist and widget dialogs use their own cancel listeners.
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissOrBackClickListener(dialog));
                    dialog.show();
                    dialog.getWindow().setLayout((int) (MainActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                case R.id.setting_ios_lock: {
                    Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Dialog);
                    MainActivity.this.currentDialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_ios_lock);
                    dialog.findViewById(R.id.download_button).setOnClickListener(new LockDownloadClickListener(MainActivity.this, dialog));
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissOrBackClickListener(dialog));
                    dialog.show();
                    dialog.getWindow().setLayout((int) (MainActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                case R.id.setting_ios_widget: {
                    Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Dialog);
                    MainActivity.this.currentDialog = dialog;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_ios_widget);
                    dialog.findViewById(R.id.download_button).setOnClickListener(new WidgetDownloadClickListener(MainActivity.this, dialog));
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new WidgetCancelClickListener(dialog));
                    dialog.show();
                    dialog.getWindow().setLayout((int) (MainActivity.this.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                case R.id.tutor_container:
                    // This case only fires on first launch, since onCreate registers the tutorial
                    // overlay for clicks only then.
                    MainActivity.this.tutorContainer.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };
    public ViewGroup adLoadingContainer;
    /**
     * Null until a navigation row is clicked; each such click overwrites it before
     * showInterstitial.
     */
    public Intent pendingIntent = null;
    public LottieAnimationView adLoadingView;
    public View musicSettingContainer;

    /**
     * Short-circuits: for a premium user SettingsCallbacks.showAd is not called; otherwise the
     * result is whatever showAd returns when given a null callback.
     */
    public boolean shouldHideAds() {
        return isPremium || SettingsCallbacks.showAd(null, this);
    }

    /**
     * Premium users go on at once, without an ad.
     */
    public void showInterstitial() {
        // The callback is passed rather than called, so whether and when onComplete runs is up to
        // SettingsCallbacks.showAd.
        if (!isPremium) {
            SettingsCallbacks.showAd(adCallback, this);
        } else {
            adCallback.onComplete();
        }
    }

    /**
     * adCallback is final and built here, so PendingIntentLauncher holds this activity from
     * construction on, before onCreate has run.
     */
    public MainActivity() {
        new ArrayList<>();
        @SuppressLint("WrongConstant")
        SettingsCallbacks.LaunchCallback launchCallback = new PendingIntentLauncher(this);
        this.adCallback = launchCallback;
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S); on older versions
     * the method returns true without checking.
     */
    public static boolean hasBluetoothPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ServiceLauncher.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true if the app was granted the "draw over other apps" permission.
     * This is only relevant API Level 23+ and need not be acquired on older versions.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Only the start action is sent, never the stop action, and nothing is sent while the main
     * switch is off; Bluetooth connect is not part of this test.
     */
    public void refreshNotificationService() {
        if (canDrawOverlays(this) && PermissionChecker.canWriteSettings(this) && this.mainSwitch.isChecked()) {
            Log.d("TEST", "XXXXXXXXXX notifi service");
            startControlService();
        }
    }

    /**
     * Returns true at once when storage write is already granted. Otherwise it sends the stop
     * intent, requests the permission and returns false, so the caller must not go on; the answer
     * arrives in onRequestPermissionsResult.
     */
    public boolean ensureStoragePermission(boolean forWallpaper) {
        if (ServiceLauncher.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        stopControlService();
        // The request code tells onRequestPermissionsResult which path asked: 1006 for the
        // wallpaper path, 1000 for screen recording.
        int requestCode = forWallpaper ? 1006 : 1000;
        PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /**
     * Overlay access is asked first and returns early, so Bluetooth and write-settings are only
     * asked on a later call. Example: overlay granted, Bluetooth and write-settings missing gives
     * both the Bluetooth runtime request and the write-settings dialog in one call.
     */
    public void promptPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.turn_on_control_center));
            builder.setMessage(R.string.please_grant_draw_overlay_permission);
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new OverlayPermissionClickListener(this));
            builder.show();
            return;
        }
        if (!hasBluetoothPermission(this)) {
            // Set before the request is sent, so it is already true while the system permission
            // prompt is showing.
            awaitingPermission = true;
            PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1263);
        }
        if (!PermissionChecker.canWriteSettings(this)) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle(getString(R.string.active_control_center));
            builder2.setMessage(R.string.please_grant_change_setting_permission);
            builder2.setCancelable(true);
            builder2.setPositiveButton("OK", new WriteSettingsClickListener(this));
            builder2.show();
        }
    }

    /**
     * Sends the start action with no permission test of its own; every caller checks overlay and
     * write-settings access first.
     */
    public void startControlService() {
        Log.d("TEST", "XXXXXXXXXX startService");
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.cc.foregroundservice.action.startforeground");
        startService(intent);
    }

    /**
     * Without overlay or write-settings access nothing is sent, so a service that is running keeps
     * running.
     */
    public void stopControlService() {
        if (canDrawOverlays(this) && PermissionChecker.canWriteSettings(this)) {
            Log.d("TEST", "XXXXXXXXXX stopService");
            Intent intent = new Intent(this, ControlCenterService.class);
            intent.setAction("com.cc.foregroundservice.action.stopforeground");
            startService(intent);
        }
    }

    /**
     * Works in two steps. First the four gesture hints are enabled: all of them for premium users,
     * otherwise each from its stored unlock flag, which onCreate writes as true before calling
     * this. Then premium hides every ad surface and adds the PRO title, while non-premium restores
     * only the VIP row, the plain title and the ads box.
     */
    public void updateUi() {
        StringBuilder sb = new StringBuilder();
        sb.append("Update UI ");
        sb.append(isPremium);
        Log.d("TEST", sb.toString());
        TextView titleView = findViewById(R.id.tv_app_title);
        GestureActionPanel panel = this.gesturePanel;
        if (isPremium) {
            panel.upHint.setEnabled(isPremium);
            panel.downHint.setEnabled(isPremium);
            panel.rightHint.setEnabled(isPremium);
            panel.longPressHint.setEnabled(isPremium);
        } else {
            boolean upUnlocked = ConsentManager.getInstance(panel.activity).getBoolean("is_swipe_up", false);
            boolean downUnlocked = ConsentManager.getInstance(panel.activity).getBoolean("is_one_click", false);
            boolean rightUnlocked = ConsentManager.getInstance(panel.activity).getBoolean("is_double_click", false);
            boolean longPressUnlocked = ConsentManager.getInstance(panel.activity).getBoolean("is_long_press", false);
            panel.upHint.setEnabled(upUnlocked);
            panel.downHint.setEnabled(downUnlocked);
            panel.rightHint.setEnabled(rightUnlocked);
            panel.longPressHint.setEnabled(longPressUnlocked);
        }
        if (isPremium) {
            this.vipContainer.setVisibility(View.GONE);
            titleView.setText(getString(R.string.app_name) + " PRO");
            this.bigAdsCard.setVisibility(View.GONE);
            // The banner container may be missing from the layout, hence the null test; its parent
            // is hidden too so no empty frame remains.
            FrameLayout frameLayout = findViewById(R.id.adView_container);
            if (frameLayout != null) {
                ((View) frameLayout.getParent()).setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }
            PermissionChecker.applyPremium(this);
            HouseAdHelper.hideHouseAd(this);
            findViewById(R.id.ad_stick).setVisibility(View.GONE);
            ViewGroup viewGroup = findViewById(R.id.root_ads_container);
            // The cast assumes root_ads_container sits in a LinearLayout; zeroing its margins
            // removes the gap left by the hidden ads.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            viewGroup.setLayoutParams(layoutParams);
            this.adsBoxContainer.setVisibility(View.GONE);
            return;
        }
        // Views hidden by the premium branch, such as the big ads card and the banner, are not
        // made visible again here.
        this.vipContainer.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.app_name));
        this.adsBoxContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder sb = new StringBuilder();
        sb.append("onActivityResult(");
        sb.append(requestCode);
        sb.append(",");
        sb.append(resultCode);
        sb.append(",");
        sb.append(data);
        Log.d("MainActivity", sb.toString());
        if (requestCode == 1234) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onActivityResult ");
            sb2.append(canDrawOverlays(this));
            sb2.append(" ");
            sb2.append(PermissionChecker.canWriteSettings(this));
            Log.d("TEST", sb2.toString());
            // Both granted: the switch turns on, "is_enable" is stored true and the service
            // starts. Otherwise the prompts are shown again and the switch and stored flag both
            // end up false.
            if (canDrawOverlays(this) && PermissionChecker.canWriteSettings(this)) {
                this.mainSwitch.setChecked(true);
                ConsentManager.getInstance(this).putBoolean("is_enable", this.mainSwitch.isChecked());
                startControlService();
            } else {
                promptPermissions();
                this.mainSwitch.setChecked(false);
                ConsentManager.getInstance(this).putBoolean("is_enable", this.mainSwitch.isChecked());
            }
        }
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open ad loading overlay is closed and nothing else happens;
        // a first-launch tutorial is hidden but the same press goes on to the exit handling below.
        if (this.adLoadingContainer.getVisibility() == View.VISIBLE) {
            this.adLoadingContainer.setVisibility(View.GONE);
            return;
        }
        if (this.firstLaunch && this.tutorContainer.getVisibility() == View.VISIBLE) {
            this.tutorContainer.setVisibility(View.GONE);
        }
        if (!isPremium) {
            // Non-premium users go through ExitActivity; onActivityResult finishes this activity
            // when it returns RESULT_OK under request 999.
            startActivityForResult(new Intent(this, ExitActivity.class), 999);
        } else {
            if (!this.exitPending) {
                this.exitPending = true;
                Snackbar.make(findViewById(R.id.main_content_root), "Press back again to exit", Snackbar.LENGTH_SHORT).show();
                // The no-argument Handler binds to the current thread's looper, here the main
                // thread, so exitPending is cleared on the UI thread after 2100 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.exitPending = false;
                    }
                }, 2100);
                return;
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reset on each creation, so a true value only reflects a request made by this instance.
        awaitingPermission = false;
        DialogHelper.setup(this);
        setContentView(R.layout.activity_main);
        // The AdMob interstitial setup runs only when no interstitial is held yet, so a recreated
        // activity with a loaded ad skips it; SettingsCallbacks.activity must be set before
        // loadAd.
        if (SettingsCallbacks.interstitialAd == null) {
            MobileAds.initialize(this);
            SettingsCallbacks.activity = this;
            SettingsCallbacks.loadAd();
        }
        // IronSource is initialised separately for the interstitial and rewarded units with the
        // same app key, then both are loaded and the interstitial listener is attached.
        IronSource.init(this, getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(this, getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.loadInterstitial();
        IronSource.loadRewardedVideo();
        IronSource.setInterstitialListener(new MainInterstitialListener(this));
        this.adManager = new AdManager();
        this.workerPool = new WorkerPool(3);
        this.tutorContainer = findViewById(R.id.tutor_container);
        // The stored key is spelled "lauch_time"; reading it with a default of true and writing
        // false right after limits the tutorial to the first run.
        this.firstLaunch = ConsentManager.getInstance(this).getBoolean("lauch_time", true);
        if (this.firstLaunch) {
            this.tutorContainer.setVisibility(View.VISIBLE);
            this.tutorContainer.setOnClickListener(this.clickListener);
            ConsentManager.getInstance(this).putBoolean("lauch_time", false);
        }
        // isPremium is loaded before the banner decision below and before updateUi.
        isPremium = ConsentManager.getInstance(this).getBoolean("is_premium", false);
        if (!isPremium) {
            InterstitialAd interstitialAd = SettingsCallbacks.interstitialAd;
        }
        if (!isPremium) {
            // The house ad container and the shimmer placeholder are collected and passed, with
            // this activity, in the callback object given to the banner load call.
            ArrayList placeholders = new ArrayList();
            ViewGroup houseAdContainer = findViewById(R.id.house_ad_container);
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_ad_container);
            placeholders.add(houseAdContainer);
            placeholders.add(shimmerLayout);
            this.adManager.loadBanner(this, findViewById(R.id.adView_container), false, new com.applovin.exoplayer2.a.o_2(this, placeholders));
            new BigAdsLoader(this);
        }
        // All four gesture unlock flags are written as true on every creation, so updateUi's
        // non-premium branch enables all four hints.
        ConsentManager.getInstance(this).putBoolean("is_swipe_up", true);
        ConsentManager.getInstance(this).putBoolean("is_one_click", true);
        ConsentManager.getInstance(this).putBoolean("is_double_click", true);
        ConsentManager.getInstance(this).putBoolean("is_long_press", true);
        GestureActionPanel gestureActionPanel = new GestureActionPanel(this);
        this.gesturePanel = gestureActionPanel;
        findViewById(R.id.action_up_container).setOnClickListener(gestureActionPanel.clickListener);
        gestureActionPanel.activity.findViewById(R.id.action_left_container).setOnClickListener(gestureActionPanel.clickListener);
        gestureActionPanel.activity.findViewById(R.id.action_right_container).setOnClickListener(gestureActionPanel.clickListener);
        gestureActionPanel.activity.findViewById(R.id.action_long_container).setOnClickListener(gestureActionPanel.clickListener);
        gestureActionPanel.upLabel = gestureActionPanel.activity.findViewById(R.id.action_up_tv_second);
        gestureActionPanel.downLabel = gestureActionPanel.activity.findViewById(R.id.action_left_tv_second);
        gestureActionPanel.rightLabel = gestureActionPanel.activity.findViewById(R.id.action_right_tv_second);
        gestureActionPanel.longPressLabel = gestureActionPanel.activity.findViewById(R.id.action_long_tv_second);
        gestureActionPanel.upHint = gestureActionPanel.activity.findViewById(R.id.action_up_tv_first);
        gestureActionPanel.downHint = gestureActionPanel.activity.findViewById(R.id.action_left_tv_first);
        gestureActionPanel.rightHint = gestureActionPanel.activity.findViewById(R.id.action_right_tv_first);
        gestureActionPanel.longPressHint = gestureActionPanel.activity.findViewById(R.id.action_long_tv_first);
        // Each gesture's stored action code, with its default, is looked up in
        // ActionNames.getAll() below to set the label text.
        gestureActionPanel.upAction = ConsentManager.getInstance(gestureActionPanel.activity).getInt("action_up", 1026);
        gestureActionPanel.downAction = ConsentManager.getInstance(gestureActionPanel.activity).getInt("action_down", 1029);
        gestureActionPanel.rightAction = ConsentManager.getInstance(gestureActionPanel.activity).getInt("action_left", 1029);
        gestureActionPanel.longPressAction = ConsentManager.getInstance(gestureActionPanel.activity).getInt("action_long_click", 1029);
        gestureActionPanel.appInfoFour.activityName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_activity_up", "");
        gestureActionPanel.appInfoOne.activityName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_activity_down", "");
        gestureActionPanel.appInfoThree.activityName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_activity_left", "");
        gestureActionPanel.appInfoTwo.activityName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_activity_long", "");
        gestureActionPanel.appInfoFour.packageName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_up", "");
        gestureActionPanel.appInfoOne.packageName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_down", "");
        gestureActionPanel.appInfoThree.packageName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_left", "");
        gestureActionPanel.appInfoTwo.packageName = ConsentManager.getInstance(gestureActionPanel.activity).getString("app_long", "");
        gestureActionPanel.upLabel.setText(ActionNames.getAll().get(gestureActionPanel.upAction));
        gestureActionPanel.downLabel.setText(ActionNames.getAll().get(gestureActionPanel.downAction));
        gestureActionPanel.rightLabel.setText(ActionNames.getAll().get(gestureActionPanel.rightAction));
        gestureActionPanel.longPressLabel.setText(ActionNames.getAll().get(gestureActionPanel.longPressAction));
        findViewById(R.id.setting_ios_launcher).setOnClickListener(this.clickListener);
        findViewById(R.id.setting_ios_lock).setOnClickListener(this.clickListener);
        findViewById(R.id.setting_ios_assist).setOnClickListener(this.clickListener);
        findViewById(R.id.setting_ios_widget).setOnClickListener(this.clickListener);
        findViewById(R.id.cc_action_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.cc_bg_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_iv_more_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_switch_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_switch_sw_onoff_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_notification_switch_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_notification_switch_sw_onoff_container).setOnClickListener(this.clickListener);
        findViewById(R.id.lockscreen_switch_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_init_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_more_detail_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_vip_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_rate_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_share_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_policy_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_vibration_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_vibration_cb_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_hide_fullscreen_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_hide_fullscreen_cb_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_nightmode_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_nightmode_cb_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_language_container).setOnClickListener(this.clickListener);
        findViewById(R.id.cc_screen_recording_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.cc_position_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.cc_size_setting_container).setOnClickListener(this.clickListener);
        PreferenceHelper.getInstance(this).prefs.getBoolean("fb_ads", true);
        Log.d("TEST", "OnCreate...");
        // Read now but used only after the permission test near the end of onCreate.
        boolean switchEnabled = ConsentManager.getInstance(this).getBoolean("is_enable", true);
        ((CompoundButton) findViewById(R.id.main_notification_switch_sw_onoff)).setChecked(ConsentManager.getInstance(this).getBoolean("is_notification", false));
        this.hideInFullScreen = ConsentManager.getInstance(this).getBoolean("hide_in_full_screen", false);
        ConsentManager.getInstance(this).getBoolean("shadow", true);
        this.vibrationEnabled = ConsentManager.getInstance(this).getBoolean("vibration", true);
        ConsentManager.getInstance(this).getInt("vibration_strength", 30);
        this.bigAdsCard = findViewById(R.id.card_view_big_ads);
        this.bigAdsCard.setOnClickListener(this.clickListener);
        this.bigAdsCard.setVisibility(View.GONE);
        this.mainSwitch = findViewById(R.id.main_switch_sw_onoff);
        // The switch starts off and is turned on later only when permissions and the stored flag
        // allow it.
        this.mainSwitch.setChecked(false);
        this.vibrationCheckBox = findViewById(R.id.main_vibration_cb);
        this.hideFullScreenCheckBox = findViewById(R.id.main_hide_fullscreen_cb);
        this.nightModeCheckBox = findViewById(R.id.main_nightmode_cb);
        this.vibrationCheckBox.setChecked(this.vibrationEnabled);
        this.hideFullScreenCheckBox.setChecked(this.hideInFullScreen);
        // Night mode is seeded from PreferenceHelper, the other two boxes from ConsentManager,
        // matching where checkedChangeListener writes each.
        this.nightModeCheckBox.setChecked(PreferenceHelper.getInstance(this).prefs.getBoolean("night_mode", false));
        // The listeners are attached only after the boxes get their stored values. Attaching
        // them first would make each setChecked above write its value back and resend the service
        // start intent during onCreate.
        this.vibrationCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        this.hideFullScreenCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        this.nightModeCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        ((CompoundButton) findViewById(R.id.main_notification_switch_sw_onoff)).setOnCheckedChangeListener(this.checkedChangeListener);
        this.lockScreenSwitchContainer = findViewById(R.id.lockscreen_switch_container);
        this.lockScreenSwitch = findViewById(R.id.lockscreen_switch_sw_onoff);
        // The lock screen row is shown only when the stored value is false.
        if (!PreferenceHelper.getInstance(this).prefs.getBoolean("is_lock_screen", true)) {
            this.lockScreenSwitchContainer.setVisibility(View.VISIBLE);
        } else {
            this.lockScreenSwitchContainer.setVisibility(View.GONE);
        }
        this.lockScreenSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
        this.vipContainer = findViewById(R.id.main_other_vip_container);
        this.newBadgeContainer = findViewById(R.id.main_iv_new_container);
        findViewById(R.id.main_update_iv_icon).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));
        findViewById(R.id.main_tv_new).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_shake));
        // With overlay and write-settings access, the switch and service follow the stored flag;
        // without them the prompts are shown and the switch stays off, while the stored
        // "is_enable" is left unchanged.
        if (canDrawOverlays(this) && PermissionChecker.canWriteSettings(this)) {
            if (switchEnabled) {
                this.mainSwitch.setChecked(switchEnabled);
                startControlService();
            }
        } else {
            promptPermissions();
        }
        this.musicSettingContainer = findViewById(R.id.cc_music_setting_container);
        this.musicSettingContainer.setOnClickListener(this.clickListener);
        findViewById(R.id.cc_screen_recording_setting_container).setVisibility(View.VISIBLE);
        this.adsBoxContainer = findViewById(R.id.main_iv_ads_box_container);
        this.adsBoxContainer.setOnClickListener(this.clickListener);
        this.adLoadingView = findViewById(R.id.lav_ad_loading);
        this.adLoadingContainer = findViewById(R.id.lav_ad_loading_container);
        this.adLoadingView.addAnimatorListener(new MainAnimationEndListener(this));
        // This has to run after vipContainer, bigAdsCard, adsBoxContainer and gesturePanel are
        // assigned, because updateUi dereferences all of them.
        updateUi();
        // The billing client is built here with the controller as its purchases listener and
        // assigned before startConnection is called.
        BillingController billingController = new BillingController(this, this, true);
        this.billingHelper = billingController;
        Log.d("MainActivity", "setupBillingClient");
        billingController.billingClient = BillingClient.newBuilder(billingController.activity)
                .setListener(billingController)
                .enablePendingPurchases()
                .build();
        billingController.startConnection();
        // Only wallpaper type 4 with no cached screenshot opens ScreenShotWallpaperActivity, in a
        // new task; any other case returns here.
        if (ConsentManager.getInstance(this).getInt("wallpaper_type", 1) != 4) return;
        if (ScreenshotController.getInstance(this).screenshot != null) {
            return;
        }
        Intent intent = new Intent(this, ScreenShotWallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // A loaded native ad is destroyed through its loader before the ad manager is released.
        MaxAd maxAd = this.nativeAd;
        if (maxAd != null) {
            this.nativeAdLoader.destroy(maxAd);
        }
        // Saves the current premium state so the next onCreate restores it.
        ConsentManager.getInstance(this).putBoolean("is_premium", isPremium);
        this.adManager.destroy();
        Objects.requireNonNull(this.workerPool);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource is told about pause and resume to match this activity's lifecycle.
        IronSource.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 comes from the screen-recording row. A grant clears awaitingPermission and
        // opens MainSettingActivity directly; a denial shows a dialog that cannot be cancelled.
        if (requestCode == 1000) {
            refreshNotificationService();
            // An empty result array, as from a cancelled request, counts as a denial. The service
            // restart above is sent either way, while the switch is on.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_permission_denied_title);
                builder.setMessage(R.string.alert_permission_denied_message);
                builder.setPositiveButton(android.R.string.yes, new MainBackgroundClickListener(this));
                builder.setNegativeButton(android.R.string.no, new NoOpClickListener(this));
                builder.setIconAttribute(android.R.attr.alertDialogIcon);
                builder.setCancelable(false);
                builder.create().show();
            } else {
                awaitingPermission = false;
                startActivity(new Intent(this, MainSettingActivity.class));
            }
        } else if (requestCode == 1006) {
            refreshNotificationService();
            // On a grant for the wallpaper path, the wallpaper type is set to 1; a denial leaves
            // the stored type unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ConsentManager.getInstance(this).putInt("wallpaper_type", 1);
            }
        }
    }

    @Override
    public void onResume() {
        boolean promotedAppInstalled;
        super.onResume();
        // getPackageInfo throws NameNotFoundException when the promoted package is not installed;
        // when it is installed the big ads card is hidden, and it is never shown again here.
        if (!isPremium) {
            try {
                getPackageManager().getPackageInfo("com.example.homescreen", PackageManager.GET_ACTIVITIES);
                promotedAppInstalled = true;
            } catch (PackageManager.NameNotFoundException unused) {
                promotedAppInstalled = false;
            }
            if (promotedAppInstalled) {
                this.bigAdsCard.setVisibility(View.GONE);
            }
        }
        IronSource.onResume(this);
    }

    @Override
    public void onStop() {
        // Dismisses the last download dialog so it does not outlive the visible activity; the
        // reference itself is kept.
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    public void onUpgradeAppButtonClicked(View view) {
        Log.d("MainActivity", "Upgrade button clicked; launching purchase flow for upgrade.");
        BillingController billingController = this.billingHelper;
        SkuDetails details = this.skuDetails;
        // Any exception while building or launching the purchase flow becomes a short "Server
        // error" toast; duration 0 is Toast.LENGTH_SHORT.
        try {
            BillingClient billingClient = billingController.billingClient;
            Activity activity = billingController.activity;
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
            billingClient.launchBillingFlow(activity, flowParams);
        } catch (Exception e) {
            Toast.makeText(billingController.activity, "Server error", 0).show();
        }
    }

    /**
     * Sets isPremium to the given value, true or false, and redraws the premium-dependent views at
     * once.
     */
    public void onPurchaseAcknowledged(boolean z) {
        Log.d("MainActivity", "acknowledgedPurchase " + z);
        isPremium = z;
        updateUi();
    }

    /**
     * Counts main-switch taps for non-premium users. Trace with the starting values: 3 % 3 is 0,
     * so shouldHideAds calls showAd; if it returns true the counter goes to 4, then 4, 5 step to
     * 6, and 6 % 3 is 0 again. If showAd returns false the counter stays at 3, so the next tap
     * tries again.
     */
    public void bumpAdCounter() {
        if (!isPremium) {
            if (this.clickCounter % this.adInterval != 0) {
                this.clickCounter++;
            } else if (shouldHideAds()) {
                this.clickCounter++;
            }
        }
    }
}
