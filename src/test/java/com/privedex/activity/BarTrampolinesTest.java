/*
 * Covers the boot receiver and the small activities that pass commands to ControlCenterService.
 * Each activity either starts the service with an intent and finishes, or asks for a permission
 * and routes the answer. Robolectric records service starts without running them, so each test
 * takes the recorded intent and delivers it to a ServiceController by hand, then inspects the
 * window manager's views. setUp grants overlay permission and clears static singletons so that
 * tests do not see each other's state.
 */
package com.privedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.privedex.service.AutoStart;
import com.privedex.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.billing.ToastHelper;
import control.ActionController;
import prefs.ConsentManager;
import screenshot.ScreenshotController;

@RunWith(RobolectricTestRunner.class)
public class BarTrampolinesTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is on by default; single tests switch it off to check that branch.
        ShadowSettings.setCanDrawOverlays(true);
        // Static state outlives a test, so it is reset before each one.
        ActionController.instance = null;
        ToastHelper.currentToast = null;
        ScreenshotController.getInstance(app).resultData = null;
    }

    @Test
    public void bootStartsServiceOnlyWhenEnabledWithOverlayPermission() {
        // Disabled in preferences: no service start.
        ConsentManager.getInstance(app).putBoolean("is_enable", false);
        new AutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService removes the intent it returns, so each null proves that this
        // receiver call started nothing.
        assertNull(shadowOf(app).getNextStartedService());

        ConsentManager.getInstance(app).putBoolean("is_enable", true);
        // Enabled but without overlay permission: still no start.
        ShadowSettings.setCanDrawOverlays(false);
        new AutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        new AutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        // The service is started with the startforeground action, the same action the next test
        // delivers.
        assertEquals("com.cc.foregroundservice.action.startforeground", started.getAction());
    }

    @Test
    public void hideRemovesBarAndShowPutsItBack() {
        // create, then startCommand with startId 1, delivers the startforeground action, which
        // adds the floating icon to the window manager.
        ServiceController<ControlCenterService> c = Robolectric.buildService(ControlCenterService.class,
                new Intent(app, ControlCenterService.class).setAction("com.cc.foregroundservice.action.startforeground"))
                .create().startCommand(0, 1);
        // The shadow window manager lists every view added to it, which shows what the service
        // currently displays.
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().contains(c.get().floatingIconView));

        Activity hide = Robolectric.setupActivity(HideIconActivity.class);
        // HideIconActivity finishes at once after starting the service; its intent is delivered by
        // hand below with startId 2.
        assertTrue(hide.isFinishing());
        c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(wm.getViews().contains(c.get().floatingIconView));
        // Hiding removes only the floating icon. The control center view stays added, and the
        // service stays in the foreground with notification 101.
        assertTrue(wm.getViews().contains(c.get().controlCenterView));
        assertEquals(101, shadowOf(c.get()).getLastForegroundNotificationId());

        Robolectric.setupActivity(ShowIconActivity.class);
        // ShowIconActivity's intent, delivered with startId 3, puts the icon back.
        c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(wm.getViews().contains(c.get().floatingIconView));

        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, ShowIconActivity finishes without starting the service.
        assertTrue(Robolectric.setupActivity(ShowIconActivity.class).isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void requestPermissionActivityAsksAndRoutesTheAnswer() {
        Intent intent = new Intent(app, RequestPermissionActivity.class)
                .putExtra("permission_extra", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup requests the permission named in permission_extra with request code 15.
        RequestPermissionActivity a = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Robolectric only records the request, so the grant is fed in directly.
        a.onRequestPermissionsResult(15, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Last started first: finish() starts ShowIconActivity after ScreenShotActivity.
        assertEquals(ShowIconActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ScreenShotActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A fresh activity for the denied branch, reusing the first request's permission array.
        a = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        a.onRequestPermissionsResult(15, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission request was denied", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowIconActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenShotWallpaperActivityStoresConsent() {
        // setup asks for consent through a start for result with request code 100.
        ScreenShotWallpaperActivity a = Robolectric.setupActivity(ScreenShotWallpaperActivity.class);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        // A cancel stores nothing in ScreenshotController and shows a toast.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(ScreenshotController.getInstance(app).resultData);

        a = Robolectric.setupActivity(ScreenShotWallpaperActivity.class);
        Intent data = new Intent("consent");
        // On OK, the very Intent returned is kept along with the result code, and the activity
        // finishes.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        assertSame(data, ScreenshotController.getInstance(app).resultData);
        assertEquals(Activity.RESULT_OK, ScreenshotController.getInstance(app).resultCode);
        assertTrue(a.isFinishing());

        // With consent already stored in the shared ScreenshotController, a new launch finishes
        // without asking again.
        a = Robolectric.setupActivity(ScreenShotWallpaperActivity.class);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
