package app.callbacks;

import android.content.DialogInterface;

import com.privedex.activity.MainActivity;

/**
 * The activity argument is ignored, so every instance behaves the same.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(MainActivity activity) {
        // No implementation needed, just an empty listener for dialogs
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing when a dialog button is clicked
    }
}
