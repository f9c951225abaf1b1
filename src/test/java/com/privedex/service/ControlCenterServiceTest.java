/*
 * Robolectric tests of the overlay service. A start intent makes it foreground and adds two
 * windows, a floating bar and a hidden control panel. Gestures on the bar, action-coded calls,
 * intents with action strings, broadcasts and the notification listener all drive that panel.
 * Every test starts the service with the START action through a ServiceController, then sends more
 * commands through the same controller. The service and the tests share ConsentManager
 * preferences, static singletons and the secure setting that lists enabled notification listeners;
 * setUp resets all three before each test.
 */
package com.privedex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.vibrator.StepSegment;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.appleios.controlcenter.R;
import com.privedex.activity.ControllCenterSettingActivity;
import com.privedex.activity.HideIconActivity;
import com.privedex.activity.ShowIconActivity;
import com.privedex.screenrecording.RecordingState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.billing.ToastHelper;
import app.callbacks.ControlCenterView;
import control.ActionController;
import floating.FloatingIconView;
import prefs.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    /**
     * Action string the service treats as "start foreground and attach windows".
     */
    static final String START = "com.cc.foregroundservice.action.startforeground";
    Application app;
    /**
     * ConsentManager singleton the service reads its settings from; values must be put before
     * start() to affect window setup.
     */
    ConsentManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ConsentManager.getInstance(app);
        // Overlay permission is granted by default; only the test that checks the
        // missing-permission path revokes it.
        ShadowSettings.setCanDrawOverlays(true);
        // Static instances left by an earlier test would otherwise answer for actions in this one.
        ActionController.instance = null;
        NavigationService.instance = null;
        ToastHelper.currentToast = null;
        // Not null: the listener list of NotificationManagerCompat is cached until the value changes.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @After
    public void tearDown() {
        // Leaves the cached listener list empty for the tests that come after.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    ServiceController<ControlCenterService> start(Intent intent) {
        // create() then a start command with flags 0 and startId 1; later commands pass larger
        // startIds.
        return Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1);
    }

    ControlCenterService start() {
        return start(new Intent(app, ControlCenterService.class).setAction(START)).get();
    }

    List<View> windows() {
        // Robolectric's window manager records every added view, which is how tests see the
        // overlay windows.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    void grantNotificationAccess() {
        // A flattened component in this setting makes NotificationManagerCompat report
        // notification access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    void touch(View v, int action, long time, float x, float y) {
        // Down time and event time are the same; gesture code that measures durations uses the
        // time argument of each call.
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startGoesForegroundAndAttachesBarAndHiddenPanel() {
        prefs.putInt("bar_position", 0);
        prefs.putInt("floatingview_width", 100);
        prefs.putInt("floatingview_height", 100);
        prefs.putInt("floatingview_opacity", 80);
        prefs.putInt("color", 0xFF112233);
        ControlCenterService s = start();

        // The foreground notification must use id 101 on channel cc_channel_01.
        assertEquals(101, shadowOf(s).getLastForegroundNotificationId());
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals("cc_channel_01", n.getChannelId());
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        // Action 0 hides the icon and action 1 shows it, each through a PendingIntent to its
        // activity.
        assertEquals(app.getString(R.string.str_hide), n.actions[0].title.toString());
        assertEquals(HideIconActivity.class.getName(),
                shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(app.getString(R.string.str_show), n.actions[1].title.toString());
        assertEquals(ShowIconActivity.class.getName(),
                shadowOf(n.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(windows().contains(s.floatingIconView));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) s.floatingIconView.getLayoutParams();
        Resources res = app.getResources();
        // The margin is doubled and converted to pixels; for example 5 dp at density 1.5 gives
        // (int)(5*2*1.5) = 15 px.
        int margin = (int) (res.getInteger(R.integer.floating_view_margin_dp) * 2 * res.getDisplayMetrics().density);
        assertEquals((int) res.getDimension(R.dimen.chathead_size_w), lp.width);
        // Only the height includes the margin; the width is the dimension alone.
        assertEquals((int) res.getDimension(R.dimen.chathead_size_h) + margin, lp.height);
        // The bar is centred horizontally: with 1080 px of screen and a 300 px bar, x is
        // (1080-300)/2 = 390.
        assertEquals((s.floatingIconView.displayMetrics.widthPixels - lp.width) / 2, lp.x);
        // The window is raised by half the added margin, for example -15/2 = -7 with integer
        // division.
        assertEquals(-margin / 2, lp.y);
        // An opacity of 80 is read as a percentage, giving alpha 0.8.
        assertEquals(0.8f, lp.alpha, 0.001f);
        assertEquals(0xFF112233, ((GradientDrawable) s.barImage.getDrawable()).getColor().getDefaultColor());

        // The panel window is added at start but stays GONE until a tap, swipe or show action.
        assertTrue(windows().contains(s.controlCenterView));
        assertEquals(View.GONE, s.controlCenterView.getVisibility());
    }

    @Test
    public void stopLeavesForegroundAndDestroyRemovesWindowsAndReceivers() {
        ServiceController<ControlCenterService> c = start(new Intent(app, ControlCenterService.class).setAction(START));
        ControlCenterService s = c.get();
        // The stop action must both leave foreground and stop the service, while the windows stay
        // until destroy.
        c.withIntent(new Intent(app, ControlCenterService.class).setAction("com.cc.foregroundservice.action.stopforeground"))
                .startCommand(0, 2);
        assertTrue(shadowOf(s).isForegroundStopped());
        assertTrue(shadowOf(s).isStoppedBySelf());
        c.destroy();
        assertFalse(windows().contains(s.floatingIconView));
        assertFalse(windows().contains(s.controlCenterView));
        // After destroy no receiver is left for the recording broadcast, so it was unregistered.
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent("com.assistivetouch.screenrecorder.services.action.startrecording")).isEmpty());
    }

    @Test
    public void withoutOverlayPermissionTheServiceStopsAndOpensSplash() {
        // Without overlay permission the service stops itself, adds no bar and sends the user to
        // the splash.
        ShadowSettings.setCanDrawOverlays(false);
        ControlCenterService s = start();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertFalse(windows().contains(s.floatingIconView));
        assertEquals("com.privedex.activity.SplashActivity", nextActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnBarShowsPanelWithItsSlots() {
        prefs.putInt("wallpaper_type", 0);
        ControlCenterService s = start();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, 0, 5, 500);
        // A move of zero pixels inside 20 ms still counts as a tap.
        touch(s.floatingIconView, MotionEvent.ACTION_MOVE, 10, 5, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_UP, 20, 5, 500);
        assertEquals(View.VISIBLE, s.controlCenterView.getVisibility());
        // The panel shows slot 1's icon drawable itself, not a copy.
        assertSame(s.controlItems.get(1).icon, s.controlCenterView.shortcutIcons[1].getDrawable());
    }

    @Test
    public void dragOnBarRunsUpActionWhichNeedsNotificationAccess() {
        prefs.putInt("wallpaper_type", 0);
        ControlCenterService s = start();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, 0, 700, 500);
        // A 200 px leftward drag at the same height runs the stored action, which needs
        // notification access before the panel can open.
        touch(s.floatingIconView, MotionEvent.ACTION_MOVE, 10, 500, 500);
        assertEquals(app.getString(R.string.please_grant_notification_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextActivity().getAction());
        // Without access the panel stays hidden; only the toast and the listener settings screen
        // result.
        assertEquals(View.GONE, s.controlCenterView.getVisibility());

        grantNotificationAccess();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, 100, 700, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_MOVE, 110, 500, 500);
        assertEquals(View.VISIBLE, s.controlCenterView.getVisibility());
        // While the panel is open the bar is made fully transparent.
        assertEquals(0f, s.floatingIconView.getAlpha(), 0f);
        // Opening the panel with access registers a receiver for music metadata changes.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("com.android.music.metachanged")).isEmpty());
    }

    @Test
    public void swipeOpensPanelWithCurrentSlotsAndBackground() {
        grantNotificationAccess();
        prefs.putInt("wallpaper_type", 0);
        ServiceController<ControlCenterService> c = start(new Intent(app, ControlCenterService.class).setAction(START));
        ControlCenterService s = c.get();
        ControlCenterView v = s.controlCenterView;
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, 0, 700, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_MOVE, 10, 500, 500);
        assertSame(s.controlItems.get(1).icon, v.shortcutIcons[1].getDrawable());
        // Slot container 7 must be visible, so the panel shows at least eight slots.
        assertEquals(View.VISIBLE, v.shortcutContainers[7].getVisibility());
        // wallpaper_type 0 selects the bundled wallpaper drawable.
        assertEquals(R.drawable.wallpaper, shadowOf(v.wallpaperView.getDrawable()).getCreatedFromResId());

        // A slot picked on the shortcuts screen and another background reach the next swipe.
        ControllCenterSettingActivity a = Robolectric.buildActivity(ControllCenterSettingActivity.class).setup().get();
        ((ListView) a.findViewById(R.id.cc_slot_list)).performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The settings screen tells the service of the new slot by starting it; the queued intent
        // is replayed into the same controller.
        c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        prefs.putInt("wallpaper_type", 3);
        c.withIntent(new Intent(app, ControlCenterService.class)
                .setAction("com.cc.foregroundservice.action.updatewallapper.type")).startCommand(0, 3);
        // The panel is dismissed first so the next swipe rebuilds it with the new slot and
        // background.
        v.dismiss();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, 100, 700, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_MOVE, 110, 500, 500);
        // Picking the fourth dialog entry for slot 1 must store action id 1010 there.
        assertEquals(1010, s.controlItems.get(1).actionId);
        assertSame(s.controlItems.get(1).icon, v.shortcutIcons[1].getDrawable());
        assertEquals(R.drawable.transparent_wallpaper, shadowOf(v.wallpaperView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressAndDoubleTapRunTheirStoredActions() {
        prefs.putInt("action_long_click", 1022);
        prefs.putInt("action_left", 1030);
        prefs.putInt("wallpaper_type", 0);
        ControlCenterService s = start();
        // Long-press and double-tap detection compare event times with the looper clock, so events
        // use real uptime.
        long t = SystemClock.uptimeMillis();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, t, 5, 500);
        // Moving the clock past the long-press timeout lets the posted long-press callback fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        touch(s.floatingIconView, MotionEvent.ACTION_UP, t + 600, 5, 500);
        // The long-press code needs the navigation service, which is not connected, so it ends in
        // accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        assertEquals(View.GONE, s.controlCenterView.getVisibility());

        t = SystemClock.uptimeMillis();
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, t, 5, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_UP, t + 50, 5, 500);
        // The second tap starts 150 ms after the first, inside the double-tap window, so the left
        // action runs and starts the home screen.
        touch(s.floatingIconView, MotionEvent.ACTION_DOWN, t + 150, 5, 500);
        touch(s.floatingIconView, MotionEvent.ACTION_UP, t + 200, 5, 500);
        Intent home = nextActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void performActionUsesNavigationServiceOrAccessibilitySettings() {
        ControlCenterService s = start();
        s.performAction(1029);
        // Code 1029 neither vibrates nor starts an activity.
        assertEquals(0, shadowOf(s.vibrator).getMilliseconds());
        assertNull(nextActivity());

        s.performAction(1019);
        // Code 1019 vibrates for 50 ms first, then opens accessibility settings with a toast
        // because no navigation service is connected.
        assertEquals(50, shadowOf(s.vibrator).getMilliseconds());
        // ShadowVibrator keeps the last effect's segments in a static field, read here by
        // reflection.
        List<Object> segments = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        assertEquals(VibrationEffect.DEFAULT_AMPLITUDE, ((StepSegment) segments.get(0)).getAmplitude(), 0f);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Turn on accessibility"));

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + NavigationService.class.getName());
        // Once the accessibility setting names NavigationService and the service is connected,
        // these codes reach it instead of the settings screen.
        NavigationService nav = Robolectric.setupService(NavigationService.class);
        nav.onServiceConnected();
        for (int code : new int[]{1022, 1019, 1018, 1002, 1031, 1021, 1023}) {
            s.performAction(code);
        }
        // Each code in the loop must produce the global action at the same index in this list, and
        // none may start an activity.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), shadowOf(nav).getGlobalActionsPerformed());
        assertNull(nextActivity());

        // Code 1030 still starts the home screen through an intent, even with the navigation
        // service connected.
        s.performAction(1030);
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void showActionOpensPanelAndNowPlayingReachesIt() {
        grantNotificationAccess();
        prefs.putInt("wallpaper_type", 0);
        ServiceController<ControlCenterService> c = start(new Intent(app, ControlCenterService.class).setAction(START));
        // The show action stores is_enable as true and opens the panel at full alpha without a
        // gesture.
        c.withIntent(new Intent(app, ControlCenterService.class).setAction("com.controlcenter.action.show")).startCommand(0, 2);
        ControlCenterService s = c.get();
        assertTrue(prefs.getBoolean("is_enable", false));
        assertEquals(View.VISIBLE, s.controlCenterView.getVisibility());
        assertEquals(1f, s.controlCenterView.rootView.getAlpha(), 0f);

        // A player's media notification reaches the listener, which passes it on to the panel.
        MediaSession session = new MediaSession(app, "player");
        // Only a notification with a MediaStyle session token is treated as media; its title and
        // text become the panel's two music lines.
        Notification media = new Notification.Builder(app, "c").setContentTitle("Song").setContentText("Band")
                .setStyle(new Notification.MediaStyle().setMediaSession(session.getSessionToken())).build();
        Robolectric.setupService(NotificationService.class).onNotificationPosted(new StatusBarNotification(
                "player", "player", 1, null, 0, 0, media, Process.myUserHandle(), null, 0));
        // The listener hands the data to the panel through the main looper, so it must be idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", ((TextView) s.controlCenterView.findViewById(R.id.music_tv_first)).getText().toString());
        assertEquals("Band", ((TextView) s.controlCenterView.findViewById(R.id.music_tv_second)).getText().toString());
        // The play-state broadcast only sets the playing flag; the title from the notification
        // stays.
        app.sendBroadcast(new Intent("com.android.music.playstatechanged").putExtra("playing", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.nowPlaying.playing);
        assertEquals("Song", s.nowPlaying.title);
    }

    @Test
    public void updateActionsRecordingAndModesReachTheService() {
        prefs.putBoolean("hide_in_full_screen", true);
        ServiceController<ControlCenterService> c = start(new Intent(app, ControlCenterService.class)
                .setAction("com.controlcenter.action.setup.mode.on"));
        ControlCenterService s = c.get();
        FloatingIconView bar = s.floatingIconView;
        // Setup mode, turned on by the start action itself, marks the bar as being moved, so a tap
        // must not open the panel.
        assertTrue(bar.isMoveToSetting);
        touch(bar, MotionEvent.ACTION_DOWN, 0, 5, 500);
        touch(bar, MotionEvent.ACTION_UP, 20, 5, 500);
        assertEquals(View.GONE, s.controlCenterView.getVisibility());
        c.withIntent(new Intent(app, ControlCenterService.class).setAction("com.controlcenter.action.setup.mod.off")).startCommand(0, 2);
        assertFalse(bar.isMoveToSetting);

        // With hide_in_full_screen set, the full-screen flag hides the bar and a value of 0 shows
        // it again.
        bar.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.GONE, bar.getVisibility());
        bar.dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.VISIBLE, bar.getVisibility());

        prefs.putInt("wallpaper_type", 4);
        c.withIntent(new Intent(app, ControlCenterService.class).setAction("com.cc.foregroundservice.action.updatewallapper.type")).startCommand(0, 3);
        assertEquals(4, s.wallpaperType);
        c.withIntent(new Intent(app, ControlCenterService.class).setAction("com.cc.foregroundservice.action.updatedata")).startCommand(0, 4);
        // The update-data action makes the service use the application's action list itself as its
        // slot list.
        assertSame(s.smartApplication.actionItems, s.controlItems);

        app.sendBroadcast(new Intent("com.assistivetouch.screenrecorder.services.action.startrecording"));
        shadowOf(Looper.getMainLooper()).idle();
        // The start-recording broadcast reaches the service's receiver and moves its state to
        // RECORDING.
        assertEquals(RecordingState.RECORDING, s.recordingState);
    }
}
