/*
 * Static helpers that check the app's special access rights and open the system screens that grant
 * them. Each check returns true below Android 6 (M), where these rights are granted at install.
 * Each request adds FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-activity context such
 * as a service. The class also holds the code that hides the ad placeholder.
 */
package app.billing;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.appleios.controlcenter.R;
import com.privedex.activity.RequestPermissionActivity;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Answers whether the app holds the permissions its jobs need, and opens the screens that grant
 * them. Requests from the panel run in the service, so they start a new task.
 */
public class PermissionChecker {

    /**
     * Write-settings access (brightness, screen timeout, rotation lock).
     */
    public static boolean canWriteSettings(Context context) {
        // Before API 23, write-settings access was granted at install, so no runtime check is
        // made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasPermission(Context context) {
        return canWriteSettings(context);
    }

    public static void requestPermission(Context context) {
        // The "package:" URI opens the settings page for this app rather than the general list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so denied and never-asked both give false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks through RequestPermissionActivity, which reads the permission from "permission_extra".
     */
    public static void requestPermission(Context context, String permission) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        // The key must match the one RequestPermissionActivity reads, or it receives no
        // permission.
        intent.putExtra("permission_extra", permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasOverlayPermission(Context context) {
        // The overlay right, needed to draw the panel over other apps, only exists as a runtime
        // grant from API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the app is an enabled notification listener.
     */
    public static boolean hasNotificationAccess(Context context) {
        // The check matches package names, so any enabled listener in this package counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Do-not-disturb access, needed to change the ringer mode.
     */
    public static boolean hasPolicyAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reports the do-not-disturb grant made on the system's policy access screen.
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    public static boolean hasRingerPermission(Context context) {
        return hasPolicyAccess(context);
    }

    public static void prepareWindowManager(WindowManager windowManager) {
    }

    /**
     * Hides the shimmer placeholder of the ad block (the house ad is hidden by HouseAdHelper).
     */
    public static void applyPremium(Activity activity) {
        // Returns null on screens without this container, and the null check keeps those screens
        // safe to pass.
        View shimmer = activity.findViewById(R.id.shimmer_ad_container);
        if (shimmer != null) {
            // The animation is stopped before hiding so that it does not keep running on a view
            // that is gone.
            if (shimmer instanceof ShimmerLayout) {
                ((ShimmerLayout) shimmer).stopShimmerAnimation();
            }
            // GONE removes the placeholder from layout, so it takes no space.
            shimmer.setVisibility(View.GONE);
        }
    }

    public static void checkPermissions(Activity activity) {
        // Only hides the ad placeholder and checks no permission.
        applyPremium(activity);
    }
}
