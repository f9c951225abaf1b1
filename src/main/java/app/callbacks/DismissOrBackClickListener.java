/*
 * One click listener that either dismisses a dialog or sends a back press to a LanguageActivity,
 * depending on which constructor built it.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.privedex.meme.LanguageActivity;

public final class DismissOrBackClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * 0 means target holds a Dialog and 1 means a LanguageActivity; the switch sends every value
     * other than 0 to the activity branch.
     */
    public final int kind;

    public DismissOrBackClickListener(Dialog dialog) {
        this.kind = 0;
        this.target = dialog;
    }

    public DismissOrBackClickListener(LanguageActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
            default:
                LanguageActivity activity = (LanguageActivity) target;
                activity.onBackPressed();
                break;
        }
    }
}
