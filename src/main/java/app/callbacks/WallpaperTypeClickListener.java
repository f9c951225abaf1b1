/*
 * Handles a choice in the wallpaper type list. Options 0, 3 and 4 are stored directly as
 * "wallpaper_type". Option 1 is stored only if storage permission is already available. Option 2
 * opens BackgroundActivity without storing anything. Whatever was picked, ControlCenterService is
 * then sent the update action.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.privedex.activity.BackgroundActivity;
import com.privedex.activity.MainActivity;
import com.privedex.activity.ScreenShotWallpaperActivity;
import com.privedex.service.ControlCenterService;

import screenshot.ScreenshotController;

import prefs.ConsentManager;

public class WallpaperTypeClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public WallpaperTypeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Called for every choice; its result is not used.
        activity.shouldHideAds();

        // which is the list position; values outside 0 to 4 skip every branch but still reach the
        // service update.
        if (which == 0) {
            dialog.dismiss();
            ConsentManager.getInstance(activity).putInt("wallpaper_type", 0);
        } else if (which == 1) {
            dialog.dismiss();
            // When this returns false, the previously stored type stays in place.
            if (activity.ensureStoragePermission(true)) {
                ConsentManager.getInstance(activity).putInt("wallpaper_type", 1);
            }
        } else if (which == 2) {
            dialog.dismiss();
            // Cleared before BackgroundActivity is opened.
            MainActivity.awaitingPermission = false;
            Intent i = new Intent(activity, BackgroundActivity.class);
            activity.startActivity(i);
        } else if (which == 3) {
            dialog.dismiss();
            ConsentManager.getInstance(activity).putInt("wallpaper_type", 3);
        } else if (which == 4) {
            dialog.dismiss();
            ConsentManager.getInstance(activity).putInt("wallpaper_type", 4);

            // Open the screenshot wallpaper screen when no screenshot is held yet
            ScreenshotController controller = ScreenshotController.getInstance(activity);
            Context c = activity;
            // If a screenshot is already held, the wallpaper screen is not opened.
            if (controller.screenshot == null) {
                Intent screenIntent = new Intent(c, ScreenShotWallpaperActivity.class);
                screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(screenIntent);
            }
        }

        // Tell the control center service about the new wallpaper type
        Context c = activity;
        Intent i = new Intent(c, ControlCenterService.class);
        i.setAction("com.cc.foregroundservice.action.updatewallapper.type");
        // Sent for every option, including 2 and a refused option 1, where the stored type has not
        // changed.
        c.startService(i);
    }
}
