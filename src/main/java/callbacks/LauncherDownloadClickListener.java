/*
 * Click handler that opens a store listing through the given activity and then dismisses the
 * dialog it was built for.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privedex.activity.MainActivity;

/**
 * Download button of the launcher promo dialog: opens the companion app's store page and closes
 * the dialog.
 */
public final class LauncherDownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public LauncherDownloadClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.launcher"));
        // The new-task flag lets the listing open outside this app's back stack instead of
        // stacking above MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Dismissing after startActivity means returning to the app shows the screen without the
        // promo dialog.
        dialog.dismiss();
    }
}
