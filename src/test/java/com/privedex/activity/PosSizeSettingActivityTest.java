/*
 * Tests for PosSizeSettingActivity working with a running ControlCenterService. Robolectric only
 * records startService calls. deliver() therefore takes each intent the screen sent and passes it
 * to the same service controller, so the service reacts as it would on a device. setUp starts the
 * service with startforeground, opens the screen and consumes the setup-mode-on intent that
 * opening sends. The tests then move sliders, pick a colour or a side, and check both the stored
 * ConsentManager values and the floating bar's window layout params inside the service.
 */
package com.privedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.appleios.controlcenter.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.privedex.service.ControlCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import dialogs.PosSizeCallbacks;
import prefs.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class PosSizeSettingActivityTest {
    Application app;
    ConsentManager prefs;
    ServiceController<ControlCenterService> service;
    ActivityController<PosSizeSettingActivity> screen;
    PosSizeSettingActivity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ConsentManager.getInstance(app);
        // Both grants are set before the service is created, since the service starts here rather
        // than in the tests.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // Creates the service and runs startforeground with startId 1; later deliveries reuse this
        // same instance with startId 2.
        service = Robolectric.buildService(ControlCenterService.class,
                new Intent(app, ControlCenterService.class).setAction("com.cc.foregroundservice.action.startforeground"))
                .create().startCommand(0, 1);
        screen = Robolectric.buildActivity(PosSizeSettingActivity.class).setup();
        a = screen.get();
        // Opening the screen must send setup mode on as its first service intent. Consuming it
        // here leaves the queue empty for each test.
        assertEquals("com.controlcenter.action.setup.mode.on", deliver());
    }

    @After
    public void reset() {
        MaxNativeAdLoader.testFill = false;
        MainActivity.isPremium = false;
    }

    /** Hands the next intent the screen sent to the running service; returns its action. */
    String deliver() {
        Intent sent = shadowOf(app).getNextStartedService();
        // Sends the intent to the running service instead of starting a new one, so its state
        // carries from step to step.
        service.withIntent(sent).startCommand(0, 2);
        return sent.getAction();
    }

    WindowManager.LayoutParams bar() {
        // The floating icon view's live window params, which the service rewrites when settings
        // change.
        return (WindowManager.LayoutParams) service.get().floatingIconView.getLayoutParams();
    }

    void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // Calls onStopTrackingTouch directly, as a finger lift would. Each release must send
        // exactly one startforeground, which is consumed here.
        a.seekBarListener.onStopTrackingTouch(bar);
        assertEquals("com.cc.foregroundservice.action.startforeground", deliver());
    }

    @Test
    public void slidersStoreAndServiceRelaysBarInSetupMode() {
        assertTrue(service.get().floatingIconView.isMoveToSetting);
        // Each progress is stored times five: 20→100, 10→50, 4→20, 16→80. The width label shows
        // the stored value as "100%".
        release(a.widthSeekBar, 20);
        release(a.heightSeekBar, 10);
        release(a.marginSeekBar, 4);
        release(a.opacitySeekBar, 16);
        assertEquals(100, prefs.getInt("floatingview_width", 0));
        assertEquals(50, prefs.getInt("floatingview_height", 0));
        assertEquals(20, prefs.getInt("floatingview_margin", 0));
        assertEquals(80, prefs.getInt("floatingview_opacity", 0));
        assertEquals("100%", a.widthText.getText().toString());

        Resources res = app.getResources();
        // The expected margin is floating_view_margin_dp times 2 times the density, cut to int
        // before it is added.
        int margin = (int) (res.getInteger(R.integer.floating_view_margin_dp) * 2 * res.getDisplayMetrics().density);
        // At width 100 the params' height equals chathead_size_w. At height 50 the width is half
        // of chathead_size_h plus the margin.
        assertEquals((int) res.getDimension(R.dimen.chathead_size_w), bar().height);
        assertEquals((int) (0.5f * res.getDimension(R.dimen.chathead_size_h)) + margin, bar().width);
        // Opacity 80 becomes window alpha 0.8.
        assertEquals(0.8f, bar().alpha, 0.001f);

        // Pausing and stopping the screen sends setup.mod.off, and the service clears
        // isMoveToSetting.
        screen.pause().stop();
        assertEquals("com.controlcenter.action.setup.mod.off", deliver());
        assertFalse(service.get().floatingIconView.isMoveToSetting);
    }

    @Test
    public void colourPickStoredPreviewedAndTinted() {
        a.findViewById(R.id.main_color_setting_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PosSizeCallbacks && dialog.isShowing());
        ViewGroup swatches = dialog.findViewById(R.id.ll_bar_colors);
        // The fifth swatch is expected to give 0xFFFF0000. It is stored, kept in color, shown on
        // the preview card, and it closes the dialog.
        swatches.getChildAt(4).performClick();
        int red = 0xFFFF0000;
        assertEquals(red, prefs.getInt("color", 0));
        assertEquals(red, a.color);
        assertEquals(red, a.colorPreview.getCardBackgroundColor().getDefaultColor());
        assertFalse(dialog.isShowing());
        assertEquals("com.cc.foregroundservice.action.startforeground", deliver());
        // After delivery the service tints barImage's GradientDrawable with the stored colour.
        assertEquals(red, ((GradientDrawable) service.get().barImage.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void sideChoiceStoredAndBarMoves() {
        // Left stores 1, shows only the left icon, and after delivery puts the bar's x at
        // edgeOffset.
        a.findViewById(R.id.cc_pos_left_container).performClick();
        assertEquals(1, prefs.getInt("bar_position", 2));
        assertEquals(View.VISIBLE, a.leftIcon.getVisibility());
        assertEquals(View.GONE, a.rightIcon.getVisibility());
        deliver();
        assertEquals(1, service.get().floatingIconView.position);
        assertEquals(service.get().floatingIconView.edgeOffset, bar().x);

        // Bottom stores 0 and puts y at edgeOffset, and the bar becomes wider than it is tall.
        a.findViewById(R.id.cc_pos_bottom_container).performClick();
        assertEquals(0, prefs.getInt("bar_position", 2));
        deliver();
        assertEquals(service.get().floatingIconView.edgeOffset, bar().y);
        assertTrue(bar().width > bar().height);
    }

    @Test
    public void nativeAdPlaceholdersFillAndPremium() {
        // Without a fill, both the shimmer and the house placeholder stay visible after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shimmer_ad_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.house_ad_container).getVisibility());

        MaxNativeAdLoader.testFill = true;
        // With a MAX fill, both placeholders hide and a MaxNativeAdView becomes the container's
        // first child.
        PosSizeSettingActivity b = Robolectric.buildActivity(PosSizeSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, b.findViewById(R.id.shimmer_ad_container).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.house_ad_container).getVisibility());
        assertTrue(((ViewGroup) b.findViewById(R.id.applovin_ads_container)).getChildAt(0) instanceof MaxNativeAdView);
        assertNotNull(b.nativeAd);

        // A premium user gets the whole ad area hidden.
        MainActivity.isPremium = true;
        PosSizeSettingActivity c = Robolectric.buildActivity(PosSizeSettingActivity.class).setup().get();
        assertEquals(View.GONE, c.findViewById(R.id.root_ads_container).getVisibility());
    }
}
