/*
 * Obtains the user's consent for screen capture through MediaProjectionManager. It stores the
 * result code and data on the shared ScreenshotController instance so later captures can reuse
 * them. When consent is already stored it finishes at once. A capture starts right away only when
 * the intent flags the call as coming from settings.
 */
package com.privedex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.billing.ToastHelper;

import screenshot.ScreenshotController;

public class ScreenShotWallpaperActivity extends Activity {

    /**
     * Read from the boolean extra keyed "ScreenShotWallpaperActivity". It is read before any early
     * finish, so it is set even when no prompt is shown.
     */
    public boolean fromSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getIntent() != null) {
            fromSettings = getIntent().getBooleanExtra("ScreenShotWallpaperActivity", false);
        }

        // Consent data already held by the controller makes the prompt unnecessary, so the
        // activity closes without asking again.
        if (ScreenshotController.getInstance(this).resultData != null) {
            finish();
            return;
        }

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            // If no activity can handle the capture intent, the activity just finishes and no
            // consent is recorded.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            Log.e("TEST", "onActivityResult " + resultCode + " " + (data != null));
            if (resultCode != RESULT_OK) {
                ToastHelper.showToast(this, "Permission Denied", Toast.LENGTH_SHORT);
                finish();
                return;
            }

            ScreenshotController controller = ScreenshotController.getInstance(this);
            // The code and data are kept on the controller singleton so they outlive this
            // short-lived activity.
            controller.resultCode = resultCode;
            controller.resultData = data;

            // Consent given from elsewhere is only stored; capture starts here only for the
            // settings flow.
            if (fromSettings) {
                ScreenshotController.getInstance(this).startCapture();
            }

            finish();
            Log.e("TEST", "onActivityResult " + resultCode + " " + (data != null));
        }
    }
}
