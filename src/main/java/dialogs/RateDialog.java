package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.appleios.controlcenter.R;

import app.billing.DeviceChecker;

import prefs.ConsentManager;

/**
 * Asks the user to rate the app; the constructor shows it. "Rate" opens the app's store page and
 * stores is_rate, so it is not asked again; "Later" only closes it. Opened from the service, the
 * dialog is an overlay window.
 */
public class RateDialog {

    public AlertDialog dialog;

    public RateDialog(final Context context) {
        dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ConsentManager.getInstance(context).putBoolean("is_rate", true);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .create();
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(DeviceChecker.isAtLeastO() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
        }
        dialog.show();
    }
}
