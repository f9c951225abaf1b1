/*
 * Drives ControlCenterService and its ControlCenterView under Robolectric. It checks drag
 * gestures, system tiles, sliders, shortcut slots, wallpaper handling and the capture screens
 * against the state Robolectric exposes. start() creates the service. open() also sends the show
 * action and idles the main looper so the panel's data loads. Most tiles close the panel after
 * acting, so tests call open() again before the next click. setUp clears static singletons and
 * resets prefs so no test sees another's state.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.projection.MediaProjectionManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appleios.controlcenter.R;
import com.privedex.activity.AllAppActivity;
import com.privedex.activity.RequestPermissionActivity;
import com.privedex.activity.ScreenShotActivity;
import com.privedex.screenrecording.RecordingState;
import com.privedex.screenrecording.ScreenRecordActivity;
import com.privedex.service.ControlCenterService;
import com.privedex.service.NotificationService;
import com.privedex.view.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.billing.ToastHelper;
import control.ActionController;
import prefs.ConsentManager;
import screenshot.ScreenshotController;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterViewTest {
    /**
     * s and v are set by start() and reused by open() for the rest of a test.
     */
    Application app;
    ConsentManager prefs;
    ServiceController<ControlCenterService> controller;
    ControlCenterService s;
    ControlCenterView v;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ConsentManager.getInstance(app);
        // Overlay permission is granted for every test; none checks the denied path.
        ShadowSettings.setCanDrawOverlays(true);
        // AsyncTask work runs inline, so anything it starts is finished before the next line of
        // the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics outlive a test, so they are nulled to make each test build fresh
        // instances.
        ActionController.instance = null;
        ScreenshotController.instance = null;
        ToastHelper.currentToast = null;
        // Rating is marked done so closing the panel shows no rate dialog, except in the test that
        // clears it.
        prefs.putBoolean("is_rate", true);
        // Robolectric 4.18's wallpaper shadow does not load on SDK 35; only the wallpaper test uses the system one.
        prefs.putInt("wallpaper_type", 0);
        // Registers NotificationService as an enabled notification listener, stored as its
        // flattened component name.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    /** Starts the service; the panel it made is v. */
    void start() {
        // Creates the service and runs onStartCommand with the start action, then reads its view
        // at once, so the panel exists once the command returns.
        controller = Robolectric.buildService(ControlCenterService.class,
                new Intent(app, ControlCenterService.class).setAction("start")).create().startCommand(0, 1);
        s = controller.get();
        v = s.controlCenterView;
    }

    /** Opens the panel as the show action does, and lets the settings load. */
    void open() {
        // The service is started only if needed, so repeated opens keep the same service and view.
        if (s == null) start();
        controller.withIntent(new Intent(app, ControlCenterService.class).setAction("com.controlcenter.action.show")).startCommand(0, 2);
        // Ten milliseconds of looper time lets posted loading work run before any assertion.
        idle(10);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(View view, int action, long time, float x, float y) {
        // Down time and event time are the same, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    void click(int id) {
        v.findViewById(id).performClick();
    }

    int level(ImageView icon) {
        return icon.getDrawable().getLevel();
    }

    Intent next() {
        // Each call consumes the next started activity and returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    String status() {
        return v.statusText.getText().toString();
    }

    void installApp(String pkg) {
        // Registers an activity pkg.Main with a MAIN/LAUNCHER filter, so pkg resolves as a
        // launchable app.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void dragOpensAndSpringsBackWhileFlingTapOutsideAndBackClose() {
        // The drag starts at the bottom edge, y equal to screenHeight.
        prefs.putInt("bar_position", 0);
        start();
        View bar = s.floatingIconView;
        int h = v.screenHeight;
        long t = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, t, 100, h);
        // Five moves of 60 px each, 100 ms apart, pull the finger up 300 px in total.
        for (int i = 1; i <= 5; i++) {
            touch(bar, MotionEvent.ACTION_MOVE, t + i * 100, 100, h - i * 60);
            idle(100);
        }
        assertEquals(View.VISIBLE, v.getVisibility());
        // While the finger is down the panel tracks it: its translation is its height less the 300
        // px dragged.
        assertEquals(v.rootView.getHeight() - 300, v.rootView.getTranslationY(), 0.5f);
        // Releasing after this slow pull springs the panel fully open within two seconds, with the
        // wallpaper at full opacity.
        touch(bar, MotionEvent.ACTION_UP, t + 600, 100, h - 300);
        idle(2000);
        assertEquals(0f, v.rootView.getTranslationY(), 0.5f);
        assertEquals(1f, v.wallpaperView.getAlpha(), 0f);
        assertTrue(v.shown);

        // Back on ACTION_UP clears shown at once and starts the slide-out animation; the view goes
        // GONE only after that ends.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(v.shown);
        assertSame(v.slideBottomOut, v.rootView.getAnimation());
        idle(3000);
        assertEquals(View.GONE, v.getVisibility());

        // One tap outside the panel leaves it open; a second tap closes it.
        open();
        View outside = v.findViewById(R.id.root_view_parent);
        touch(outside, MotionEvent.ACTION_DOWN, 0, 5, 5);
        touch(outside, MotionEvent.ACTION_UP, 0, 5, 5);
        assertEquals(View.VISIBLE, v.getVisibility());
        touch(outside, MotionEvent.ACTION_DOWN, 0, 5, 5);
        touch(outside, MotionEvent.ACTION_UP, 0, 5, 5);
        idle(3000);
        assertEquals(View.GONE, v.getVisibility());

        open();
        t = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, t, 100, h - 300);
        // A fast downward fling: three moves 10 ms apart and release at h-120, 180 px below the
        // start, closes the panel and leaves the bar fully opaque.
        for (int i = 1; i <= 3; i++) touch(bar, MotionEvent.ACTION_MOVE, t + i * 10, 100, h - 300 + i * 60);
        touch(bar, MotionEvent.ACTION_UP, t + 40, 100, h - 120);
        idle(3000);
        assertEquals(View.GONE, v.getVisibility());
        assertEquals(1f, s.floatingIconView.getAlpha(), 0f);
    }

    @Test
    public void rateDialogComesOnCloseUntilRatedAndRotationRebuilds() {
        // With rating not done, closing the panel brings up the rate dialog.
        prefs.putBoolean("is_rate", false);
        open();
        v.dismissWithAnim();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button stores is_rate and starts the store page for this package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(prefs.getBoolean("is_rate", false));
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        idle(3000);
        open();
        v.dismissWithAnim();
        // Once rated, closing shows no new dialog: the latest one is still the old instance.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        View oldRoot = v.rootView;
        open();
        // Rotating to 90 degrees and passing the new configuration rebuilds the root view, records
        // the rotation and hides the panel.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        s.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertNotSame(oldRoot, v.rootView);
        assertEquals(Surface.ROTATION_90, v.lastRotation);
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void topTilesShowSystemStateAndOpenItsScreens() {
        ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        // Wifi and location were enabled, so their icons are at level 1; airplane mode was off, so
        // it stays at 0.
        assertEquals(1, level(v.topIcon13));
        assertEquals(1, level(v.topIcon12));
        assertEquals(0, level(v.topIcon11));

        // With wifi on, tile 13 opens the internet panel, turns wifi off, updates the status line
        // and closes the panel.
        click(R.id.top_container_13);
        assertEquals("android.settings.panel.action.INTERNET_CONNECTIVITY", next().getAction());
        assertEquals(0, level(v.topIcon13));
        assertEquals(app.getString(R.string.str_wifi_connection) + ": Off", status());
        assertEquals(View.GONE, v.getVisibility());

        open();
        click(R.id.top_container_12);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next().getAction());
        open();
        click(R.id.top_container_11);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, next().getAction());
        // Later, with airplane mode on and wifi off, the airplane icon is lit and tile 13 opens
        // the full wifi settings instead.
        ShadowSettings.setAirplaneMode(true);
        open();
        assertEquals(1, level(v.topIcon11));
        click(R.id.top_container_13);
        assertEquals("android.settings.WIFI_SETTINGS", next().getAction());
        // A long press on the Bluetooth tile opens Bluetooth settings.
        v.findViewById(R.id.top_container_14).performLongClick();
        assertEquals("android.settings.BLUETOOTH_SETTINGS", next().getAction());
    }

    @Test
    public void bluetoothTileNeedsPermissionThenSwitchesAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        open();
        // Without BLUETOOTH_CONNECT the tile only shows a toast and leaves the adapter off.
        click(R.id.top_container_14);
        assertEquals("Please grant Bluetooth permission to use this function", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.isEnabled());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        click(R.id.top_container_14);
        assertTrue(adapter.isEnabled());
        assertEquals(1, level(v.topIcon14));
        assertEquals(app.getString(R.string.str_bluetooth_connection) + ": On", status());
        // The lit icon survives a rebind with initData(false).
        v.initData(false);
        idle(10);
        assertEquals(1, level(v.topIcon14));
    }

    @Test
    public void rotationSilentTimeoutAndAutoBrightnessTilesWriteSettings() {
        // With auto-rotate on, the lock icon is off; the click writes 0 to the setting and lights
        // the lock.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        open();
        assertEquals(0, level(v.centerIcon11));
        click(R.id.center_container_11);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(1, level(v.centerIcon11));
        assertEquals(app.getString(R.string.str_portrait_orientation_lock) + ": On", status());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Without notification-policy access the silent tile leaves the ringer normal; once access
        // is granted it toggles silent and back.
        click(R.id.center_container_12);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        click(R.id.center_container_12);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        idle(2000);
        click(R.id.center_container_12);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(app.getString(R.string.str_do_not_disturb) + ": Off", status());

        // The timeout tile hides the panel root and shows the chooser. Option 4 writes 120000 ms
        // and brings the root back, and the chooser is gone after about two seconds.
        click(R.id.center_container_13);
        assertEquals(View.VISIBLE, v.screenTimeoutContainer.getVisibility());
        assertEquals(View.GONE, v.rootView.getVisibility());
        click(R.id.tv_screen_timeout_4);
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(View.VISIBLE, v.rootView.getVisibility());
        idle(2000);
        assertEquals(View.GONE, v.screenTimeoutContainer.getVisibility());
        // After a rebind the chosen option's text is 20 sp, found by dividing its pixel size by
        // scaledDensity.
        v.initData(false);
        assertEquals(20f, v.screenTimeoutText4.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // Auto-brightness is switched through the shared ActionController and its icon is lit.
        click(R.id.iv_auto_brightness);
        assertTrue(ActionController.instance.brightness.isAutoBrightness());
        assertEquals(1, level(v.autoBrightnessIcon));
    }

    @Test
    public void flashSlotSwitchesTorchOrAsksForCamera() throws Exception {
        open();
        // Without camera permission, the flash slot starts RequestPermissionActivity for CAMERA.
        click(R.id.bottom_container_11);
        Intent ask = next();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, ask.getStringExtra("permission_extra"));

        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 is given a flash unit so the torch has a target.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(c)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", c);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        click(R.id.bottom_container_11);
        // Each click toggles torch mode on camera 0 and swaps the flash drawable to match.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash_on, shadowOf(v.bottomIcon11.getDrawable()).getCreatedFromResId());
        click(R.id.bottom_container_11);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash, shadowOf(v.bottomIcon11.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void slidersWriteBrightnessAndVolumeAndShowCurrentValues() {
        // Bars span 0 to 1020, four times a 0 to 255 value. Brightness 100 shows as 400, even in
        // automatic mode (1), and volume 5 shows as 1020 * 5 / max, integer-divided.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(400, v.brightnessSeekBar.getProgress());
        assertEquals(1020 * 5 / max, v.volumeSeekBar.getProgress());

        // Dragging brightness to the top writes 255, turns auto-brightness off and swaps the
        // brightness icon.
        drag(v.brightnessSeekBar, 1f);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse(ActionController.instance.brightness.isAutoBrightness());
        assertEquals(R.drawable.ic_brightness_2_36dp, shadowOf(v.brightnessIcon.getDrawable()).getCreatedFromResId());
        // The volume bar at the bottom writes 0.
        drag(v.volumeSeekBar, 0f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At mid-height the volume is progress / 4, integer-divided, then scaled from 255 to max
        // and rounded. With a max of 15 and progress 510: 127 * 15 / 255 = 7.47, which rounds to
        // 7.
        drag(v.volumeSeekBar, 0.5f);
        assertEquals(Math.round(v.volumeSeekBar.getProgress() / 4 * max / 255f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Nothing in the panel opens the sound sub-panel; its bars are tried by showing it here.
        v.soundExpandContainer.setVisibility(View.VISIBLE);
        idle(10);
        drag(v.notificationSeekBar, 1f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        // Dragging the ringtone bar to zero leaves the ring volume as it was.
        int ring = audio.getStreamVolume(AudioManager.STREAM_RING);
        drag(v.ringtoneSeekBar, 0f);
        assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));

        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With WRITE_SETTINGS denied through app ops, touching the brightness bar opens the
        // manage-write-settings screen and brightness stays at 255.
        long t = SystemClock.uptimeMillis();
        touch(v.brightnessSeekBar, MotionEvent.ACTION_DOWN, t, 5, 0);
        touch(v.brightnessSeekBar, MotionEvent.ACTION_MOVE, t + 50, 5, v.brightnessSeekBar.getHeight());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next().getAction());
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /** Drags the bar from its middle to the height share given. */
    void drag(VerticalSeekBar bar, float share) {
        // y grows downward, so share 1 is y = 0, the top, and share 0 is y = h, the bottom. The
        // drag starts at mid-height with x at 5.
        int h = bar.getHeight();
        long t = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, t, 5, h / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, t + 50, 5, h * (1 - share));
        touch(bar, MotionEvent.ACTION_UP, t + 100, 5, h * (1 - share));
    }

    @Test
    public void musicCardMediaKeysAndNowPlaying() {
        open();
        // Two key events are dispatched per click, so each click's first event sits at index 2 *
        // i.
        click(R.id.iv_play_container);
        click(R.id.iv_next_container);
        click(R.id.iv_previous_container);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        for (int i = 0; i < 3; i++) {
            assertEquals(keys[i], shadowOf(audio).getDispatchedMediaKeyEvents().get(2 * i).getKeyCode());
        }
        // With no now-playing data the generic music label shows. After a title and playing state
        // are set, a rebind shows the title and the pause icon.
        assertEquals(app.getString(R.string.str_music), v.musicFirstText.getText().toString());
        s.nowPlaying.title = "Song";
        s.nowPlaying.playing = true;
        v.initData(false);
        assertEquals("Song", v.musicFirstText.getText().toString());
        assertEquals(R.drawable.ic_pause, shadowOf(v.playIcon.getDrawable()).getCreatedFromResId());

        // With no stored music app the card starts nothing. With an installed package stored, it
        // launches that package and closes the panel.
        click(R.id.music_top_cotainer);
        assertNull(next());
        installApp("com.example.player");
        prefs.putString("music_app_package", "com.example.player");
        click(R.id.music_top_cotainer);
        assertEquals("com.example.player", next().getComponent().getPackageName());
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void shortcutSlotsLaunchAppsOrOpenTheAppList() {
        installApp("com.example.clock");
        // Slot 1 holds an installed package; slot 7 holds one that was never installed.
        prefs.putString("item_package_1", "com.example.clock");
        prefs.putString("item_package_7", "com.example.gone");
        open();
        // bottom_container_12 launches slot 1's package in a new task and closes the panel.
        click(R.id.bottom_container_12);
        Intent launch = next();
        assertEquals("com.example.clock", launch.getComponent().getPackageName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(View.GONE, v.getVisibility());

        open();
        // bottom_container_13 has no stored package and opens the app picker titled Calculator for
        // index 2.
        click(R.id.bottom_container_13);
        Intent list = next();
        assertEquals(AllAppActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Calculator", list.getStringExtra("all_app_title"));
        assertEquals(2, list.getIntExtra("index_click", -1));
        open();
        // A long press on a filled slot also opens the picker, titled for that slot.
        v.findViewById(R.id.bottom_container_12).performLongClick();
        assertEquals("Clock", next().getStringExtra("all_app_title"));

        open();
        click(R.id.bottom_container_14);
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", next().getAction());
        open();
        click(R.id.bottom_container_21);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        open();
        // bottom_container_24 starts no activity and shows a Not found toast.
        click(R.id.bottom_container_24);
        assertNull(next());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allAppActivityStoresThePickAndTellsTheService() {
        installApp("com.example.calc");
        // The extras set the title shown and the slot index the pick is stored under.
        AllAppActivity a = Robolectric.buildActivity(AllAppActivity.class, new Intent(app, AllAppActivity.class)
                .putExtra("all_app_title", "Calculator").putExtra("index_click", 2)).setup().get();
        assertEquals("Select Calculator app", ((TextView) a.findViewById(R.id.all_app_tv_title)).getText().toString());
        // Finds the installed test package's row in the picker's app list.
        int i = 0;
        while (!a.apps.get(i).packageName.equals("com.example.calc")) i++;
        android.widget.ListView list = a.findViewById(R.id.all_app_list);
        list.performItemClick(null, i, i);
        // The pick stores id 1001 and the package under slot 2's keys, starts the service with the
        // update action and finishes.
        assertEquals(1001, prefs.getInt("item_id_2", 0));
        assertEquals("com.example.calc", prefs.getString("item_package_2", ""));
        assertEquals("com.cc.foregroundservice.action.updatedata", shadowOf(app).getNextStartedService().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenshotAndRecordingSlots() {
        open();
        // The screenshot slot opens accessibility settings.
        click(R.id.bottom_container_22);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        open();
        // Recording first asks for WRITE_EXTERNAL_STORAGE; once that is granted it opens
        // ScreenRecordActivity.
        click(R.id.bottom_container_23);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, next().getStringExtra("permission_extra"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        click(R.id.bottom_container_23);
        assertEquals(ScreenRecordActivity.class.getName(), next().getComponent().getClassName());

        // The start-recording broadcast sets RECORDING and turns the slot icon red. A click then
        // sends STOP, the second broadcast recorded after the test's own.
        app.sendBroadcast(new Intent("com.assistivetouch.screenrecorder.services.action.startrecording"));
        idle(10);
        assertEquals(RecordingState.RECORDING, s.recordingState);
        assertEquals(R.drawable.ic_action_screen_recording_red, shadowOf(v.bottomIcon23.getDrawable()).getCreatedFromResId());
        open();
        click(R.id.bottom_container_23);
        assertEquals("com.appleios.controlcenter.action.STOP", shadowOf(app).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void wallpaperFollowsTheTypeAndIsBlurred() {
        start();
        v.setShowed(true);
        // Types 0 and 3 each map to a fixed drawable.
        int[] plain = {0, 3};
        int[] res = {R.drawable.wallpaper, R.drawable.transparent_wallpaper};
        for (int i = 0; i < 2; i++) {
            s.wallpaperType = plain[i];
            v.initData(true);
            assertEquals(res[i], shadowOf(v.wallpaperView.getDrawable()).getCreatedFromResId());
        }
        // Type 2 with blur on shows the blurred bitmap, not the plain one.
        s.wallpaperType = 2;
        s.wallpaperBitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        s.blurredWallpaperBitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        s.blurEnabled = true;
        v.initData(true);
        assertSame(s.blurredWallpaperBitmap, ((BitmapDrawable) v.wallpaperView.getDrawable()).getBitmap());

        // Type 4 while recording shows the default drawable.
        s.wallpaperType = 4;
        s.recordingState = RecordingState.RECORDING;
        v.initData(true);
        assertEquals(R.drawable.wallpaper, shadowOf(v.wallpaperView.getDrawable()).getCreatedFromResId());

        // setWallpaper shrinks a 200 × 400 shot to a quarter on each side, 50 × 100.
        Bitmap shot = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        v.setWallpaper(shot);
        idle(100);
        Bitmap shown = ((BitmapDrawable) v.wallpaperView.getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(100, shown.getHeight());
    }

    /** Stand-in for the system wallpaper: Robolectric's own wallpaper shadow does not load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        /**
         * Static so the test can set it before the panel reads it; null makes getDrawable return
         * null.
         */
        static Bitmap bitmap;

        @Implementation
        protected Drawable getDrawable() {
            return bitmap == null ? null : new BitmapDrawable(bitmap);
        }
    }

    @Test
    @Config(shadows = SystemWallpaper.class)
    public void systemWallpaperIsShownBlurred() {
        // Type 1 reads the system wallpaper; with none available the default drawable shows.
        prefs.putInt("wallpaper_type", 1);
        SystemWallpaper.bitmap = null;
        open();
        assertEquals(R.drawable.wallpaper, shadowOf(v.wallpaperView.getDrawable()).getCreatedFromResId());
        // The left half is white and the right half is left at 0, a 70 × 140 image.
        Bitmap half = Bitmap.createBitmap(70, 140, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 35; x++) for (int y = 0; y < 140; y++) half.setPixel(x, y, Color.WHITE);
        SystemWallpaper.bitmap = half;
        v.initData(true);
        Bitmap shown = ((BitmapDrawable) v.wallpaperView.getDrawable()).getBitmap();
        // The shown bitmap is 10 wide, a seventh of 70. A pixel at its middle column has red
        // strictly between 0 and 255, so the two halves were mixed.
        assertEquals(10, shown.getWidth());
        int middle = Color.red(shown.getPixel(5, 10));
        assertTrue(middle > 0 && middle < 255);
    }

    @Test
    public void captureScreensAskConsentAndStopWithoutAProjection() {
        Class<?>[] screens = {ScreenShotActivity.class, ScreenRecordActivity.class};
        Intent consent = app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
        for (Class<?> screen : screens) {
            // Each capture screen asks for screen-capture consent on start and finishes whether
            // consent is cancelled or given.
            for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
                Activity a = (Activity) Robolectric.buildActivity((Class<Activity>) screen).setup().get();
                ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
                assertEquals(consent.getComponent(), ask.intent.getComponent());
                shadowOf(a).receiveResult(ask.intent, result, new Intent());
                assertTrue(a.isFinishing());
            }
        }
        // A cancel shows Permission Denied, no recorder remains and no broadcast was sent.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(ScreenRecordActivity.recorder);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        ScreenshotController shots = ScreenshotController.getInstance(app);
        // Right after OK, the screenshot controller holds either a pending save or the consent
        // data.
        assertTrue(shots.saveNext || shots.resultData != null);
        idle(600);
        // Robolectric hands out no MediaProjection for a test consent: it is dropped, nothing is saved.
        assertNull(shots.resultData);
        // After 600 ms both the consent data and the pending save are cleared.
        assertFalse(shots.saveNext);
    }
}
