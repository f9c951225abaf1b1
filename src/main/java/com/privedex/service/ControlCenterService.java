/*
 * Runs a foreground service that shows a floating edge bar and a full-screen control panel as
 * overlay windows. onCreate builds the ongoing notification, the bar view and its click,
 * long-press, move and touch handlers, the touch controller and, with overlay permission, the
 * panel. onStartCommand depends on that order, because it uses the notification and the
 * controller. Each start command either handles one narrow action and returns, or reloads
 * preferences, attaches the bar, adds the hidden panel and lays the bar out on its edge. Bar
 * gestures become numeric action codes in performAction, which sends system actions through
 * NavigationService via triggerGlobalAction.
 */
package com.privedex.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.appleios.controlcenter.R;
import com.privedex.SmartApplication;
import com.privedex.activity.BackgroundActivity;
import com.privedex.activity.HideIconActivity;
import com.privedex.activity.MainActivity;
import com.privedex.activity.ScreenShotActivity;
import com.privedex.activity.ShowIconActivity;
import com.privedex.activity.SplashActivity;
import com.privedex.screenrecording.RecordingState;

import model.ActionItem;
import common.ClickListener;
import common.ControlItemList;
import common.TouchListener;

import settings.AdConfig;
import prefs.ConsentManager;

import control.ActionController;
import controller.BroadcastRegistry;
import controller.HomeHandler;

import floating.FloatingIconView;
import floating.WindowTouchController;

import notification.ControlCenterReceiver;

import screen.ScreenReceiver;

import app.billing.DeviceChecker;
import app.billing.PermissionChecker;
import app.billing.ToastHelper;

import app.util.WallpaperStorage;

import app.callbacks.ControlCenterView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fields are public because the bar and panel views reach back through their service reference, as
 * the layout code in onStartCommand does with iconView.service and addControlCenterView does with
 * view.service.windowManager.
 */
@SuppressLint("WrongConstant")
public class ControlCenterService extends Service implements ControlCenterView.OnBackButtonListener{
    public WindowManager windowManager;
    public FrameLayout iconContainer;
    public ImageView barImage;
    /**
     * Changed only by ScreenRecordingReceiver, which pushes each new value into the panel's
     * recording view.
     */
    public RecordingState recordingState = RecordingState.STOPPED;
    public boolean blurEnabled;
    public BroadcastRegistry broadcastRegistry;
    /**
     * Built with the object itself, so onDestroy and showControlCenter always have a non-null
     * receiver to pass, even if onCreate never registered it.
     */
    public ControlCenterReceiver controlCenterReceiver = new ControlCenterReceiver(this);
    public ScreenRecordingReceiver screenRecordingReceiver;
    public ControlCenterView controlCenterView;
    /**
     * After each load this points at the application's own actionItems list rather than a separate
     * list.
     */
    public ArrayList<ActionItem> controlItems = new ArrayList<>();
    public SmartApplication smartApplication;
    /**
     * Action codes read on every full start; only longClickAction is run here, from the bar's
     * long-press handler, and 1029 is the stored default meaning no action.
     */
    public int upAction, downAction, leftAction;
    public int longClickAction;
    public int barPosition;
    public boolean vibrationEnabled = true;
    public Vibrator vibrator;
    public int floatingHeight;
    public int floatingWidth;
    /**
     * Percent from 0 to 100; for example 40 becomes a window alpha of 0.4 in onStartCommand.
     */
    public int floatingOpacity;
    public int tintColor;
    public Notification notification;
    public ControlItemList nowPlaying;
    public String wallpaperPath;
    public String blurredWallpaperPath;
    /**
     * Starts at 0, but every full start and the wallpaper-type action read the stored value, whose
     * default is 1.
     */
    public int wallpaperType = 0;

    public WindowTouchController.TouchParams touchParams;
    public WindowTouchController touchController;
    public FloatingIconView floatingIconView;
    public ActionController actionController;
    public boolean hideInFullScreen;
    public DisplayMetrics displayMetrics;
    /**
     * Stays -1 until onStartCommand reads the stored position; -1 is also the stored default.
     */
    public int posX = -1;
    public int posY = -1;

