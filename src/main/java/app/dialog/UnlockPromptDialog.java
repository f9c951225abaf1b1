/*
 * Shows the locked-slot prompt with OK and Cancel buttons on a MainActivity.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.appleios.controlcenter.R;
import com.privedex.activity.MainActivity;

import dialogs.VipDialog;

/**
 * Tells the user that a gesture slot is locked; its OK button opens the purchase offer.
 */
public class UnlockPromptDialog extends AlertDialog {

    public UnlockPromptDialog(final MainActivity activity) {
        super(activity);
        setTitle(R.string.unlock_title);
        setMessage(activity.getString(R.string.unlock_message));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK opens the purchase dialog with the Holo no-action-bar dialog theme.
                new VipDialog(activity, android.R.style.Theme_Holo_Dialog_NoActionBar).show();
            }
        });
        // A null listener means Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
