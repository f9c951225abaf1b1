/*
 * Closes the dialog it was given on click and does nothing else. It holds no activity, so it fits
 * any dialog.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the widget promo dialog: closes it.
 */
public final class WidgetCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public WidgetCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