    public static final int DEFAULT_MODE = 0;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The panel gets the new configuration so it can react to rotation or theme changes; the
        // null check covers a service created without overlay permission.
        super.onConfigurationChanged(newConfig);
        if (controlCenterView != null)
        controlCenterView.dispatchConfigurationChanged(newConfig);
    }

    public ControlCenterService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Tears down the bar windows, then the panel window, then the receivers; each step catches
        // its own exception so one missing view or receiver does not skip the steps after it.
        super.onDestroy();

        if (touchController != null) {
            try {
                // Caught so a bar that was never attached does not stop the panel and receivers
                // from being released.
                touchController.detachAll();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // removeViews checks for null, so a call after destruction skips the detach step.
        touchController = null;

        if (controlCenterView != null) {
            try {
                windowManager.removeView(controlCenterView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        try {
            // A fresh instance is created only so unregisterReceiver gets a non-null argument;
            // unregistering a receiver that was never registered throws, and that is ignored.
            if (ScreenReceiver.instance == null) {
                ScreenReceiver.instance = new ScreenReceiver();
            }
            unregisterReceiver(ScreenReceiver.instance);
        } catch (Exception ignored) {

        }

        try {
            // This receiver is null or unregistered when onCreate returned early without overlay
            // permission; the resulting exception is swallowed.
            unregisterReceiver(screenRecordingReceiver);
        } catch (Exception ignored) {

        }


        try {
            // Throws when no registry exists, skipping the unregister; a receiver that was never
            // registered because notification access was missing also throws, and both are
            // ignored.
            Objects.requireNonNull(broadcastRegistry);
            unregisterReceiver(controlCenterReceiver);
        }catch (Exception ignored){

        }
    }

    /**
     * Tracks the recorder's start and stop broadcasts, registered in onCreate, and mirrors them
     * into the panel.
     */
    public class ScreenRecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.assistivetouch.screenrecorder.services.action.startrecording")) {
                recordingState = RecordingState.RECORDING;
                controlCenterView.setRecordingView(recordingState);
            } else {
                // Any action other than start recording, including stop, counts as stopped.
                recordingState = RecordingState.STOPPED;
                controlCenterView.setRecordingView(recordingState);
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ControlCenterService", "onStartCommand");
        // True unless an intent is present with is_show_icon set to false: a null intent gives
        // true, a missing extra gives true, and an explicit false gives false.
        boolean isShowIcon = !(intent != null && !intent.getBooleanExtra("is_show_icon", true));
        // Runs before any branch, even the stop action, using the notification built in onCreate;
        // a service started with startForegroundService must call this promptly or the system ends
        // it.
        startForeground(101, notification);
        smartApplication = (SmartApplication) getApplicationContext();
        // The stop action leaves foreground, removes the notification and stops the service
        // without touching any windows.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.stopforeground")) {
            Log.i("ControlCenterService", "Stop Service");
            stopForeground(true);
            stopSelf();
            return Service.START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.updatedata")) {
            Log.i("ControlCenterService", "Update Service DATA");
            // Refreshes only the action items; the bar and panel are not rebuilt.
            smartApplication.loadItems();
            controlItems = smartApplication.actionItems;
            return Service.START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.updatewallapper")) {
            Log.i("ControlCenterService", "Update Wallaper");
            // Rereads blur setting, paths and bitmaps, then returns without any layout work.
            loadWallpaper();
            return Service.START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.updatewallapper.type")) {
            Log.i("ControlCenterService", "Update Wallaper Type");
            wallpaperType = ConsentManager.getInstance(ControlCenterService.this).getInt("wallpaper_type", 1);
            return Service.START_STICKY;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.controlcenter.action.setup.mode.on")) {
            // The two setup-mode branches do not return, so after setting the flag they fall
            // through to the full start below.
            floatingIconView.setIsMoveToSetting(true);
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.controlcenter.action.setup.mod.off")) {
            floatingIconView.setIsMoveToSetting(false);
        }
        Log.i("ControlCenterService", "Received Start Foreground Intent ");
        // Full start path, also taken for a null intent when the system restarts the sticky
        // service.
        loadWallpaper();
        wallpaperType = ConsentManager.getInstance(ControlCenterService.this).getInt("wallpaper_type", 1);

        posX = ConsentManager.getInstance(ControlCenterService.this).getInt("pos_x", -1);
        posY = ConsentManager.getInstance(ControlCenterService.this).getInt("pos_y", -1);
        Log.i("ControlCenterService", "mPosY = " + posY);
        smartApplication.loadItems();
        controlItems = smartApplication.actionItems;
        // Rechecked every start, so losing overlay permission stops the service before any window
        // is touched.
        if (!MainActivity.canDrawOverlays(this) || !PermissionChecker.hasOverlayPermission(this)) {
            stopForeground(true);
            stopSelf();
            return Service.START_STICKY;
        }
        try {
            // If attaching fails, for example because the bar is already attached, every view is
            // detached and the bar is attached again; that retry is not inside a catch.
            touchController.attachView(floatingIconView, touchParams);
            floatingIconView.setScale(1.0F);
        } catch (Exception e) {
            e.printStackTrace();
            touchController.detachAll();
            touchController.attachView(floatingIconView, touchParams);
            floatingIconView.setScale(1.0F);
        }

        // Adds the panel hidden; repeated starts are tolerated because addControlCenterView
        // ignores the already-added exception.
        addControlCenterView(false);

        // 1026 opens the control center, 1029 means no action
        upAction = ConsentManager.getInstance(ControlCenterService.this).getInt("action_up", 1026);
        downAction = ConsentManager.getInstance(ControlCenterService.this).getInt("action_down", 1029);
        leftAction = ConsentManager.getInstance(ControlCenterService.this).getInt("action_left", 1029);
        longClickAction = ConsentManager.getInstance(ControlCenterService.this).getInt("action_long_click", 1029);


        hideInFullScreen = ConsentManager.getInstance(ControlCenterService.this).getBoolean("hide_in_full_screen", false);
        ConsentManager.getInstance(ControlCenterService.this).getBoolean("shadow", true);
        vibrationEnabled = ConsentManager.getInstance(ControlCenterService.this).getBoolean("vibration", true);
        ConsentManager.getInstance(ControlCenterService.this).getInt("vibration_strength", 30);

        floatingWidth = ConsentManager.getInstance(ControlCenterService.this).getInt("floatingview_width", 50);
        floatingHeight = ConsentManager.getInstance(ControlCenterService.this).getInt("floatingview_height", 30);
        ConsentManager.getInstance(ControlCenterService.this).getInt("floatingview_margin", 5);

        tintColor = ConsentManager.getInstance(ControlCenterService.this).getInt("color", AdConfig.Colors.defaultColor);
        floatingOpacity = ConsentManager.getInstance(ControlCenterService.this).getInt("floatingview_opacity", 40);
        barPosition = ConsentManager.getInstance(ControlCenterService.this).getInt("bar_position", 2);

        // Size and place the floating bar on the chosen screen edge (0 bottom, 1 left, 2 right)
        FloatingIconView iconView = floatingIconView;
        iconView.layoutParams.alpha = floatingOpacity / 100.0F;
        // Bar thickness is floatingHeight percent of chathead_size_h, plus the margin on both
        // sides; for example a 100 px dimension, height 30, margin 5 dp and density 2 give 30 + 20
        // = 50 px.
        int barThickness = (int) (floatingHeight / 100.0F
                * iconView.getResources().getDimension(com.appleios.controlcenter.R.dimen.chathead_size_h));
        ControlCenterService owner = iconView.service;
        int thicknessWithMargin = barThickness + (int) (owner.getResources()
                .getInteger(com.appleios.controlcenter.R.integer.floating_view_margin_dp) * 2
                * owner.getResources().getDisplayMetrics().density);
        // Bar length is floatingWidth percent of chathead_size_w; for example 200 px at width 50
        // gives 100 px.
        int barLength = (int) (floatingWidth / 100.0F
                * iconView.getResources().getDimension(com.appleios.controlcenter.R.dimen.chathead_size_w));
        ControlCenterService marginOwner = iconView.service;
        // Negative margin, for example -10 px for 5 dp at density 2, so the window's extra margin
        // sits past the screen edge.
        iconView.edgeOffset = -(int) (marginOwner.getResources().getInteger(com.appleios.controlcenter.R.integer.floating_view_margin_dp)
                * marginOwner.getResources().getDisplayMetrics().density);
        iconView.position = barPosition;
        Log.d("ControlCenterView", "icon updatePosition");
        int position = iconView.position;
        // Bottom bar: wide window centred horizontally, for example (1080 - 100) / 2 = 490 for x.
        if (position == 0) {
            WindowManager.LayoutParams params = iconView.layoutParams;
            params.width = barLength;
            params.height = thicknessWithMargin;
            params.x = (iconView.displayMetrics.widthPixels - barLength) / 2;
            params.y = iconView.edgeOffset;
        } else if (position == 1) {
            WindowManager.LayoutParams params = iconView.layoutParams;
            params.width = thicknessWithMargin;
            params.height = barLength;
            params.x = iconView.edgeOffset;
            params.y = (iconView.displayMetrics.heightPixels - barLength) / 2;
        } else if (position == 2) {
            WindowManager.LayoutParams params = iconView.layoutParams;
            params.width = thicknessWithMargin;
            params.height = barLength;
            DisplayMetrics metrics = iconView.displayMetrics;
            params.x = metrics.widthPixels - thicknessWithMargin - iconView.edgeOffset;
            params.y = (metrics.heightPixels - barLength) / 2;
        }
        try {
            // Throws when the bar is not attached; the error is only logged.
            iconView.windowManager.updateViewLayout(iconView, iconView.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any position other than 1 or 2, including 0, uses the bottom image.
        if (barPosition == 2) {
            barImage.setImageResource(com.appleios.controlcenter.R.drawable.cc_bar_right);
        } else if (barPosition == 1) {
            barImage.setImageResource(com.appleios.controlcenter.R.drawable.cc_bar_left);
        } else {
            barImage.setImageResource(com.appleios.controlcenter.R.drawable.cc_bar_bottom);
        }

        if (hideInFullScreen) {
            // The display mode depends only on the hide_in_full_screen preference.
            touchController.setDisplayMode(3);
        } else {
            touchController.setDisplayMode(1);
        }

        // barImage's drawable must be a GradientDrawable or this cast throws ClassCastException;
        // setColor then tints it with the stored colour.
        final GradientDrawable drawable = (GradientDrawable) barImage.getDrawable();
        drawable.setColor(tintColor);

        if (!isShowIcon) {
            // With is_show_icon false the bar has already been attached and laid out above; it is
            // then removed while the hidden panel stays added.
            removeViews();
        }

        // The show action turns the feature back on in preferences and opens the panel
        // immediately.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.controlcenter.action.show")) {
            ConsentManager.getInstance(this).putBoolean("is_enable", true);

            if (controlCenterView != null) {
                if (PermissionChecker.hasOverlayPermission(this)) {
                    controlCenterView.setShowed(true);
                    showControlCenter();
                    ControlCenterView view = controlCenterView;
                    View contentView = view.rootView;
                    // The arrow and wallpaper are assumed to exist whenever the content view does.
                    if (contentView != null) {
                        // Forces the content, arrow and wallpaper views fully opaque so the panel
                        // does not appear at a lower alpha those views may still hold.
                        contentView.setAlpha(1.0F);
                        view.arrowContainer.setAlpha(1.0F);
                        view.wallpaperView.setAlpha(1.0F);
                    }
                }else {
                    // Without overlay permission the panel cannot be drawn, so permission is
                    // requested instead.
                    PermissionChecker.requestOverlayPermission(this);
                }
            }
        }

        return Service.START_STICKY;
    }



    @Override
    public void onCreate() {
        // Everything here runs before the first onStartCommand, which needs the notification,
        // touchController, touchParams and floatingIconView created below.
        super.onCreate();
        nowPlaying = new ControlItemList();
        // One ActionController is shared through its static instance; it is built with this
        // service only the first time.
        if (ActionController.instance == null) {
            ActionController.instance = new ActionController(this);
        }
        actionController = ActionController.instance;

        broadcastRegistry = new BroadcastRegistry(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // FLAG_IMMUTABLE exists only from Android M, so older versions pass no flags at all.
        int pendingIntentFlags = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        if (PermissionChecker.hasNotificationAccess(this)){
            // Registered here only with notification access; showControlCenter registers it again
            // each time it opens the panel.
            broadcastRegistry.register(controlCenterReceiver);
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All three PendingIntents use request code 0 but target different activities, so they
        // stay distinct instead of overwriting each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingIntentFlags);

        Intent showIconIntent = new Intent(this, ShowIconActivity.class);
        showIconIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent showPendingIntent = PendingIntent.getActivity(this, 0, showIconIntent, pendingIntentFlags);

        Intent hideIconIntent = new Intent(this, HideIconActivity.class);
        hideIconIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent hidePendingIntent = PendingIntent.getActivity(this, 0, hideIconIntent, pendingIntentFlags);

        // The channel id is set on every version, but the channel itself is created only in the
        // block below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "cc_channel_01")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("Notification keeps app always run properly")
                .setSmallIcon(com.appleios.controlcenter.R.drawable.ic_cc_24dp)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true);
        builder.setTicker(getResources().getString(R.string.app_name) + " is running");

        NotificationCompat.Action actionHide = new NotificationCompat.Action(0,
                getString(com.appleios.controlcenter.R.string.str_hide), hidePendingIntent);

        NotificationCompat.Action actionShow = new NotificationCompat.Action(0,
                getString(com.appleios.controlcenter.R.string.str_show), showPendingIntent);

        builder.addAction(actionHide).addAction(actionShow);
        // The channel is created only on Android O and later and only when DeviceChecker asks for
        // a foreground service.
        if (DeviceChecker.needsForegroundService()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                String description = getString(R.string.app_name);
                // Creating an existing channel again does not change the importance the user chose.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel;
                mChannel = new NotificationChannel("cc_channel_01", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setChannelId("cc_channel_01");
        }
        // Kept in a field because every onStartCommand passes it to startForeground.
        notification = builder.build();


        // The inflated layout becomes the bar's content; barImage is kept so onStartCommand can
        // swap its image and tint it.
        iconContainer = (FrameLayout) LayoutInflater.from(this).inflate(com.appleios.controlcenter.R.layout.floatingview_layout, null, false);
        barImage = iconContainer.findViewById(com.appleios.controlcenter.R.id.floatingview_icon);
        floatingIconView = new FloatingIconView(this);
        floatingIconView.addView(iconContainer);
        // A tap opens the panel: showControlCenter when none exists yet, otherwise refreshing and
        // showing the existing one.
        floatingIconView.setOnClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // If a panel already exists, it is refreshed and made visible directly, without
                // the notification-access check in showControlCenter.
                if (controlCenterView == null) {
                    showControlCenter();
                } else {
                    controlCenterView.setActive(true);
                    controlCenterView.initData(true);
                    controlCenterView.setVisibility(ControlCenterView.VISIBLE);
                }
            }
        });

        floatingIconView.setOnLongPressListener(new FloatingIconView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                // Runs the configured long-click action, then hides the panel so it does not stay
                // over the action's result.
                performAction(longClickAction);
                if (controlCenterView != null) {
                    controlCenterView.setActive(true);
                    controlCenterView.setVisibility(ControlCenterView.GONE);
                }
            }
        });

        floatingIconView.setOnMoveAcceptedListener(new FloatingIconView.OnMoveAcceptedListener() {
            @Override
            public void onMoveAccepted(View view, int x, int y, boolean cancelled) {

                // A cancelled move hides the panel; an accepted one marks it shown but inactive.
                if (cancelled) {
                    if (controlCenterView != null) {
                        controlCenterView.setActive(true);
                        controlCenterView.setVisibility(ControlCenterView.GONE);
                    }
                } else {
                    if (controlCenterView != null) {
                        controlCenterView.setShowed(true);
                        controlCenterView.setActive(false);
                    }
                }
            }
        });

        floatingIconView.setOnTouchListener(new TouchListener(this) {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch reaches the panel first; the detector from TouchListener then decides
                // whether the event is consumed.
                controlCenterView.onTouchEvent(motionEvent);
                return detector.onTouchEvent(motionEvent);
            }

        });

        // Created here and used by onStartCommand to attach the bar with touchParams.
        touchController = new WindowTouchController(this);
        touchParams = new WindowTouchController.TouchParams();
        touchParams.shape = 1.4142f;

        // Runs before any overlay view is created or added.
        PermissionChecker.prepareWindowManager(windowManager);
        if (PermissionChecker.hasOverlayPermission(this)) {
            // The panel exists from creation only with overlay permission; otherwise the splash
            // activity opens and addControlCenterView creates the panel later.
            controlCenterView = new ControlCenterView(this);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        // Without the draw-overlays check this returns early, skipping display metrics and the
        // recording receiver; onDestroy swallows the resulting unregister failure.
        if (!MainActivity.canDrawOverlays(this)) {
            return;
        }
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenRecordingReceiver = new ScreenRecordingReceiver();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.assistivetouch.screenrecorder.services.action.startrecording");
            filter.addAction("com.assistivetouch.screenrecorder.services.action.stoprecording");
            registerReceiver(screenRecordingReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false adds the panel window hidden. true refreshes and shows a panel that was already added
     * and makes the bar fully transparent.
     */
    public final void addControlCenterView(boolean isShow) {
        Log.d("ControlCenterService", "addControlCenterViewToWindow " + isShow);
        // Creates the panel lazily when onCreate could not.
        if (controlCenterView == null) {
            controlCenterView = new ControlCenterView(this);
        }


        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        if (!isShow) {
            try {
                ControlCenterView view = controlCenterView;
                Log.d("ControlCenterView", "addWallpaperView");
                try {
                    // Adding an already added view throws IllegalStateException, which is ignored
                    // so repeated start commands are harmless.
                    view.service.windowManager.addView(view, view.getWindowLayoutParams(true));
                } catch (IllegalStateException ignored) {
                }
                // Runs on every false call, so a start command also hides a panel that was open.
                view.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ControlCenterView view = controlCenterView;
            Log.d("ControlCenterView", "updateControlCenterView");
            // Marks the panel shown, refreshes its data, makes it visible and sets the bar's alpha
            // to 0 while the panel is up.
            view.shown = true;
            view.initData(true);
            try {
                view.setVisibility(View.VISIBLE);
                view.service.floatingIconView.setAlpha(0.0F);
            } catch (Exception e) {
                Log.d("ControlCenterView", e.toString());
            }
        }

    }

    public final void loadWallpaper() {
        // Both paths must be non-null, since isEmpty and length are called on them.
        blurEnabled = ConsentManager.getInstance(this).getBoolean("is_blur", false);
        wallpaperPath = WallpaperStorage.readWallpaper(this, false);
        blurredWallpaperPath = WallpaperStorage.readWallpaper(this, true);
        // Both bitmaps are decoded only when the plain wallpaper path is non-empty; otherwise the
        // bitmaps from an earlier load stay.
        if (!wallpaperPath.isEmpty()) {
            wallpaperBitmap = BackgroundActivity.decodeBitmap(wallpaperPath);
            blurredWallpaperBitmap = BackgroundActivity.decodeBitmap(blurredWallpaperPath);
        }
        Log.d("BACKGROUND", "READ: " + wallpaperPath.length() + " " + blurredWallpaperPath.length());
    }

    public Bitmap wallpaperBitmap;
    public Bitmap blurredWallpaperBitmap;


    public void performAction(int which) {
        // When vibration is on, every code except 1029 vibrates for 50 ms, including codes that
        // have no branch below.
        if (vibrationEnabled) {
            // 1029 is the "no action" value
            if (which != 1029) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(50);
                }
            }
        }

        // Codes map to global actions: 1022 back, 1019 recents, 1018 notifications, 1002 lock
        // screen, 1031 quick settings, 1023 power dialog; 1026 opens the panel; unlisted codes do
        // nothing.
        if (which == 1022) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        } else if (which == 1026) {
            showControlCenter();
        } else if (which == 1019) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        } else if (which == 1018) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
        } else if (which == 1002) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        } else if (which == 1031) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
        } else if (which == 1030) {
            HomeHandler homeHandler = actionController.homeHandler;
            // Throws NullPointerException before the try when the controller has no home handler.
            Objects.requireNonNull(homeHandler);
            try {
                // Code 1030 goes home by launching the home category through the handler's context
                // instead of an accessibility action.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                homeHandler.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 1021) {
            // When DeviceChecker reports screenshots blocked, the accessibility screenshot action
            // is used; otherwise ScreenShotActivity is launched.
            if (DeviceChecker.isScreenshotBlocked()) {
                triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
            } else {
                Intent intent = new Intent(ControlCenterService.this, ScreenShotActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        else if (which == 1023) {
            triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
        }

    }

    public final void showControlCenter() {
        Log.d("ControlCenterService", "showControlCenter");

        // The panel opens only with notification access, registering the receiver first; otherwise
        // the user is sent to notification listener settings, and a missing settings screen is
        // ignored.
        if (PermissionChecker.hasNotificationAccess(this)) {
            broadcastRegistry.register(controlCenterReceiver);
            addControlCenterView(true);
        } else {
            Toast.makeText(this, com.appleios.controlcenter.R.string.please_grant_notification_permission, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                startActivity(intent);
            }catch(ActivityNotFoundException ex){
            }
        }
    }


    public void triggerGlobalAction(int action) {
        // The enabled-services entry must match package name, slash and this class's full
        // canonical name, ignoring case.
        String service = getPackageName() + "/" + com.privedex.service.NavigationService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            // A missing setting leaves the value 0, which is treated as accessibility disabled.
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        boolean accessibilityFound = false;
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list, so each entry is compared on
        // its own.
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        accessibilityFound = true;
                        break;
                    }
                }
            }
        } else {
            Log.d("TEST", "***ACCESSIBILIY IS DISABLED***");
        }

        // Both cases open settings: the service is not enabled, or it is enabled but not yet
        // connected, so NavigationService has no instance.
        if (!accessibilityFound) {
            openAccessibilitySettings();
        } else if (NavigationService.instance == null) {
            openAccessibilitySettings();
        }else {
            try {
                // Any failure, such as an action the device does not support, only shows a short
                // toast.
                NavigationService.instance.performGlobalAction(action);
            } catch (Exception e) {
                ToastHelper.showToast(this,"Not support", Toast.LENGTH_SHORT);
            }
        }
    }

    public final void openAccessibilitySettings(){
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The toast is shown even when no activity handles accessibility settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            startActivity(intent);
        }catch(ActivityNotFoundException ex){
        }
        ToastHelper.showToast(this,
                "Turn on accessibility for " + getString(R.string.app_name) + " to use this function"
                 , Toast.LENGTH_LONG);
    }


    @Override
    public void onBackButtonPressed() {
        // The back button closes the panel with its dismiss animation.
        controlCenterView.dismissWithAnim();
    }



    public void removeViews() {
        // Detaches through the controller, then removes the bar from the window manager directly;
        // IllegalArgumentException from a view not attached is only logged.
        if (touchController != null) {
            try {
                touchController.detachAll();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        try {
            windowManager.removeView(floatingIconView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



}
