package control;

import android.content.Context;

/**
 * Holds the torch; callers cast device to FlashDevice.
 */
public class FlashController {

    public Context context;
    public Object device;

    public FlashController(Context context) {
        this.context = context;
        device = new FlashDevice(context);
    }
}
