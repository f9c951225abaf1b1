/*
 * Creates the torch wrapper at construction and exposes it as an untyped field.
 */
package control;

import android.content.Context;

/**
 * Holds the torch; callers cast device to FlashDevice.
 */
public class FlashController {

    public Object device;

    public FlashController(Context context) {
        device = new FlashDevice(context);
    }
}
