/*
 * Runs only long enough to get the user's screen-capture consent: it finishes at once when a
 * recording already runs, otherwise it launches the system capture prompt and finishes after the
 * answer. On consent, startRecording builds a MediaRecorder from the stored setting indexes,
 * points a mirroring virtual display at its surface and starts it. All recording objects live in
 * static fields so stopRecording can later tear them down from the stop broadcast or the
 * projection's end callback; a non-null recorder is the one mark that a recording runs.
 */
package com.privedex.screenrecording;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.billing.ToastHelper;
import prefs.ConsentManager;

/**
 * Asks for screen-capture consent and starts recording the screen into an MP4 file in the app's
 * movies folder. The recording outlives this screen: it is held in static fields and stops on
 * the panel's stop action or when the projection ends. Start and stop are broadcast to the
 * service, which shows the state on the panel.
 */
public class ScreenRecordActivity extends Activity {

    /**
     * The recording settings index_video_res, index_video_bitrate and index_video_frame are
     * positions in these arrays. Resolution is the short side in pixels; the long side follows the
     * screen's shape, and a screen smaller than the choice is recorded at its own size.
     */
    public static final int[] VIDEO_RESOLUTIONS = {1080, 720, 480, 360};
    /**
     * Bits per second; index 0 is 8 Mbps.
     */
    public static final int[] VIDEO_BITRATES = {8000000, 4000000, 2000000, 1000000};
    /**
     * Frames per second, not in ascending order: index 0 is 30 and index 1 is 60.
     */
    public static final int[] VIDEO_FRAME_RATES = {30, 60, 24, 15};

    /**
     * Announced after a recording starts and after every stop.
     */
    public static final String ACTION_STARTED = "com.assistivetouch.screenrecorder.services.action.startrecording";
    public static final String ACTION_STOPPED = "com.assistivetouch.screenrecorder.services.action.stoprecording";
    /**
     * The only action the stop receiver listens for; on Android 13 and later the receiver is
     * registered as not exported.
     */
    public static final String ACTION_STOP = "com.appleios.controlcenter.action.STOP";

    public static MediaProjection projection;
    public static MediaRecorder recorder;
    public static VirtualDisplay virtualDisplay;
    /**
     * Registered in startRecording and unregistered in stopRecording, both with the context
     * captured at start.
     */
    public static BroadcastReceiver stopReceiver;
    public static File outputFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recording is already running: nothing to start.
        if (recorder != null) {
            finish();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            // Request code 300 ties the answer to onActivityResult.
            startActivityForResult(manager.createScreenCaptureIntent(), 300);
        } catch (ActivityNotFoundException e) {
            // No capture prompt on this device: the screen closes without recording.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers to other request codes are ignored and do not finish the screen.
        if (requestCode != 300) return;
        if (resultCode != RESULT_OK) {
            ToastHelper.showToast(this, "Permission Denied", Toast.LENGTH_SHORT);
        } else {
            // The application context is passed because the recording, its receiver and its
            // callback outlive this activity, which finishes right after.
            startRecording(getApplicationContext(), resultCode, data);
        }
        finish();
    }

    /**
     * Does nothing when the consent gives no projection.
     */
    public static void startRecording(final Context context, int resultCode, Intent data) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            // A call that throws is treated the same as getting no projection.
            projection = manager.getMediaProjection(resultCode, data);
        } catch (RuntimeException e) {
            projection = null;
        }
        if (projection == null) return;

        ConsentManager prefs = ConsentManager.getInstance(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // Shrinks the screen so its short side matches the chosen resolution and never enlarges
        // it; a 1440x3120 screen at 720 gives scale 0.5 and a 720x1560 video, while a 720x1600
        // screen at 1080 keeps scale 1.
        float scale = Math.min(1f, (float) VIDEO_RESOLUTIONS[prefs.getInt("index_video_res", 0)]
                / Math.min(metrics.widthPixels, metrics.heightPixels));
        // Encoders want even sizes.
        int width = (int) (metrics.widthPixels * scale) & ~1;
        int height = (int) (metrics.heightPixels * scale) & ~1;

        // Named by the current time in ms, so each recording gets its own file in the app's
        // external movies folder.
        outputFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ScreenRecord_" + System.currentTimeMillis() + ".mp4");
        // Android 12 and later use the context constructor; older versions use the no-argument
        // one.
        recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(context) : new MediaRecorder();
        try {
            // The calls run in the order MediaRecorder requires: source, then format, then file
            // and encoder settings, then prepare.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoEncodingBitRate(VIDEO_BITRATES[prefs.getInt("index_video_bitrate", 0)]);
            recorder.setVideoFrameRate(VIDEO_FRAME_RATES[prefs.getInt("index_video_frame", 0)]);
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Tears down the recorder and the projection just obtained; this path also broadcasts
            // the stop.
            stopRecording(context);
            return;
        }
        // The callback runs on the main thread; when the system or the user ends the projection,
        // the recording stops the same way as from the panel.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecording(context);
            }
        }, new Handler(Looper.getMainLooper()));
        // The display has the recorder's size and draws into the recorder's input surface, which
        // exists only after prepare.
        virtualDisplay = projection.createVirtualDisplay("ScreenRecord", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        // Started only once the display feeds the surface.
        recorder.start();

        // The receiver stops with the context captured here, not the one onReceive gets, so
        // register and unregister use the same context.
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                stopRecording(context);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(stopReceiver, filter);
        }
        // Sent last, after the recorder runs and the stop path is in place.
        context.sendBroadcast(new Intent(ACTION_STARTED));
    }

    /**
     * Ends the recording, finishes the file and tells the service. Does nothing when no recording
     * runs.
     */
    public static void stopRecording(Context context) {
        // A second call, e.g. from both the stop broadcast and the projection callback, returns
        // here.
        if (recorder == null) return;
        if (stopReceiver != null) {
            // Cleared right away so a later call cannot unregister it twice.
            context.unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when nothing was recorded yet; the file is then empty.
        }
        // Released whether or not stop succeeded.
        recorder.release();
        recorder = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // The field is cleared before stop() because stopping the projection fires its onStop
        // callback, which calls this method again; recorder is already null by then, so that call
        // returns at once.
        MediaProjection ended = projection;
        projection = null;
        if (ended != null) ended.stop();
        context.sendBroadcast(new Intent(ACTION_STOPPED));
    }
}
