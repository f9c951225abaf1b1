package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import app.billing.PermissionChecker;
import app.billing.SettingsCallbacks;

import com.appleios.controlcenter.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.privedex.SmartApplication;
import com.privedex.activity.MainActivity;
import com.privedex.activity.PosSizeSettingActivity;
import com.privedex.activity.RequestPermissionActivity;
import com.privedex.activity.SplashActivity;
import com.privedex.meme.LanguageActivity;
import com.privedex.service.NotificationService;

import java.util.Locale;

import model.ActionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Rules the shared classes hold for the jobs: one store, real permission state, slots, ad completion. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        Locale.setDefault(locale);
        InterstitialAd.testFill = false;
        SettingsCallbacks.interstitialAd = null;
        SettingsCallbacks.activity = null;
        MainActivity.isPremium = false;
    }

    private String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // The splash reads the raw file: the premium flag and the language saved through ConsentManager
    // decide its route, and the saved language is applied to the screen.
    @Test
    public void splashReadsWhatConsentManagerWrote() {
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("apply_policy", true).commit();
        ConsentManager.getInstance(app).putBoolean("is_premium", true);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LanguageActivity.class.getName(), started(first));

        ConsentManager.saveLanguage(app, "es");
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(next));
        assertEquals("es", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void permissionChecksAnswerFromSystemState() {
        writeSettings(AppOpsManager.MODE_IGNORED);
        // Not left unset: NotificationManagerCompat keeps its last list until the value changes.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        assertFalse(PermissionChecker.hasOverlayPermission(app));
        assertFalse(PermissionChecker.canWriteSettings(app));
        assertFalse(PermissionChecker.hasPermission(app, Manifest.permission.CAMERA));
        assertFalse(PermissionChecker.hasNotificationAccess(app));
        assertFalse(PermissionChecker.hasPolicyAccess(app));

        ShadowSettings.setCanDrawOverlays(true);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);

        assertTrue(PermissionChecker.hasOverlayPermission(app));
        assertTrue(PermissionChecker.canWriteSettings(app));
        assertTrue(PermissionChecker.hasPermission(app, Manifest.permission.CAMERA));
        assertTrue(PermissionChecker.hasNotificationAccess(app));
        assertTrue(PermissionChecker.hasPolicyAccess(app));
    }

    private void writeSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    // A tile without its permission asks through RequestPermissionActivity.
    @Test
    public void permissionRequestGoesThroughRequestPermissionActivity() {
        PermissionChecker.requestPermission(app, Manifest.permission.CAMERA);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, intent.getStringExtra("permission_extra"));
    }

    @Test
    public void loadItemsReturnsWhatSaveItemStored() {
        SmartApplication application = (SmartApplication) app;
        application.loadItems();
        assertEquals(8, application.actionItems.size());
        ActionItem item = new ActionItem();
        item.actionId = 2000;
        item.packageName = app.getPackageName();
        item.className = "";
        application.saveItem(3, item);
        application.actionItems = null;
        application.loadItems();
        ActionItem back = application.actionItems.get(3);
        assertEquals(2000, back.actionId);
        assertEquals(app.getPackageName(), back.packageName);
        assertNotNull(back.icon);
    }

    // A settings row opens its screen after the interstitial closes, or at once without one.
    @Test
    public void showAdEndsInOnComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] done = {0};
        SettingsCallbacks.LaunchCallback callback = new SettingsCallbacks.LaunchCallback() {
            @Override
            public void onComplete() {
                done[0]++;
            }
        };
        assertFalse(SettingsCallbacks.showAd(callback, activity));
        assertEquals(1, done[0]);

        InterstitialAd.testFill = true;
        SettingsCallbacks.activity = activity;
        SettingsCallbacks.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsCallbacks.showAd(callback, activity));
        assertEquals(1, done[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, done[0]);
    }

    // Premium users get no interstitial: a settings row opens its screen at once.
    @Test
    public void premiumSettingsRowOpensItsScreen() {
        ConsentManager.getInstance(app).putBoolean("is_premium", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.cc_position_setting_container).performClick();
        assertEquals(PosSizeSettingActivity.class.getName(), started(main));
    }
}
