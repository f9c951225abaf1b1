/*
 * Obtains screen-capture consent once and keeps it in the ScreenshotController singleton, so later
 * runs skip the prompt. Both paths end in captureAndFinish. It closes this activity and, 500 ms
 * later on the main thread, marks the next frame for saving and triggers a capture.
 */
package com.privedex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.billing.ToastHelper;

import screenshot.ScreenshotController;

/**
 * Takes one screenshot and saves it. Screen-capture consent is asked for unless
 * ScreenshotController already holds it. The frame is taken half a second after this screen
 * closes, so neither it nor the consent dialog is in the picture.
 */
public class ScreenShotActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ScreenshotController.getInstance(this).resultData != null) {
            captureAndFinish();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            // 101 is the request code that onActivityResult checks. If no activity handles the
            // consent intent, the screen simply closes.
            startActivityForResult(manager.createScreenCaptureIntent(), 101);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 101) return;
        if (resultCode != RESULT_OK) {
            // A refusal stores nothing in the controller, so the next run asks again.
            ToastHelper.showToast(this, "Permission Denied", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        ScreenshotController controller = ScreenshotController.getInstance(this);
        controller.resultCode = resultCode;
        controller.resultData = data;
        captureAndFinish();
    }

    public void captureAndFinish() {
        final ScreenshotController controller = ScreenshotController.getInstance(this);
        // The controller is fetched before finish, so the delayed task does not need this
        // activity.
        finish();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set just before capture, in the same main-thread task, so nothing
                // else can run between the two.
                controller.saveNext = true;
                controller.capture();
            }
        }, 500);
    }
}
