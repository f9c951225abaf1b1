/*
 * Builds and runs a full-screen overlay panel of system toggles, media controls and app shortcuts
 * that follows a finger dragged in from a screen edge. The constructor sizes the window from the
 * real display, inflates the layout, wires every tile to shared listeners and fills in device
 * state through initData. onTouchEvent moves the panel and fades the wallpaper with the finger. On
 * release the fling speed chooses between snapping open and dismissWithAnim, whose slide-out,
 * wallpaper fade and dismiss are chained by one animation listener. Toggles act through the shared
 * ActionController, and shortcut slots map by index to service.controlItems.
 */
package app.callbacks;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.DeviceChecker;
import app.billing.PermissionChecker;
import app.billing.ToastHelper;
import app.billing.WallpaperBlurTask;
import blur.BlurHelper;
import blur.BlurOptions;
import com.appleios.controlcenter.R;
import com.privedex.activity.AllAppActivity;
import com.privedex.activity.MainActivity;
import com.privedex.activity.ScreenShotActivity;
import com.privedex.screenrecording.RecordingState;
import com.privedex.screenrecording.ScreenRecordActivity;
import com.privedex.service.ControlCenterService;
import com.privedex.view.VerticalSeekBar;
import compat.ExclusionRectUtils;
import control.ActionController;
import control.BluetoothController;
import control.BrightnessController;
import control.FlashController;
import control.FlashDevice;
import control.RingerController;
import screenshot.ScreenshotController;
import control.WifiController;
import dialogs.RateDialog;
import model.ActionItem;
import prefs.ConsentManager;
import app.widget.SliderSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearly all state lives in public fields that the listeners below read and write, and the seek
 * listener is constructed with this view so it works on the same fields.
 */
@SuppressLint("WrongConstant")
public class ControlCenterView extends RelativeLayout {

    public View rootView;
    public Animation.AnimationListener animationListener;
    /**
     * Same object as context; every system service, resource and controller lookup in this class
     * goes through it.
     */
    public ControlCenterService service;
    public Context context;
    public Typeface defaultTypeface;
    public Typeface titleTypeface;
    public Rect clipRect;
    /**
     * Real display size in pixels, copied from windowParams in inflateLayout and used by the drag
     * arithmetic and fling thresholds in onTouchEvent.
     */
    public int screenWidth;
    public int screenHeight;
    public View ccContainer;
    public VerticalSeekBar brightnessSeekBar;
    public ImageView brightnessIcon;
    public VerticalSeekBar volumeSeekBar;
    public ImageView volumeIcon;
    public FrameLayout arrowContainer;
    public ImageView arrowIcon;
    /**
     * While true, touchListener consumes the next event that reaches a root container and clears
     * the flag instead of acting on it.
     */
    public boolean ignoreTouch;
    /**
     * Set on the first touch of a reveal drag and after a snap open, and cleared by dismiss and as
     * soon as an animated close starts; initData refreshes the wallpaper only while it is true.
     */
    public boolean shown;
    public boolean active;
    /**
     * Loaded once in the constructor. The exit animations carry animationListener, which chains
     * the close and hides sub-panels when they end.
     */
    public Animation slideBottomIn;
    public Animation slideBottomOut;
    public Animation slideLeftOut;
    public Animation slideRightOut;
    public Animation controlFadeOut;
    public Animation soundFadeOut;
    public Animation timeoutIn;
    public Animation timeoutInLand;
    public Animation timeoutInTablet;
    public Animation timeoutOut;
    public Animation timeoutOutLand;
    public Animation timeoutOutTablet;
    /**
     * One instance reused by initWindowParams and getWindowLayoutParams, so the window manager is
     * always handed the same object.
     */
    public WindowManager.LayoutParams windowParams;
    public DisplayMetrics displayMetrics;
    /**
     * Real display size including system bars; the window size and its off-screen offsets are
     * taken from these figures.
     */
    public DisplayMetrics screenMetrics;
    public ImageView autoBrightnessIcon;
    public LinearLayout autoBrightnessContainer;
    public ImageView wallpaperView;
    /**
     * Display rotation at the last rebuild in onConfigurationChanged; it starts at 0.
     */
    public int lastRotation;
    /**
     * Both names refer to the ActionController.instance singleton set up in the constructor.
     */
    public ActionController controllers, controls;
    public ImageView bottomIcon11;
    public ImageView bottomIcon12;
    public ImageView bottomIcon13;
    public ImageView bottomIcon14;
    public ImageView bottomIcon21;
    public ImageView bottomIcon22;
    public ImageView bottomIcon23;
    public VerticalSeekBar musicSeekBar;
    public VerticalSeekBar notificationSeekBar;
    public VerticalSeekBar ringtoneSeekBar;
    public ImageView topIcon11;
    public ImageView topIcon12;
    public ImageView topIcon13;
    public ImageView topIcon14;
    public ImageView centerIcon11;
    public ImageView silentIcon;
    public ImageView rotateCircleIcon;
    public RelativeLayout musicContainer;
    public TextView musicFirstText;
    public TextView musicSecondText;
    public ImageView playIcon;
    public LinearLayout playContainer;
    public LinearLayout previousContainer;
    public LinearLayout nextContainer;
    /**
     * Eight slot icons in the same order as shortcutContainers; index i shows item i of
     * service.controlItems.
     */
    public ImageView[] shortcutIcons;
    public boolean silentMode;
    public TextView screenTimeoutText1;
    public TextView screenTimeoutText2;
    public TextView screenTimeoutText3;
    public TextView screenTimeoutText4;
    public TextView screenTimeoutText5;
    public TextView screenTimeoutText6;
    public ViewGroup screenTimeoutContainer;
    public Animation systemFadeOut;
    public ViewGroup musicExpandContainer;
    public ViewGroup ringtoneExpandContainer;
    public ViewGroup notificationExpandContainer;
    public ViewGroup musicExpandTextContainer;
    public ViewGroup ringtoneExpandTextContainer;
    public ViewGroup notificationExpandTextContainer;
    public ImageView ringtoneExpandIcon;
    public ImageView musicExpandIcon;
    public ImageView notificationExpandIcon;
    public ImageView ringtoneIcon, musicIcon, notificationIcon;
    public ViewGroup soundExpandContainer;
    public ViewGroup brightnessExpandContainer;
    public Animation brightnessIn;
    public Animation brightnessInLand;
    public Animation brightnessInTablet;
    public Animation brightnessOut;
    public Animation brightnessOutLand;
    public Animation brightnessOutTablet;
    public VerticalSeekBar brightnessExpandSeekBar;
    public ImageView brightnessExpandIcon;
    public ViewGroup[] shortcutContainers;
    public TextView statusText;
    public Animation statusIn;
    public Animation statusIn2;
    /**
     * These state fields are written by LoadSettingsTask on its background thread and read in
     * onPostExecute as 0 or 1 icon levels.
     */
    public int airplaneMode;
    public int gpsState;
    public int wifiState;
    public int bluetoothState;
    public int rotationState;
    /**
     * Slot of the recording item, or -1 while initData has not found one; setRecordingView does
     * nothing at -1.
     */
    public int recordingIndex = -1;
    /**
     * Raw system brightness setting; the brightness sliders show four times this value.
     */
    public int brightnessLevel;
    /**
     * Music stream volume already scaled to the range of volumeSeekBar.
     */
    public int volumeLevel;
    public int lastProgress;
    public ViewGroup topContainer1;
    public ViewGroup topContainer2;
    public ViewGroup topContainer11;
    public ViewGroup topContainer12;
    public ViewGroup bottomContainer11;
    public ViewGroup bottomContainer12;
    public ViewGroup bottomContainer13;
    public ViewGroup bottomContainer14;
    public ViewGroup bottomContainer21;
    public ViewGroup bottomContainer22;
    public ViewGroup bottomContainer23;
    public ViewGroup bottomContainer24;
    public ViewGroup topContainer13;
    public ViewGroup topContainer14;
    public ViewGroup centerContainer11;
    public ViewGroup centerContainer12;
    public ViewGroup centerContainer13;
    public ViewGroup centerContainer21;
    public ViewGroup centerContainer22;

