/*
 * A click listener that either dismisses a dialog or confirms the language picked in
 * LanguageActivity. Kinds 0 and 1 dismiss the dialog. Any other kind, including 2 from the
 * activity constructor, saves and applies activity.selectedLanguage, starts MainActivity and
 * finishes the language screen.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.DialogHelper;

import com.appleios.controlcenter.R;
import com.privedex.activity.MainActivity;
import com.privedex.meme.LanguageActivity;

import prefs.ConsentManager;

public final class LanguageConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LanguageConfirmClickListener(LanguageActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    /**
     * kind must be 0 or 1 here, because any other value reaches the activity branch and the cast
     * of the Dialog target fails.
     */
    public LanguageConfirmClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                break;
            case 1:
                ((Dialog) target).dismiss();
                break;
            default:
                LanguageActivity activity = (LanguageActivity) target;
                // The choice is saved before it is applied and before the screen changes.
                ConsentManager.saveLanguage(activity, activity.selectedLanguage);
                DialogHelper.applyLanguage(activity.selectedLanguage, activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings up MainActivity and clears any activities above
                // an existing instance in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // No restart toast is shown on the first launch.
                if (!activity.isFirstLaunch) {
                    Toast.makeText(activity, activity.getString(R.string.restart_to_apply), Toast.LENGTH_LONG).show();
                }
                // The guard skips finish() when the activity is already finishing or destroyed.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
                break;
        }
    }
}
