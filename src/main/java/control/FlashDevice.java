/*
 * Wraps CameraManager torch control. The constructor registers a torch callback on the main thread
 * that keeps enabled in step with the system; setFlashEnabled switches the first camera with a
 * flash and sets enabled at once, without waiting for the callback.
 */
package control;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The camera torch. The state is kept here: set at once by setFlashEnabled and kept in step
 * with other apps through the torch callback.
 */
public class FlashDevice {

    public CameraManager cameraManager;
    public boolean enabled;

    public FlashDevice(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean on) {
                // A change on any camera overwrites enabled, whichever camera id reports it.
                enabled = on;
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public boolean isFlashEnabled() {
        return enabled;
    }

    /**
     * Does nothing on a device without a flash unit.
     */
    public void setFlashEnabled(boolean on) {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // A null availability counts as no flash.
                if (hasFlash != null && hasFlash) {
                    cameraManager.setTorchMode(id, on);
                    enabled = on;
                    // Only the first camera with a flash is switched.
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