    /**
     * The context must be the ControlCenterService itself, since it is cast to that type. The
     * order below matters: initWindowParams reads the service's window manager, inflateLayout
     * takes its size from the window params, and initView can only find views after inflation. The
     * listener fields used here are already set, because Java runs field initializers before the
     * constructor body.
     */
    public ControlCenterView(Context context) {
        super(context);
        clipRect = new Rect();
        // Arms the one-shot swallow in touchListener for the first event that reaches a root
        // container.
        ignoreTouch = true;
        shown = false;
        // Chains the closing sequence: a slide-out ends, then the wallpaper fades out, then
        // dismiss() runs. Sub-panel exit animations hide their own container. A finished status
        // message hands its space back to the arrow.
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == controlFadeOut) {
                    wallpaperView.setAlpha(0.0f);
                    dismiss();
                } else if (animation == slideBottomOut || animation == slideRightOut || animation == slideLeftOut) {
                    // The slide-out has ended; setting rootView alpha to 0 keeps the panel out of
                    // view while the wallpaper fade runs toward dismiss.
                    wallpaperView.startAnimation(controlFadeOut);
                    rootView.setAlpha(0.0f);
                } else if (animation == timeoutOut || animation == timeoutOutLand || animation == timeoutOutTablet) {
                    screenTimeoutContainer.setVisibility(View.GONE);
                } else if (animation == brightnessOut || animation == brightnessOutLand || animation == brightnessOutTablet) {
                    brightnessExpandContainer.setVisibility(View.GONE);
                } else if (animation == soundFadeOut) {
                    soundExpandContainer.setVisibility(View.GONE);
                } else if (animation == systemFadeOut) {
                    arrowIcon.setVisibility(View.GONE);
                } else if (animation == statusIn || animation == statusIn2) {
                    statusText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.VISIBLE);
                    arrowIcon.setAlpha(0.0f);
                    // The arrow fades back in over the platform's medium animation time once the
                    // status text is hidden.
                    arrowIcon.animate().alpha(1.0f).setDuration(service.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // Both fields hold the same object; a context that is not a ControlCenterService throws
        // ClassCastException here.
        this.context = service = (ControlCenterService) context;
        initWindowParams();
        inflateLayout();
        // Created lazily and stored statically, so every panel instance and every rebuild after
        // rotation share one set of controllers.
        if (ActionController.instance == null) {
            ActionController.instance = new ActionController(service);
        }
        controls = controllers = ActionController.instance;
        defaultTypeface = DeviceChecker.loadDefaultTypeface(service);
        // The heavy title face is used for the selected screen-timeout label; a null result or any
        // exception falls back to the platform default, so titleTypeface is set on every path.
        try {
            Typeface typeface = Typeface.createFromAsset(service.getAssets(), "fonts/Roboto-Black.ttf");
            titleTypeface = typeface != null ? typeface : Typeface.DEFAULT;
        } catch (Exception e) {
            titleTypeface = Typeface.DEFAULT;
        }
        initView();
        // slideBottomIn is still null in a new instance, so this block runs once per view; later
        // rebuilds go through initView and initData and keep these animation objects.
        if (this.slideBottomIn == null) {
            this.slideBottomIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_bottom_in);
            AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_left_in);
            AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_right_in);
            this.slideBottomOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_bottom_out);
            this.slideLeftOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_left_out);
            this.slideRightOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.cc_slide_right_out);
            this.controlFadeOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.control_activity_fade_out);
            this.soundFadeOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.sound_layout_fade_out);
            this.timeoutIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_in);
            this.timeoutInLand = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_in_land);
            this.timeoutInTablet = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_in_tablet);
            this.timeoutOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_out);
            this.timeoutOutLand = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_out_land);
            this.timeoutOutTablet = AnimationUtils.loadAnimation(this.getContext(), R.anim.screen_timeout_layout_out_tablet);
            this.brightnessIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_in);
            this.brightnessInLand = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_in_land);
            this.brightnessInTablet = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_in_tablet);
            this.brightnessOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_out);
            this.brightnessOutLand = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_out_land);
            this.brightnessOutTablet = AnimationUtils.loadAnimation(this.getContext(), R.anim.brightness_layout_out_tablet);
            // Only exit and status animations get the shared listener, because its onAnimationEnd
            // reacts only to those; entry animations such as timeoutIn finish without a callback.
            this.slideBottomOut.setAnimationListener(this.animationListener);
             this.slideLeftOut.setAnimationListener(this.animationListener);
             this.slideRightOut.setAnimationListener(this.animationListener);
             this.controlFadeOut.setAnimationListener(this.animationListener);
             this.soundFadeOut.setAnimationListener(this.animationListener);
             this.timeoutOut.setAnimationListener(this.animationListener);
             this.timeoutOutLand.setAnimationListener(this.animationListener);
             this.timeoutOutTablet.setAnimationListener(this.animationListener);
             this.brightnessOut.setAnimationListener(this.animationListener);
             this.brightnessOutLand.setAnimationListener(this.animationListener);
             this.brightnessOutTablet.setAnimationListener(this.animationListener);
            this.statusIn = AnimationUtils.loadAnimation(service, R.anim.anim_status);
            this.statusIn2 = AnimationUtils.loadAnimation(service, R.anim.anim_status_2);
            this.statusIn.setAnimationListener(this.animationListener);
            this.statusIn2.setAnimationListener(this.animationListener);
            this.systemFadeOut = AnimationUtils.loadAnimation(service, android.R.anim.fade_out);
            this.systemFadeOut.setAnimationListener(this.animationListener);
        }
        // Passing false leaves the wallpaper image untouched; the call still starts the settings
        // load, fills the shortcut slots and marks the current timeout option.
        initData(false);
        // Unless this view carries one of the three root ids, touchListener returns false for it,
        // so onTouchEvent below still receives the events after the press feedback runs.
        setOnTouchListener(this.touchListener);
    }

    /**
     * Static helper given the panel so it can reach the service's vibrator. It gives a 50 ms
     * pulse, on Q and later as a one-shot effect at amplitude 1, the weakest non-zero level.
     */
    public static void vibrate(ControlCenterView view) {
        Vibrator vibrator = (Vibrator) view.service.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createOneShot(50L, 1));
        } else {
            vibrator.vibrate(50L);
        }
    }

    /**
     * Reuses the same LayoutParams and DisplayMetrics objects on every call. The window is as
     * large as the real display and starts fully off it: one width to the left when barPosition is
     * 1, one width to the right when it is 2, and otherwise 12/10 of the height away vertically.
     */
    public void initWindowParams() {
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
        }

        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        if(screenMetrics == null) { screenMetrics = new DisplayMetrics(); }
        // getMetrics reports the area available to apps while getRealMetrics reports the whole
        // display including system bars; only the real figures set the window size.
        service.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        service.windowManager.getDefaultDisplay().getRealMetrics(screenMetrics);
        windowParams.height = screenMetrics.heightPixels;
        windowParams.width = screenMetrics.widthPixels;

        if(service.barPosition == 1) {
            windowParams.x = -screenMetrics.widthPixels;
            windowParams.y = 0;
        } else if (service.barPosition == 2) {
            windowParams.x = screenMetrics.widthPixels;
            windowParams.y = 0;
        } else {
            windowParams.x = 0;
            // Multiplication comes before integer division: a 2400 px high display gives 2400 * 12
            // / 10 = 2880, more than the window height, so no row of the window overlaps the
            // display.
            windowParams.y = screenMetrics.heightPixels * 12 / 10;
        }
        // From O on, overlay windows use TYPE_APPLICATION_OVERLAY; earlier releases use the older
        // phone-priority type.
        if (!DeviceChecker.isAtLeastO()) windowParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        else windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // FLAG_NOT_FOCUSABLE keeps key focus away from the collapsed panel, so the back key goes
        // elsewhere; NOT_TOUCH_MODAL passes touches outside the window on, and LAYOUT_NO_LIMITS
        // permits the off-screen offsets set above.
        windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowParams.format = PixelFormat.TRANSPARENT;
        if(service.barPosition == 1) {
            windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (service.barPosition == 2) {
            windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else {
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }
        // Hides the status and navigation bars while the panel is on top; IMMERSIVE_STICKY lets a
        // swipe show them briefly without clearing these flags.
        windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        windowParams.windowAnimations = R.style.ControlPanelAnimationFade;
        Log.d("ControlCenterView", "DEVICE " + windowParams.width + " " + windowParams.height + " " + windowParams.y);
    }

    /**
     * Rewrites and returns the shared windowParams object itself. true pins the window at the
     * display origin and drops FLAG_NOT_FOCUSABLE so dispatchKeyEvent can receive the back key;
     * false restores the off-screen offsets of initWindowParams and non-focusable mode. Gravity
     * changes only in the true branch, so a later false call keeps the gravity set there.
     */
    public WindowManager.LayoutParams getWindowLayoutParams(boolean fullScreen) {
        Log.d("ControlCenterView", "getWindowLayoutParams " + fullScreen);
        if (fullScreen) {
            windowParams.height = screenMetrics.heightPixels;
            windowParams.width = screenMetrics.widthPixels;

            int rotate = service.windowManager.getDefaultDisplay().getRotation();
            Log.d("ControlCenterView", "rotate " + rotate);
            // Rotation 90 anchors the window to the right edge and every other rotation to the
            // left, both at the bottom.
            int horizontal = rotate == Surface.ROTATION_90 ? Gravity.RIGHT : Gravity.LEFT;
            windowParams.gravity = horizontal | Gravity.BOTTOM;
            windowParams.y = 0;
            windowParams.x = 0;
            windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            if(service.barPosition == 1) {
                windowParams.x = -screenMetrics.widthPixels;
                windowParams.y = 0;
            } else if (service.barPosition == 2) {
                windowParams.x = screenMetrics.widthPixels;
                windowParams.y = 0;
            } else {
                windowParams.x = 0;
                windowParams.y = screenMetrics.heightPixels * 12 / 10;
            }
            windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        return windowParams;
    }

    /**
     * Hides this view rather than removing it from the window manager, so the window stays
     * attached and a later drag can show it again. The back listener is cleared first so a later
     * back press does nothing here, and the floating icon returns to full opacity.
     */
    public void dismiss() {
        Log.d("ControlCenterView", "Dismiss and remove");
        setBackButtonListener(null);
        Log.d("ControlCenterView", "updateViewLayout removefalse");
        try{
            setVisibility(View.GONE);
            shown = false;
        } catch (Exception e){
            Log.d("ControlCenterView", e.toString());
        }
        service.floatingIconView.setAlpha(1.0f);
    }

    /**
     * Closes whatever is in front: the main panel if it is visible, otherwise the first open
     * sub-panel checked in the order screen timeout, brightness, sound. Opening the timeout
     * chooser hides rootView, which is why its visibility decides the first branch.
     */
    public void dismissWithAnim() {
        Log.d("ControlCenterView", "dismissWithAnim " + rootView.getVisibility());
        if (rootView != null && rootView.getVisibility() == VISIBLE) {
            // shown is cleared at once, before the slide finishes, so an initData(true) during the
            // animation does not refresh the wallpaper.
            shown = false;
            arrowContainer.setAlpha(0.0f);
            // barPosition 1 uses slideLeftOut, 2 uses slideRightOut, and any other value
            // slideBottomOut. The end of the slide starts controlFadeOut on the wallpaper, and the
            // end of that fade calls dismiss, both through animationListener.
            Animation slideOut = slideBottomOut;
            if(service.barPosition == 1) slideOut = slideLeftOut;
            else if (service.barPosition == 2) slideOut = slideRightOut;
            rootView.startAnimation(slideOut);
            service.floatingIconView.setAlpha(1.0f);

            // A rating dialog is constructed on every animated close until the stored is_rate flag
            // becomes true.
            if(!ConsentManager.getInstance(service).getBoolean("is_rate", false))
                new RateDialog(service);

        } else if (screenTimeoutContainer != null && screenTimeoutContainer.getVisibility() == VISIBLE) {
            closeScreenTimeout();
        } else if (brightnessExpandContainer != null && brightnessExpandContainer.getVisibility() == VISIBLE) {
            closeBrightness();
        } else if (soundExpandContainer != null && soundExpandContainer.getVisibility() == VISIBLE) {
            closeSound();
        }
    }

    /**
     * Must run after inflateLayout, and runs again after each rotation rebuild, because every
     * reference here points into the freshly inflated tree. Top tiles get click and long-click,
     * centre tiles click only, shortcut slots both, and most interactive views share touchListener
     * for press feedback. The wallpaper and panel start at alpha 0 so nothing is visible until a
     * drag raises them.
     */
    public void initView() {
        Log.d("ControlCenterView", "initView");

        wallpaperView = findViewById(R.id.iv_wallpaper);
        wallpaperView.setAlpha(0.0f);
        topContainer1 = findViewById(R.id.top_container_1);
        topContainer2 = findViewById(R.id.top_container_2);

        topContainer11 = findViewById(R.id.top_container_11);
        topContainer12 = findViewById(R.id.top_container_12);
        topContainer13 = findViewById(R.id.top_container_13);
        topContainer14 = findViewById(R.id.top_container_14);

        centerContainer11 = findViewById(R.id.center_container_11);
        centerContainer12 = findViewById(R.id.center_container_12);
        centerContainer13 = findViewById(R.id.center_container_13);
        centerContainer21 = findViewById(R.id.center_container_21);
        centerContainer22 = findViewById(R.id.center_container_22);

        bottomContainer11 = findViewById(R.id.bottom_container_11);
        bottomContainer12 = findViewById(R.id.bottom_container_12);
        bottomContainer13 = findViewById(R.id.bottom_container_13);
        bottomContainer14 = findViewById(R.id.bottom_container_14);
        bottomContainer21 = findViewById(R.id.bottom_container_21);
        bottomContainer22 = findViewById(R.id.bottom_container_22);
        bottomContainer23 = findViewById(R.id.bottom_container_23);
        bottomContainer24 = findViewById(R.id.bottom_container_24);

        // rootView is the sliding panel; a tap on its own background, or on the containers around
        // it, reaches the closing branch of touchListener.
        rootView = findViewById(R.id.root_view);
        rootView.setOnTouchListener(touchListener);
        rootView.setAlpha(0.0f);

        ccContainer = findViewById(R.id.cc_container);
        ccContainer.setOnTouchListener(touchListener);

        AnimationUtils.loadAnimation(getContext(), R.anim.button_scale_out);
        AnimationUtils.loadAnimation(getContext(), R.anim.button_scale_in);

        topContainer11.setOnTouchListener(this.touchListener);
        topContainer12.setOnTouchListener(this.touchListener);
        topContainer13.setOnTouchListener(this.touchListener);
        topContainer14.setOnTouchListener(this.touchListener);
        topContainer2.setOnTouchListener(this.touchListener);

        centerContainer11.setOnTouchListener(this.touchListener);
        centerContainer12.setOnTouchListener(this.touchListener);
        centerContainer13.setOnTouchListener(this.touchListener);

        bottomContainer11.setOnTouchListener(this.touchListener);
        bottomContainer12.setOnTouchListener(this.touchListener);
        bottomContainer13.setOnTouchListener(this.touchListener);
        bottomContainer14.setOnTouchListener(this.touchListener);
        bottomContainer21.setOnTouchListener(this.touchListener);
        bottomContainer22.setOnTouchListener(this.touchListener);
        bottomContainer23.setOnTouchListener(this.touchListener);
        bottomContainer24.setOnTouchListener(this.touchListener);

        topContainer11.setOnClickListener(this.clickListener);
        topContainer12.setOnClickListener(this.clickListener);
        topContainer13.setOnClickListener(this.clickListener);
        topContainer14.setOnClickListener(this.clickListener);

        topContainer11.setOnLongClickListener(this.longClickListener);
        topContainer12.setOnLongClickListener(this.longClickListener);
        topContainer13.setOnLongClickListener(this.longClickListener);
        topContainer14.setOnLongClickListener(this.longClickListener);

        centerContainer11.setOnClickListener(this.clickListener);
        centerContainer12.setOnClickListener(this.clickListener);
        centerContainer13.setOnClickListener(this.clickListener);
        bottomContainer11.setOnClickListener(this.clickListener);
        bottomContainer12.setOnClickListener(this.clickListener);
        bottomContainer13.setOnClickListener(this.clickListener);
        bottomContainer14.setOnClickListener(this.clickListener);

        bottomContainer21.setOnClickListener(this.clickListener);
        bottomContainer22.setOnClickListener(this.clickListener);
        bottomContainer23.setOnClickListener(this.clickListener);
        bottomContainer24.setOnClickListener(this.clickListener);

        bottomContainer11.setOnLongClickListener(this.longClickListener);
        bottomContainer12.setOnLongClickListener(this.longClickListener);
        bottomContainer13.setOnLongClickListener(this.longClickListener);
        bottomContainer14.setOnLongClickListener(this.longClickListener);

        bottomContainer21.setOnLongClickListener(this.longClickListener);
        bottomContainer22.setOnLongClickListener(this.longClickListener);
        bottomContainer23.setOnLongClickListener(this.longClickListener);
        bottomContainer24.setOnLongClickListener(this.longClickListener);

        brightnessSeekBar = findViewById(R.id.sb_brightness);
        brightnessExpandSeekBar = findViewById(R.id.sb_brightness_expand);
        volumeSeekBar = findViewById(R.id.sb_volume);
        soundExpandContainer = findViewById(R.id.sound_expand_container);
        soundExpandContainer.setOnClickListener(this.clickListener);

        ringtoneSeekBar = findViewById(R.id.sb_sound_ringtone_expand);
        musicSeekBar = findViewById(R.id.sb_sound_music_expand);
        notificationSeekBar = findViewById(R.id.sb_sound_notification_expand);
        // Each pair of sound icon fields names one view, so either name can be used.
        ringtoneIcon = ringtoneExpandIcon = findViewById(R.id.iv_sound_ringtone_expand);
        musicIcon = musicExpandIcon = findViewById(R.id.iv_sound_music_expand);
        notificationIcon = notificationExpandIcon = findViewById(R.id.iv_sound_notification_expand);
        ringtoneSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        musicSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        notificationSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        musicExpandContainer = findViewById(R.id.iv_sound_music_expand_container);
        ringtoneExpandContainer = findViewById(R.id.iv_sound_ringtone_expand_container);
        notificationExpandContainer = findViewById(R.id.iv_sound_notification_expand_container);
        musicExpandTextContainer = findViewById(R.id.tv_sound_music_expand_container);
        ringtoneExpandTextContainer = findViewById(R.id.tv_sound_ringtone_expand_container);
        notificationExpandTextContainer = findViewById(R.id.tv_sound_notification_expand_container);

        brightnessIcon = findViewById(R.id.iv_brightness);
        brightnessExpandIcon = findViewById(R.id.iv_brightness_expand);
        autoBrightnessIcon = findViewById(R.id.iv_auto_brightness);
        volumeIcon = findViewById(R.id.iv_volume);
        autoBrightnessContainer = findViewById(R.id.iv_auto_brightness_container);
        autoBrightnessIcon.setOnClickListener(this.clickListener);
        autoBrightnessIcon.setOnTouchListener(this.touchListener);
        brightnessSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        brightnessExpandSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        volumeSeekBar.setOnSeekBarChangeListener(this.seekChangeListener);
        brightnessSeekBar.setOnTouchListener(this.touchListener);
        brightnessExpandSeekBar.setOnTouchListener(this.touchListener);
        volumeSeekBar.setOnTouchListener(this.touchListener);
        brightnessSeekBar.setOnLongPressListener(this.longPressListener);
        volumeSeekBar.setOnLongPressListener(this.longPressListener);

        arrowContainer = findViewById(R.id.iv_arrow_container);
        arrowIcon = findViewById(R.id.iv_arrow);

        //Top icon + Bottom icon
        topIcon11 = findViewById(R.id.top_iv_11);
        topIcon12 = findViewById(R.id.top_iv_12);
        topIcon13 = findViewById(R.id.top_iv_13);
        topIcon14 = findViewById(R.id.top_iv_14);

        bottomIcon11 = findViewById(R.id.bottom_iv_11);
        bottomIcon12 = findViewById(R.id.bottom_iv_12);
        bottomIcon13 = findViewById(R.id.bottom_iv_13);
        bottomIcon14 = findViewById(R.id.bottom_iv_14);

        bottomIcon21 = findViewById(R.id.bottom_iv_21);
        bottomIcon22 = findViewById(R.id.bottom_iv_22);
        bottomIcon23 = findViewById(R.id.bottom_iv_23);
        ImageView bottomIcon24 = findViewById(R.id.bottom_iv_24);

        // Slot order is fixed: the first row 11 to 14 is index 0 to 3 and the second row 21 to 24
        // is 4 to 7, matching the actionIndex mapping in both click listeners and positions in
        // service.controlItems.
        this.shortcutIcons = new ImageView[]{bottomIcon11, bottomIcon12, bottomIcon13, bottomIcon14, bottomIcon21, bottomIcon22, bottomIcon23, bottomIcon24,};
        shortcutContainers = new ViewGroup[]{bottomContainer11, bottomContainer12, bottomContainer13, bottomContainer14, bottomContainer21, bottomContainer22, bottomContainer23, bottomContainer24,};

        //Middle icon
        centerIcon11 = findViewById(R.id.center_iv_11);
        rotateCircleIcon = findViewById(R.id.center_iv_rote_circle);
        silentIcon = findViewById(R.id.center_iv_12);

        // The outermost layout also gets touchListener, so a tap on empty space around the panel
        // closes it.
        findViewById(R.id.root_view_parent).setOnTouchListener(this.touchListener);

        //Music
        musicContainer = findViewById(R.id.music_top_cotainer);
        musicFirstText = findViewById(R.id.music_tv_first);
        musicSecondText = findViewById(R.id.music_tv_second);
        playIcon = findViewById(R.id.iv_play);
        playContainer = findViewById(R.id.iv_play_container);
        previousContainer = findViewById(R.id.iv_previous_container);
        nextContainer = findViewById(R.id.iv_next_container);

        musicContainer.setOnTouchListener(this.touchListener);
        playContainer.setOnTouchListener(this.touchListener);
        previousContainer.setOnTouchListener(this.touchListener);
        nextContainer.setOnTouchListener(this.touchListener);

        musicContainer.setOnClickListener(this.clickListener);
        playContainer.setOnClickListener(this.clickListener);
        previousContainer.setOnClickListener(this.clickListener);
        nextContainer.setOnClickListener(this.clickListener);

        musicContainer.setOnLongClickListener(this.longClickListener);

        // A marquee only scrolls while its TextView is selected, so selection is set here and
        // again in updateMusicText after each text change.
        musicSecondText.setSelected(true);
        musicSecondText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicSecondText.setSingleLine();

        //ScreenTimeout
        screenTimeoutContainer = findViewById(R.id.screen_timeout_container);

        //Brightness
        brightnessExpandContainer = findViewById(R.id.brightness_expand_container);
        brightnessExpandContainer.setOnClickListener(this.clickListener);
        screenTimeoutText1 = findViewById(R.id.tv_screen_timeout_1);
        screenTimeoutText2 = findViewById(R.id.tv_screen_timeout_2);
        screenTimeoutText3 = findViewById(R.id.tv_screen_timeout_3);
        screenTimeoutText4 = findViewById(R.id.tv_screen_timeout_4);
        screenTimeoutText5 = findViewById(R.id.tv_screen_timeout_5);
        screenTimeoutText6 = findViewById(R.id.tv_screen_timeout_6);
        screenTimeoutText1.setOnClickListener(this.clickListener);
        screenTimeoutText2.setOnClickListener(this.clickListener);
        screenTimeoutText3.setOnClickListener(this.clickListener);
        screenTimeoutText4.setOnClickListener(this.clickListener);
        screenTimeoutText5.setOnClickListener(this.clickListener);
        screenTimeoutText6.setOnClickListener(this.clickListener);

        screenTimeoutText1.setOnTouchListener(this.touchListener);
        screenTimeoutText2.setOnTouchListener(this.touchListener);
        screenTimeoutText3.setOnTouchListener(this.touchListener);
        screenTimeoutText4.setOnTouchListener(this.touchListener);
        screenTimeoutText5.setOnTouchListener(this.touchListener);
        screenTimeoutText6.setOnTouchListener(this.touchListener);

        statusText = findViewById(R.id.tv_status);
    }

    // display text notification
    public void showStatus(String settingName, boolean enabled) {
        // A second status while one is showing only restarts statusIn2 and swaps the text.
        // Otherwise the arrow fades out through systemFadeOut, whose end hides it, and the status
        // text fades in; when either status animation ends, animationListener hides the text and
        // fades the arrow back in. The text reads the setting name, a colon, then On or Off.
        if (statusText.getVisibility() == View.VISIBLE) {
            statusText.startAnimation(this.statusIn2);
            statusText.setText(settingName + ": " + (enabled ? "On" : "Off"));
            return;
        }
        arrowIcon.startAnimation(this.systemFadeOut);
        statusText.setVisibility(View.VISIBLE);
        statusText.startAnimation(this.statusIn);
        statusText.setText(settingName + ": " + (enabled ? "On" : "Off"));
    }

    /**
     * Refreshes the panel from current state. The wallpaper behind the panel is replaced only when
     * captureScreenshot is true and the panel is marked shown; the rest runs on every call.
     */
    public void initData(boolean captureScreenshot) {
        // Example: with captureScreenshot true but the panel not yet shown, no wallpaper work is
        // done, while the settings load and slot setup below still run.
        Log.d("ControlCenterView", "initData " + (captureScreenshot && shown));
        long time = System.currentTimeMillis();

        // display wallpaper screenshot
        if (captureScreenshot && shown) {
            // Type 2 uses bitmaps the service already holds, the blurred copy when blurring is on.
            // If the plain bitmap is null, none of the type checks match and the last else shows
            // the transparent drawable.
            if (service.wallpaperType == 2 && service.wallpaperBitmap != null) {
                if (service.blurEnabled) this.wallpaperView.setImageBitmap(service.blurredWallpaperBitmap);
                else this.wallpaperView.setImageBitmap(service.wallpaperBitmap);
            } else if (service.wallpaperType == 1) {
                try {
                    // Type 1 blurs the system wallpaper with radius 18 and sampling 7 through
                    // BlurHelper.BlurTask into wallpaperView; when there is no wallpaper drawable
                    // the bundled image is shown instead.
                    Drawable wallpaperDrawable = WallpaperManager.getInstance(service).getDrawable();
                    if (wallpaperDrawable == null) this.wallpaperView.setImageResource(R.drawable.wallpaper);
                    else {
                        int blurMode = BlurHelper.mode;
                        new View(service).setTag("e");
                        BlurOptions blurOptions = new BlurOptions();
                        blurOptions.radius = 18;
                        blurOptions.sampling = 7;
                        new BlurHelper.BlurTask(service, ((BitmapDrawable) wallpaperDrawable).getBitmap(), blurOptions, false).apply(wallpaperView);
                    }

                } catch (SecurityException e) {
                    this.dismiss();
                    if (!PermissionChecker.hasPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        PermissionChecker.requestPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (service.wallpaperType == 0) this.wallpaperView.setImageResource(R.drawable.wallpaper);
            else if (service.wallpaperType == 4) {
                // While a recording runs the bundled image is used; otherwise a capture is
                // requested from ScreenshotController and this method sets no image itself. Any
                // type other than 0, 1, 2 and 4 gets the transparent drawable.
                if (service.recordingState.equals(RecordingState.RECORDING)) this.wallpaperView.setImageResource(R.drawable.wallpaper);
                else {
                    Log.d("TEST", "request start screenshot");
                    ScreenshotController.getInstance(service).capture();
                }
            } else this.wallpaperView.setImageResource(R.drawable.transparent_wallpaper);
        }

        Log.d("ControlCenterView", "TIME 1 " + (System.currentTimeMillis() - time) + "ms");
        // The settings are read on a background thread and applied in onPostExecute, so toggles
        // and sliders update after this method has returned.
        new LoadSettingsTask().execute();
        // Fills slots in list order and stops at the first null entry. An entry with action id
        // 1032 stores its slot in recordingIndex and is drawn by setRecordingView; every other
        // entry shows its own icon on the default tile background. Slot i indexes shortcutIcons
        // directly, so the list is expected to hold at most eight entries.
        for (int i = 0; i < service.controlItems.size(); i++) {
            ActionItem item = service.controlItems.get(i);
            if (item == null) break;

            if (item.actionId == 1032) {
                recordingIndex = i;
                setRecordingView(service.recordingState);
            } else {
                shortcutIcons[i].setImageDrawable(item.icon);
                ((View) shortcutIcons[i].getParent()).setBackgroundResource(R.drawable.control_item_bg);
            }
        }
        // The second row shows one slot per item beyond four. Example: 6 items give itemCount - 4 = 2, so
        // slots 4 and 5 are shown and 6 and 7 hidden. Four or fewer items hide the whole row.
        if (service.controlItems.size() > 4) {
            int itemCount = service.controlItems.size();
            for (int i = 0; i < 4; i++) {
                if (i < itemCount - 4) shortcutContainers[i + 4].setVisibility(View.VISIBLE);
                else shortcutContainers[i + 4].setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                shortcutContainers[i + 4].setVisibility(View.GONE);
            }
        }
        // Finds the current screen-off timeout, 30000 ms when unset, in the controller's
        // timeoutValues by exact match. Example: a value equal to timeoutValues[2] selects the
        // third label; a value not in the table leaves i at -1, and setScreenTimeoutView then
        // enlarges none.
        BrightnessController brightnessController = controllers.brightness;
        int timeout = Settings.System.getInt(brightnessController.context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        int i = 0;
        while (true) {
            int[] timeoutValues = brightnessController.timeoutValues;
            if (!(i < timeoutValues.length)) {
                i = -1;
                break;
            }
            if (timeout == timeoutValues[i]) break;
            i++;
        }
        setScreenTimeoutView(i);
        updateMusicText();
        updatePlayButton();
        // A fresh or cleared tracker makes the next drag start without old samples.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        else velocityTracker.clear();
    }

    /**
     * Samples come only from ACTION_MOVE in onTouchEvent; the tracker is obtained or cleared in
     * initData and set to null after each release.
     */
    public VelocityTracker velocityTracker = null;
    /**
     * Takes its size from windowParams, so initWindowParams must run first. removeAllViews makes a
     * rebuild replace the old tree instead of stacking a second one, and the inflated root gets
     * explicit screen-sized params because it is inflated without a parent.
     */
    public void inflateLayout() {
        screenWidth = windowParams.width;
        screenHeight = windowParams.height;
        clipRect.set(0, screenHeight, screenWidth, 0);
        Log.d("ControlCenterView", "Set layout content " + screenWidth);

        this.removeAllViews();
        View view = ViewGroup.inflate(getContext(), R.layout.activity_controlcenter, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
        this.addView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("ControlCenterView", "onAttachedToWindow ");
        // Re-arms the swallow of the first root touch whenever the view is attached again.
        ignoreTouch = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("ControlCenterView", "onConfigurationChanged " + newConfig.orientation);
        // Rebuilds only when the display rotation differs from the one stored at the last rebuild;
        // lastRotation starts at 0, so the first rebuild happens on a change away from rotation 0.
        // The steps repeat the constructor order, then refresh data with the wallpaper redrawn if
        // the panel is shown.
        if(lastRotation != service.windowManager.getDefaultDisplay().getRotation()){
            Log.d("ControlCenterView", "updateLayout");
            initWindowParams();
            inflateLayout();
            initView();
            initData(true);

            try{
                // updateViewLayout throws IllegalArgumentException when this view is not attached
                // to the window manager; that case is printed and the rebuild still completes.
                service.windowManager.updateViewLayout(this, getWindowLayoutParams(true));
            } catch (IllegalArgumentException ex){
                ex.printStackTrace();
            }

            // The rebuilt panel is hidden right away, and the new rotation is recorded last.
            dismiss();
            lastRotation = service.windowManager.getDefaultDisplay().getRotation();
        }
    }

    /**
     * Handles taps in two stages: the switch maps the eight shortcut containers to slots 0 to 7
     * and handles every other tile directly, then the block after it runs the action of the item
     * in the tapped slot.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int actionIndex = -1;

            switch (v.getId()) {
                case R.id.bottom_container_11: actionIndex = 0; break;
                case R.id.bottom_container_12: actionIndex = 1; break;
                case R.id.bottom_container_13: actionIndex = 2; break;
                case R.id.bottom_container_14: actionIndex = 3; break;
                case R.id.bottom_container_21: actionIndex = 4; break;
                case R.id.bottom_container_22: actionIndex = 5; break;
                case R.id.bottom_container_23: actionIndex = 6; break;
                case R.id.bottom_container_24: actionIndex = 7; break;
                case R.id.brightness_expand_container: closeBrightness(); break;

                case R.id.iv_auto_brightness:
                    // The icon level comes from the state before the tap, 0 when auto brightness
                    // was on and 1 when it was off, and the setting is then flipped.
                    autoBrightnessIcon.setImageLevel((controllers.brightness.isAutoBrightness() ? 0 : 1));
                    controllers.brightness.setAutoBrightness(!controllers.brightness.isAutoBrightness());
                    break;
                case R.id.iv_play_container:
                    service.broadcastRegistry.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;

                case R.id.iv_next_container:
                    service.broadcastRegistry.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;

                case R.id.iv_previous_container:
                    service.broadcastRegistry.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;

                case R.id.music_top_cotainer:
                    // An empty or missing package falls through to the case below, which closes the
                    // sound panel.
                    String musicPackage = ConsentManager.getInstance(service).getString("music_app_package", "");
                    if (musicPackage != null && !musicPackage.isEmpty()) {
                        controllers.appLauncher.launch(musicPackage);
                        dismiss();
                        break;
                    }
                    // without a music app set, falls through to closing the sound panel
                case R.id.sound_expand_container:
                    closeSound();
                    break;

                case R.id.top_container_11:
                    // Airplane mode is toggled through its controller and the panel closes at
                    // once.
                    controllers.airplane.toggle();
                    dismiss();
                    break;
                case R.id.top_container_12: {
                    // Location has no direct toggle here: the location settings screen opens and
                    // the panel closes.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    controllers.location.context.startActivity(intent);
                    dismiss();
                    Log.d("ControlCenterView", "Click: " + service.controlItems.size());
                    break;
                }
                case R.id.top_container_13: {
                    // With airplane mode on, the tile only opens Wi-Fi settings. Otherwise
                    // wifiLevel is 1 when Wi-Fi was off before the tap, and that value both sets
                    // the icon and makes the status read On.
                    boolean isAirplaneEnabled = Settings.System.getInt(service.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
                    if (isAirplaneEnabled) {
                        WifiController wifiController = controllers.wifi;
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        wifiController.context.startActivity(intent);
                    } else {
                        int wifiLevel = controllers.wifi.wifiManager.isWifiEnabled() ? 0 : 1;
                        topIcon13.setImageLevel(wifiLevel);
                        WifiController wifiController = controllers.wifi;
                        // From Q on the tile opens the system Internet connectivity panel and the
                        // overlay closes; earlier releases flip Wi-Fi directly through
                        // WifiManager.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wifiController.context.startActivity(intent);
                        } else {
                            WifiManager wifiManager = wifiController.wifiManager;
                            wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
                        }
                        showStatus(service.getString(R.string.str_wifi_connection), wifiLevel == 1);
                        try{
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) dismiss();
                        } catch (Exception ex){
                        }
                    }
                    break;
                }
                case R.id.top_container_14: {
                    // A null adapter throws NullPointerException, which is caught and read as
                    // Bluetooth off. bluetoothLevel is 0 when Bluetooth was on, so it is disabled,
                    // and 1 when it was off, so it is enabled; without the Bluetooth permission
                    // only a toast appears, though the icon and status still change.
                    BluetoothController bluetoothController = controllers.bluetooth;
                    boolean isBluetoothEnabled = false;
                    try {
                        isBluetoothEnabled = ((BluetoothAdapter) bluetoothController.adapter).isEnabled();
                    } catch (NullPointerException e) {
                    }
                    int bluetoothLevel = isBluetoothEnabled ? 0 : 1;
                    topIcon14.setImageLevel(bluetoothLevel);
                    BluetoothController bluetooth = controllers.bluetooth;
                    if (!MainActivity.hasBluetoothPermission(bluetooth.context)) {
                        Toast.makeText(bluetooth.context, "Please grant Bluetooth permission to use this function", Toast.LENGTH_LONG).show();
                    } else {
                        // The default adapter is fetched on the first permitted tap if the
                        // controller has none yet.
                        if (bluetooth.adapter == null) {
                            bluetooth.adapter = BluetoothAdapter.getDefaultAdapter();
                        }
                        if (bluetoothLevel == 0) {
                            try {
                                ((BluetoothAdapter) bluetooth.adapter).disable();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ((BluetoothAdapter) bluetooth.adapter).enable();
                        }
                    }
                    showStatus(service.getString(R.string.str_bluetooth_connection), bluetoothLevel == 1);
                    break;
                }
                case R.id.center_container_11: {
                    // The icon shows the inverse of the controller's state, as LoadSettingsTask
                    // does, so the state before the tap is already the icon level for the state
                    // after it. State 1 plays the shake animation and any other state a full turn.
                    int level = controllers.rotation.getState();
                    centerIcon11.setImageLevel(level);
                    rotateCircleIcon.setImageLevel(level);

                    if (level == 1) {
                        rotateCircleIcon.clearAnimation();
                        rotateCircleIcon.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_shake));
                    } else {
                        rotateCircleIcon.clearAnimation();
                        rotateCircleIcon.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_360));
                    }
                    centerIcon11.clearAnimation();
                    centerIcon11.startAnimation(AnimationUtils.loadAnimation(service, R.anim.rote_shake_in));

                    // Writes ACCELEROMETER_ROTATION as 0 when the state is 1 and as 1 otherwise. A
                    // SecurityException when system settings can't be written is swallowed,
                    // leaving the icon changed but the setting unchanged. The status reports the
                    // lock as On when 0 is written.
                    int autoRotate = controllers.rotation.getState() == 1 ? 0 : 1;
                    try {
                        Settings.System.putInt(controllers.rotation.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotate);
                    } catch (SecurityException e) {
                    }
                    showStatus(service.getString(R.string.str_portrait_orientation_lock), autoRotate != 1);
                    break;
                }

                case R.id.center_container_12: //Disturb
                    // Silent mode is toggled only when the app has notification policy access;
                    // otherwise the tap does nothing.
                    if (PermissionChecker.hasPolicyAccess(service)) toggleSilentMode();
                    break;

                case R.id.center_container_13:
                    // The main panel is hidden while the timeout chooser is open;
                    // closeScreenTimeout brings it back.
                    rootView.setVisibility(View.GONE);
                    screenTimeoutContainer.setVisibility(View.VISIBLE);
                    // The entry animation is chosen in the order tablet, then landscape, then
                    // portrait; closeScreenTimeout and closeBrightness pick their exit animations
                    // the same way.
                    if(DeviceChecker.isTablet(service)) screenTimeoutContainer.startAnimation(timeoutInTablet);

                    else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        screenTimeoutContainer.startAnimation(timeoutInLand);
                    else
                        screenTimeoutContainer.startAnimation(timeoutIn);
                    break;

                // Each label passes its position 0 to 5 to setScreenOffTimeout, closes the chooser
                // and enlarges itself as the selected option.
                case R.id.tv_screen_timeout_1:
                    controllers.brightness.setScreenOffTimeout(0);
                    closeScreenTimeout();
                    setScreenTimeoutView(0);
                    break;

                case R.id.tv_screen_timeout_2:
                    controllers.brightness.setScreenOffTimeout(1);
                    closeScreenTimeout();
                    setScreenTimeoutView(1);
                    break;

                case R.id.tv_screen_timeout_3:
                    controllers.brightness.setScreenOffTimeout(2);
                    closeScreenTimeout();
                    setScreenTimeoutView(2);
                    break;

                case R.id.tv_screen_timeout_4:
                    controllers.brightness.setScreenOffTimeout(3);
                    closeScreenTimeout();
                    setScreenTimeoutView(3);
                    break;

                case R.id.tv_screen_timeout_5:
                    controllers.brightness.setScreenOffTimeout(4);
                    closeScreenTimeout();
                    setScreenTimeoutView(4);
                    break;

                case R.id.tv_screen_timeout_6:
                    controllers.brightness.setScreenOffTimeout(5);
                    closeScreenTimeout();
                    setScreenTimeoutView(5);
                    break;

                default:
                    break;
            }

            // A tap on a slot past the end of controlItems slides the panel out with
            // slideBottomOut whatever barPosition is; example: with three items, slot 3 gives 3 >=
            // 3. The slide's end then fades the wallpaper and dismisses through animationListener.
            if (actionIndex != -1 && actionIndex >= service.controlItems.size())
                rootView.startAnimation(slideBottomOut);
            else if (actionIndex != -1 && service.controlItems.size() >= actionIndex) {

                // Items are dispatched by action id, and app-launching branches use the item's
                // package and class names.
                ActionItem item = service.controlItems.get(actionIndex);
                int actionCode = item.actionId;
                String packageName = item.packageName;
                String className = item.className;
                switch (actionCode) {
                    // Ids 1000 and 1001 launch the configured app, or open the app picker titled
                    // Clock or Calculator for this slot when no package is set.
                    case 1000:
                        if (packageName != null && !packageName.isEmpty()) {
                            launchApp(packageName, className);
                        } else {
                            openAllApps("Clock", actionIndex);
                        }
                        break;
                    case 1001:
                        if (packageName != null && !packageName.isEmpty()) {
                            launchApp(packageName, className);
                        } else {
                            openAllApps("Calculator", actionIndex);
                        }
                        break;
                    // The overlay is hidden before the accessibility service locks the screen.
                    case 1002:
                        dismiss();
                        service.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                        break;
                    case 1021:
                        // The accessibility screenshot action is used where DeviceChecker allows
                        // it. Otherwise, unless a recording runs, storage permission is checked
                        // and ScreenShotActivity is started; during a recording the tap does
                        // nothing.
                        if (DeviceChecker.isScreenshotSupported()) {
                            dismiss();
                            service.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                        } else if (!service.recordingState.equals(RecordingState.RECORDING)) {
                            if (!PermissionChecker.hasPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                 PermissionChecker.requestPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                dismiss();
                                break;
                            }
                            dismiss();
                            Intent intent = new Intent(service, ScreenShotActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(intent);
                        }
                        break;

                    case 1010:
                        // Without camera permission it is requested and the panel closes. With it,
                        // the flash is flipped and its state read back, and the slot icon, its
                        // tint and the tapped container's background are all set from that value.
                        if (!PermissionChecker.hasPermission(service, Manifest.permission.CAMERA)) {
                            PermissionChecker.requestPermission(service, Manifest.permission.CAMERA);
                            dismiss();
                        } else {
                            FlashController flashController = controllers.flash;
                            ((FlashDevice) flashController.device).setFlashEnabled(!((FlashDevice) flashController.device).isFlashEnabled());
                            boolean isOn = ((FlashDevice) controllers.flash.device).isFlashEnabled();
                            shortcutIcons[actionIndex].setImageLevel((isOn ? 1 : 0));
                            if (isOn) {
                                v.setBackgroundResource(R.drawable.control_item_bg_white);
                                shortcutIcons[actionIndex].setImageResource(R.drawable.ic_flash_on);
                                shortcutIcons[actionIndex].getDrawable().setColorFilter(service.getResources().getColor(R.color.icon_flash_on), PorterDuff.Mode.SRC_ATOP);
                            } else if (!isOn) {
                                v.setBackgroundResource(R.drawable.control_item_bg);
                                shortcutIcons[actionIndex].setImageResource(R.drawable.ic_flash);
                                shortcutIcons[actionIndex].getDrawable().setColorFilter(service.getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                            }
                        }
                        break;
                    case 1028:
                        // With no configured package the still-image camera intent is tried; the
                        // panel closes if it starts, and the app picker opens if no activity
                        // handles it.
                        if (packageName != null && !packageName.isEmpty()) {
                            launchApp(packageName, className);
                        } else {
                            boolean hasCameraApp = true;
                            try {
                                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                service.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                hasCameraApp = false;
                            }
                            if (hasCameraApp) {
                                dismiss();
                            } else {
                                openAllApps("Camera", actionIndex);
                            }
                        }
                        break;
                    case 1032:
                        // The panel closes in every branch. With storage permission, a running
                        // recording is stopped by broadcast, and otherwise ScreenRecordActivity is
                        // started.
                        if (!PermissionChecker.hasPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                             PermissionChecker.requestPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            dismiss();
                        } else {
                            dismiss();
                            if (service.recordingState == RecordingState.RECORDING) {
                                Intent stopIntent = new Intent("com.appleios.controlcenter.action.STOP");
                                service.sendBroadcast(stopIntent);
                            } else {
                                Intent intent = new Intent(service, ScreenRecordActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                service.startActivity(intent);
                            }
                        }
                        break;
                    // Case order does not affect a switch, so 2000 is still matched after default;
                    // it only launches a configured app and does nothing without one.
                    default:
                        break;
                    case 2000:
                        if (packageName != null && !packageName.isEmpty()) {
                            launchApp(packageName, className);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Long press on a top tile opens its settings screen, except airplane mode, which toggles as
     * on a tap. On a shortcut slot with action 1000, 1001, 1028 or 2000 it opens the app picker
     * for that slot.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int actionIndex = -1;
            switch (v.getId()) {
                case R.id.bottom_container_11: actionIndex = 0; break;
                case R.id.bottom_container_12: actionIndex = 1; break;
                case R.id.bottom_container_13: actionIndex = 2; break;
                case R.id.bottom_container_14: actionIndex = 3; break;
                case R.id.bottom_container_21: actionIndex = 4; break;
                case R.id.bottom_container_22: actionIndex = 5; break;
                case R.id.bottom_container_23: actionIndex = 6; break;
                case R.id.bottom_container_24: actionIndex = 7; break;

                case R.id.top_container_11:
                    controllers.airplane.toggle();
                    dismiss();
                    break;
                case R.id.top_container_12: {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    controllers.location.context.startActivity(intent);
                    dismiss();
                    break;
                }
                case R.id.top_container_13: {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    controllers.wifi.context.startActivity(intent);
                    dismiss();
                    break;
                }
                case R.id.top_container_14: {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    controllers.bluetooth.context.startActivity(intent);
                    dismiss();
                    break;
                }

                default:
                    break;
            }

            // Slots past the end of the list, and actions not listed below, do nothing on long
            // press.
            if (actionIndex != -1 && service.controlItems.size() >= actionIndex) {

                if (actionIndex < service.controlItems.size()) {
                    ActionItem item = service.controlItems.get(actionIndex);
                    int actionCode = item.actionId;
                    switch (actionCode) {
                        case 1000:
                            openAllApps("Clock", actionIndex);
                            break;
                        case 1001:
                            openAllApps("Calculator", actionIndex);
                            break;
                        case 1028:
                            openAllApps("Camera", actionIndex);
                            break;
                        case 2000:
                            openAllApps("one", actionIndex);
                            break;
                    }
                }
            }

            // Returning false leaves the long press unconsumed, so the framework still performs a
            // click when the finger lifts and clickListener runs as well.
            return false;
        }
    };

    /**
     * doInBackground reads every value into the outer fields off the main thread; onPostExecute
     * runs on the main thread and applies them, so views are touched only there.
     */
    public class LoadSettingsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            BrightnessController brightnessController = controllers.brightness;
            int brightness = 0;
            try {
                // A missing brightness setting leaves 0.
                brightness = Settings.System.getInt(brightnessController.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
            }
            brightnessLevel = brightness;
            int currentVolumeMusic = controllers.sound.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Maps the music stream onto the slider range with integer division. Example: a slider
            // max of 100 and volume 7 of 15 give 100 * 7 / 15 = 46.
            volumeLevel = ((volumeSeekBar.getMax() * currentVolumeMusic) / controllers.sound.getMaxVolume(AudioManager.STREAM_MUSIC));
            airplaneMode = Settings.System.getInt(controllers.airplane.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
            gpsState = controllers.location.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
            wifiState = controllers.wifi.wifiManager.isWifiEnabled() ? 1 : 0;
            BluetoothController bluetoothController = controllers.bluetooth;
            int bluetooth = 0;
            try {
                bluetooth = ((BluetoothAdapter) bluetoothController.adapter).isEnabled() ? 1 : 0;
            } catch (NullPointerException e) {
            }
            bluetoothState = bluetooth;
            // Icon levels are the inverse of the rotation controller's state, matching the tap
            // handler.
            rotationState = controllers.rotation.getState() == 0 ? 1 : 0;
            silentMode = controllers.ringer.isSilentEnabled();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            long time = System.currentTimeMillis();

            // Slider progress is four times the raw brightness, so 128 gives 512; closeBrightness
            // uses the same factor.
            brightnessSeekBar.setProgress(brightnessLevel * 4);
            brightnessExpandSeekBar.setProgress(brightnessLevel * 4);
            volumeSeekBar.setProgress(volumeLevel);
            topIcon11.setImageLevel(airplaneMode);
            topIcon12.setImageLevel(gpsState);
            topIcon13.setImageLevel(wifiState);
            topIcon14.setImageLevel(bluetoothState);
            centerIcon11.setImageLevel(rotationState);
            rotateCircleIcon.setImageLevel(rotationState);
            // Silent mode shows the lit icon on the white tile background, the same look
            // toggleSilentMode sets.
            if (silentMode) {
                silentIcon.setImageResource(R.drawable.ic_silent_on);
                centerContainer12.setBackgroundResource(R.drawable.control_item_bg_white);
            } else {
                silentIcon.setImageResource(R.drawable.ic_silent);
                centerContainer12.setBackgroundResource(R.drawable.control_item_bg);
            }
            Log.d("ControlCenterView", "TIME 2x " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Flips the ringer between silent and normal, then reads the mode back so the icon and status
     * follow the actual result rather than the request. The transition drawables are cast to
     * AnimationDrawable to start them, so those resources must be frame animations. The caller
     * only reaches this with notification policy access.
     */
    public void toggleSilentMode() {
        PackageManager packageManager = service.getPackageManager();
        NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        RingerController ringerController = controllers.ringer;
        if (!ringerController.isSilentEnabled()) {
            ringerController.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            ringerController.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        boolean isSilentEnable = controllers.ringer.isSilentEnabled();
        if (isSilentEnable) {
            silentIcon.setImageResource(R.drawable.ic_slient_off_to_on);
            ((AnimationDrawable) silentIcon.getDrawable()).start();
            centerContainer12.setBackgroundResource(R.drawable.control_item_bg_white);
        } else {
            silentIcon.setImageResource(R.drawable.ic_slient_on_to_off);
            ((AnimationDrawable) silentIcon.getDrawable()).start();
            centerContainer12.setBackgroundResource(R.drawable.control_item_bg);
        }
        showStatus(service.getString(R.string.str_do_not_disturb), isSilentEnable);
    }

    /**
     * Serves two roles: the three root containers close the panel on a tap, and every other view
     * gets press feedback. Returning false for the tiles lets their click, long-click and seek
     * handling run as usual.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            int id = v.getId();
            if (id == R.id.root_view_parent || id == R.id.root_view || id == R.id.cc_container) {
                // The first event after ignoreTouch is set is consumed and clears the flag without
                // any other effect.
                if (ignoreTouch) {
                    ignoreTouch = false;
                    return true;
                }
                // DOWN is consumed so the UP of the same gesture is delivered here and can close
                // the panel.
                if (action == MotionEvent.ACTION_DOWN) return true;
                if (action == MotionEvent.ACTION_UP) dismissWithAnim();
            } else {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Media controls enlarge the whole media block while the pressed control
                    // shrinks to 0.8; top tiles enlarge their whole row; timeout labels grow to
                    // 1.5; the small sliders enlarge their parent; the expanded brightness slider
                    // gets no feedback.
                    if (id == R.id.iv_play_container || id == R.id.iv_next_container || id == R.id.iv_previous_container || id == R.id.music_top_cotainer) {
                        scaleUp(topContainer2);
                        scaleTo(v, 0.8f);
                        v.setAlpha(0.6f);
                    } else if (id == R.id.top_container_11 || id == R.id.top_container_12 || id == R.id.top_container_13 || id == R.id.top_container_14) {
                        scaleUp(topContainer1);
                        v.setAlpha(0.8f);
                    } else if (id == R.id.tv_screen_timeout_1 || id == R.id.tv_screen_timeout_2 || id == R.id.tv_screen_timeout_3
                            || id == R.id.tv_screen_timeout_4 || id == R.id.tv_screen_timeout_5 || id == R.id.tv_screen_timeout_6) {
                        scaleTo(v, 1.5f);
                    } else if (id == R.id.top_container_2) {
                        scaleUp(v);
                    } else if (id == R.id.sb_brightness || id == R.id.sb_volume) {
                        scaleUp((View) v.getParent());
                    } else if (id != R.id.sb_brightness_expand) {
                        scaleUp(v);
                        v.animate().alpha(0.8f).start();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (id == R.id.iv_play_container || id == R.id.iv_next_container || id == R.id.iv_previous_container || id == R.id.music_top_cotainer) {
                        resetScale(topContainer2);
                        resetScale(v);
                    } else if (id == R.id.top_container_11 || id == R.id.top_container_12 || id == R.id.top_container_13 || id == R.id.top_container_14) {
                        resetScale(topContainer1);
                    } else if (id == R.id.sb_brightness || id == R.id.sb_volume) {
                        resetScale((View) v.getParent());
                    } else if (id == R.id.tv_screen_timeout_1 || id == R.id.tv_screen_timeout_2 || id == R.id.tv_screen_timeout_3
                            || id == R.id.tv_screen_timeout_4 || id == R.id.tv_screen_timeout_5 || id == R.id.tv_screen_timeout_6) {
                        resetScale(v);
                    } else {
                        resetScale(v);
                    }
                    // Alpha returns to 1 on every up or cancel of a non-root view, undoing the
                    // dimming set on press.
                    v.setAlpha(1.0f);
                }
            }

            return false;
        }
    };

    public SliderSeekBar.LongPressListener longPressListener = new SliderSeekBar.LongPressListener() {
        public void onLongPress(View view) {
        }
    };

    /**
     * Built during field initialization, before the constructor body, so initView can already
     * attach it to the sliders.
     */
    public VerticalSeekBar.OnProgressChangeListener seekChangeListener = new VolumeSeekListener(this) {
    };

    /**
     * Set to the service when a reveal drag ends, and cleared on dismiss, on detach, or after it
     * has handled one back press.
     */
    public ControlCenterView.OnBackButtonListener backButtonListener;
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        Log.d("ControlCenterView", "dispatchKeyEvent " + ev.getAction());
        // Only the release of the back key triggers the listener, which is cleared right after, so
        // one press handles one close. Key events reach this view only while the window is
        // focusable, as with getWindowLayoutParams(true).
        if (ev.getAction() == KeyEvent.ACTION_UP && ev.getKeyCode() == KeyEvent.KEYCODE_BACK
                && null != backButtonListener) {
            backButtonListener.onBackButtonPressed();
            setBackButtonListener(null);
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackButtonListener(null);
    }

    public void setBackButtonListener(ControlCenterView.OnBackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public interface OnBackButtonListener {

        void onBackButtonPressed();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // keep the floating icon area out of the system gesture zone
        List<Rect> rects = new ArrayList<>();
        rects.add(service.floatingIconView.getExclusionRect());

        ExclusionRectUtils.setExclusionRects(this, rects);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed after each layout as well as each draw, so the excluded area follows the
        // floating icon's current rectangle.
        List<Rect> rects = new ArrayList<>();
        rects.add(service.floatingIconView.getExclusionRect());

        ExclusionRectUtils.setExclusionRects(this, rects);
    }

    /**
     * Drives the reveal drag. DOWN marks the panel shown and falls through so the first position
     * applies at once; MOVE feeds the velocity tracker and moves the panel with the raw finger
     * position; UP or CANCEL either flings it closed or snaps it open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int index = event.getActionIndex();
        final int action = event.getActionMasked();
        final int pointerId = event.getPointerId(index);
        int orientation = service.getResources().getConfiguration().orientation;

        // If no arrow reference exists yet it is looked up here and starts hidden.
        if(arrowContainer == null){
            arrowContainer = findViewById(R.id.iv_arrow_container);
            arrowContainer.setAlpha(0.0f);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                rootView.setAlpha(0.0f);
                shown = true;
                // falls through to position the panel
            }
            case MotionEvent.ACTION_MOVE:{
                if(action == MotionEvent.ACTION_MOVE){
                    if(velocityTracker == null)
                        velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    // Velocity is computed in pixels per second, the unit the release thresholds
                    // below assume.
                    velocityTracker.computeCurrentVelocity(1000);
                }

                float posX = event.getRawX();
                float posY = event.getRawY();
                if (service.barPosition == 1) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Left bar, portrait: example, on a 1080 px wide screen a finger at x 540
                        // gives translation 540 - 1080 = -540, so the panel sits 540 px left of
                        // its resting place.
                        rootView.setTranslationX(posX - screenWidth);
                    } else {
                        Log.d("ControlCenterView", "Move " + (posX - rootView.getWidth() - (screenWidth - rootView.getWidth()) / 2));
                        // Landscape arithmetic: with a 2400 px screen, a 1200 px panel and the
                        // finger at 1800, 1800 - 1200 - 600 gives translation 0, the resting
                        // place.
                        rootView.setTranslationX(posX - rootView.getWidth() - (screenWidth - rootView.getWidth()) / 2);
                    }
                    rootView.setTranslationY(0f);
                    rootView.setAlpha(1.0f);
                    // Wallpaper opacity rises from 30% to about 97% of the width: at x 540 of 1080
                    // it is (0.5 - 0.3) * 1.5 = 0.3. The arrow stays hidden below 80% and is fully
                    // shown from 90%, so 0.85 gives 0.5.
                    float wallpaperAlpha = ((float) ((Math.abs(posX) / screenWidth) - 0.3)) * (1.5f);
                    if (wallpaperAlpha < 0) wallpaperAlpha = 0.0f;
                    if (wallpaperAlpha > 1) wallpaperAlpha = 1.0f;
                    wallpaperView.setAlpha(wallpaperAlpha);
                    float alpha = ((float) ((Math.abs(posX) / screenWidth) - 0.8)) * (10.0f);
                    if (alpha < 0) alpha = 0.0f;
                    if (alpha > 1) alpha = 1.0f;
                    arrowContainer.setAlpha(alpha);
                } else if (service.barPosition == 2) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Right bar mirrors the left one, measuring the pulled distance from the
                        // right edge as screenWidth - posX.
                        rootView.setTranslationX(posX);
                    } else {
                        rootView.setTranslationX(posX - (screenWidth - rootView.getWidth()) / 2);
                    }
                    rootView.setTranslationY(0f);
                    rootView.setAlpha(1.0f);
                    float wallpaperAlpha = ((float) ((Math.abs(screenWidth - posX) / screenWidth) - 0.3)) * (1.5f);
                    if (wallpaperAlpha < 0) wallpaperAlpha = 0.0f;
                    if (wallpaperAlpha > 1) wallpaperAlpha = 1.0f;
                    wallpaperView.setAlpha(wallpaperAlpha);
                    float alpha = (float) ((Math.abs((screenWidth - posX) / screenWidth) - 0.8) * 10.0);
                    if (alpha < 0) alpha = 0.0f;
                    if (alpha > 1) alpha = 1.0f;
                    arrowContainer.setAlpha(alpha);
                } else {
                    // Bottom bar example: screen 2400, panel 1600, finger at 1200 gives 1200 -
                    // 2400 + 1600 = 400 px down; a finger higher up, say at 600, gives -200, which
                    // is halved to -100 so the panel moves at half speed past its resting place.
                    float yTranslate = posY - screenHeight + rootView.getHeight();
                    if(yTranslate < 0) {
                        rootView.setTranslationY(yTranslate / 2);
                    }
                    else
                        rootView.setTranslationY(yTranslate);
                    rootView.setTranslationX(0f);
                    rootView.setAlpha(1.0f);
                    // Opacity uses the pulled distance as a share of the panel height: with the
                    // numbers above, 1200 / 1600 = 0.75 gives wallpaper (0.75 - 0.3) * 1.5 = 0.675
                    // and arrow 0, since 0.75 is below 0.8.
                    float wallpaperAlpha = ((float) ((Math.abs(screenHeight - posY) / rootView.getHeight()) - 0.3)) * (1.5f);
                    if (wallpaperAlpha < 0) wallpaperAlpha = 0.0f;
                    if (wallpaperAlpha > 1) wallpaperAlpha = 1.0f;
                    wallpaperView.setAlpha(wallpaperAlpha);
                    float alpha = (float) (((Math.abs(screenHeight - posY) / rootView.getHeight()) - 0.8) * 10.0);
                    if (alpha < 0) alpha = 0.0f;
                    if (alpha > 1) alpha = 1.0f;
                    arrowContainer.setAlpha(alpha);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The service becomes the back-key listener for the open panel.
                setBackButtonListener(service);
                rootView.setAlpha(1.0f);
                if (service.barPosition == 0) {
                    // A downward fling faster than an eighth of the screen height per second
                    // closes the panel, 300 px/s on a 2400 px screen; a null tracker, as after a
                    // release with no movement, also closes it. Slower releases spring the panel
                    // back to 0 with an overshoot and bring the wallpaper and arrow to full
                    // opacity.
                    if (velocityTracker == null || velocityTracker.getYVelocity(pointerId) > screenHeight / 8) {
                        dismissWithAnim();
                    } else {
                        rootView.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(
                                getResources().getInteger(R.integer.cc_anim_in_duration)).start();
                        wallpaperView.animate().alpha(1.0f).start();
                        arrowContainer.animate().alpha(1.0f).start();
                        shown = true;
                    }
                } else if (service.barPosition == 1) {
                    // Left bar: a leftward fling faster than screenWidth / 8 per second, or a null
                    // tracker, closes the panel.
                    if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) < -(screenWidth / 8)) {
                        dismissWithAnim();
                    } else {
                        rootView.animate().translationX(0).setInterpolator(new OvershootInterpolator()).setDuration(
                                getResources().getInteger(R.integer.cc_anim_in_duration)).start();
                        wallpaperView.animate().alpha(1.0f).start();
                        arrowContainer.animate().alpha(1.0f).start();
                        shown = true;
                    }
                } else if(service.barPosition == 2){
                    // Right bar: a rightward fling faster than screenWidth / 8 per second, or a
                    // null tracker, closes the panel.
                    if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) > screenWidth / 8) {
                        dismissWithAnim();
                    } else {
                        rootView.animate().translationX(0).setInterpolator(new OvershootInterpolator()).setDuration(
                                getResources().getInteger(R.integer.cc_anim_in_duration)).start();
                        wallpaperView.animate().alpha(1.0f).start();
                        arrowContainer.animate().alpha(1.0f).start();
                        shown = true;
                    }
                }
                // Cleared so the next gesture starts without samples; a gesture with no MOVE will
                // then find it null and close the panel.
                velocityTracker = null;
                break;
            }

        }

        return super.onTouchEvent(event);
    }

    /**
     * Both calls configure the view's one ViewPropertyAnimator, so X and Y grow together to 1.08
     * over 250 ms.
     */
    public void scaleUp(View view) {
        view.animate().scaleX(1.08f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1.08f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
    }

    public void scaleTo(View view, float scale) {
        view.animate().scaleX(scale).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(scale).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
    }

    public void resetScale(View view) {
        // Cancelling first stops a press animation still running so it can't finish after the
        // reset; the return to full size takes 150 ms.
        view.animate().cancel();
        view.animate().scaleX(1f).setDuration(150).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1f).setDuration(150).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Uses the generic music label when the title is null or empty; the subtitle is set as it is
     * and reselected so its marquee keeps scrolling.
     */
    public void updateMusicText() {
        if (musicFirstText != null && musicSecondText != null) {
            if (service.nowPlaying.title != null && !service.nowPlaying.title.equals("")) {
                musicFirstText.setText(service.nowPlaying.title);
            } else {
                musicFirstText.setText(service.getString(R.string.str_music));
            }
            musicSecondText.setText(service.nowPlaying.subtitle);
            musicSecondText.setSelected(true);
        }
    }

    public void updatePlayButton() {
        // Shows the pause icon while media is playing and the play icon otherwise.
        if (service.nowPlaying.playing)
            playIcon.setImageResource(R.drawable.ic_pause);
        else
            playIcon.setImageResource(R.drawable.ic_play);
    }

    /**
     * Closes the panel before launching. Packages whose name contains com.android.contacts start
     * by explicit component with the given class; others go through appLauncher.launch. A missing
     * activity shows a short Not found toast.
     */
    public void launchApp(String packageName, String className) {
        dismiss();
        BluetoothController appLauncher = controllers.appLauncher;
        Log.d("TEST", "LAUNCH APP " + packageName + " " + className);
        try {
            if (packageName.contains("com.android.contacts")) {
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appLauncher.context.startActivity(intent);
            } else {
                appLauncher.launch(packageName);
            }
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(appLauncher.context, "Not found", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Closes the panel and opens the app picker with the title and the tapped slot index as the
     * extras all_app_title and index_click.
     */
    public void openAllApps(String appName, int index) {
        dismiss();
        Intent intent = new Intent(service, AllAppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("all_app_title", appName);
        intent.putExtra("index_click", index);
        service.startActivity(intent);
    }

    public void setActive(boolean active) { this.active = active; }

    public void setShowed(boolean show) {
        shown = show;
    }

    /**
     * Passes the bitmap, with the fixed values 0.25f and 15, to WallpaperBlurTask, which targets
     * wallpaperView.
     */
    public void setWallpaper(Bitmap bitmap) {
        new WallpaperBlurTask(service, bitmap, 0.25f, 15, wallpaperView).execute();
    }

    /**
     * Reverses the brightness sub-panel: the main panel fades back in, the auto-brightness button
     * and expanded icon hide at once, and the expanded slider plays its exit animation, whose end
     * hides brightnessExpandContainer through animationListener. The small slider is then synced
     * to the system brightness times four.
     */
    public void closeBrightness() {
        arrowContainer.setVisibility(View.VISIBLE);
        rootView.setAlpha(0.0f);
        rootView.setVisibility(View.VISIBLE);
        rootView.animate().
                alpha(1.0f).setDuration(getResources().getInteger(R.integer.brightness_anim_out_duration)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        autoBrightnessContainer.setVisibility(View.GONE);
        brightnessExpandIcon.setVisibility(View.GONE);
        if(DeviceChecker.isTablet(service)) brightnessExpandSeekBar.startAnimation(brightnessOutTablet);

        else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            brightnessExpandSeekBar.startAnimation(brightnessOutLand);
        else
            brightnessExpandSeekBar.startAnimation(brightnessOut);

        BrightnessController brightnessController = controllers.brightness;
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(brightnessController.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        brightnessSeekBar.setProgress(brightness * 4);
    }

    /**
     * Fades the main panel back in and plays the chooser's exit animation, at whose end
     * animationListener hides the chooser. No duration is set here, so the fade uses whatever
     * duration the view's animator already holds.
     */
    public void closeScreenTimeout() {
        rootView.setAlpha(0.0f);
        rootView.setVisibility(View.VISIBLE);
        rootView.animate()
                .alpha(1.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        if(DeviceChecker.isTablet(service))
            screenTimeoutContainer.startAnimation(timeoutOutTablet);

        else if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            screenTimeoutContainer.startAnimation(timeoutOutLand);
        else
            screenTimeoutContainer.startAnimation(timeoutOut);
    }

    /**
     * Hides the expanded icons and labels at once, fades the main panel back in, and runs the
     * shared soundFadeOut on all three sliders, whose end hides soundExpandContainer. The small
     * volume slider is resynced with the same scaling as LoadSettingsTask.
     */
    public void closeSound() {
        musicExpandContainer.setVisibility(View.GONE);
        ringtoneExpandContainer.setVisibility(View.GONE);
        notificationExpandContainer.setVisibility(View.GONE);
        musicExpandTextContainer.setVisibility(View.GONE);
        ringtoneExpandTextContainer.setVisibility(View.GONE);
        notificationExpandTextContainer.setVisibility(View.GONE);
        arrowContainer.setVisibility(View.VISIBLE);
        rootView.setAlpha(0.0f);
        rootView.setVisibility(View.VISIBLE);
        rootView.animate()
                .alpha(1.0f).setDuration(getResources().getInteger(R.integer.brightness_anim_out_duration)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        musicExpandIcon.setVisibility(View.GONE);
        ringtoneExpandIcon.setVisibility(View.GONE);
        notificationExpandIcon.setVisibility(View.GONE);
        ringtoneSeekBar.startAnimation(soundFadeOut);
        musicSeekBar.startAnimation(soundFadeOut);
        notificationSeekBar.startAnimation(soundFadeOut);
        int currentVolumeMusic = controllers.sound.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int mediaVolumePosition = ((volumeSeekBar.getMax() * currentVolumeMusic) / controllers.sound.getMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(mediaVolumePosition);
    }

    /**
     * Does nothing until initData has found a recording slot. A running recording gets the white
     * background, red icon and a blink animation; any other state restores the normal look and
     * stops the blink.
     */
    public void setRecordingView(RecordingState state) {
        if (recordingIndex != -1) {
            if (state == RecordingState.RECORDING) {
                shortcutContainers[recordingIndex].setBackgroundResource(R.drawable.control_item_bg_white);
                shortcutIcons[recordingIndex].setImageResource(R.drawable.ic_action_screen_recording_red);
                shortcutIcons[recordingIndex].startAnimation(AnimationUtils.loadAnimation(service, R.anim.blink));
            } else {
                shortcutContainers[recordingIndex].setBackgroundResource(R.drawable.control_item_bg);
                shortcutIcons[recordingIndex].setImageResource(R.drawable.ic_action_screen_recording);
                shortcutIcons[recordingIndex].clearAnimation();
            }
        }
    }

    /**
     * Enlarges the label at position to 20 sp in the title face and sets the others to 17 sp in
     * the default face; -1 or any value outside 0 to 5 leaves all six at the smaller size.
     */
    public void setScreenTimeoutView(int position) {
        TextView[] textViews = { screenTimeoutText1,  screenTimeoutText2,  screenTimeoutText3,  screenTimeoutText4,  screenTimeoutText5,  screenTimeoutText6 };
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textViews[i].setTypeface(titleTypeface);
            } else {
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textViews[i].setTypeface(defaultTypeface);
            }
        }
    }
}
