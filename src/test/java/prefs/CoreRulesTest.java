/*
 * Robolectric tests that PermissionChecker answers from live system state, that its request starts
 * RequestPermissionActivity, and that SmartApplication's action slots survive a save and a reload.
 * The first test denies every source, asserts that all five checks are false, then grants each
 * source through its shadow or a secure setting and asserts that all five turn true, so no check
 * can pass with a fixed answer. The third test casts the test application to SmartApplication, so
 * it fails at once unless that class is the application under test.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import app.billing.PermissionChecker;

import com.privedex.SmartApplication;
import com.privedex.activity.RequestPermissionActivity;
import com.privedex.service.NotificationService;

import model.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Rules the shared classes hold for the jobs: real permission state and the stored slots. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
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

        // Overlay state is set through a static ShadowSettings flag, while the other grants go to
        // this application's own services, permissions and secure settings.
        ShadowSettings.setCanDrawOverlays(true);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The listener list holds this app's NotificationService component in flattened form, so
        // the check passes only if it matches that exact component.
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
        // This test fixes the extra key, so renaming the key in PermissionChecker breaks the test.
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
        // Dropping the list means the values checked below can only come from the reload.
        application.actionItems = null;
        application.loadItems();
        ActionItem back = application.actionItems.get(3);
        assertEquals(2000, back.actionId);
        assertEquals(app.getPackageName(), back.packageName);
        // The test never sets an icon itself, so a non-null icon shows that the load side fills
        // one in.
        assertNotNull(back.icon);
    }
}
