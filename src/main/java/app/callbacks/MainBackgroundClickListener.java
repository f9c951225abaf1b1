/*
 * A dialog button listener that asks MainActivity to ensure storage permission, passing false; the
 * button index is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.privedex.activity.MainActivity;

public class MainBackgroundClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainBackgroundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.ensureStoragePermission(false);
    }
}
