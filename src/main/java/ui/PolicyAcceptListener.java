/*
 * Forwards a click to ActivityPolicy.showPolicyDialog with the clicked view; the activity is fixed
 * at construction.
 */
package ui;

import android.view.View;

import com.privedex.meme.ActivityPolicy;

/**
 * Click on OK: the activity opens the consent dialog with its box unticked.
 */
public final class PolicyAcceptListener implements View.OnClickListener {
    public final ActivityPolicy activity;

    public PolicyAcceptListener(ActivityPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPolicyDialog(v);
    }
}
