/*
 * Forwards a click to ActivityPolicy.openPolicyPage with the clicked view; the activity is fixed
 * at construction.
 */
package ui;

import android.view.View;

import com.privedex.meme.ActivityPolicy;

/**
 * Click on the policy link: opens the policy page through the activity.
 */
public final class PolicyLinkListener implements View.OnClickListener {
    public final ActivityPolicy activity;

    public PolicyLinkListener(ActivityPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openPolicyPage(v);
    }
}
