/*
 * A size-change listener tied to PosSizeSettingActivity; it only stores the activity and declares
 * no methods of its own.
 */
package app.callbacks;

import com.privedex.activity.PosSizeSettingActivity;

import dialogs.PosSizeCallbacks;

public class PosSizeSettingCallback implements PosSizeCallbacks.SizeChangeListener {

    public final PosSizeSettingActivity activity;

    public PosSizeSettingCallback(PosSizeSettingActivity activity) {
        this.activity = activity;
    }
}
