/*
 * Inflates the policy consent layout into itself and stays hidden until the hosting screen makes
 * it visible. The close link only forwards to the PolicyResult given through setPolicyResult, so
 * that must be set before the user can tap it. The accept link does nothing unless the agree box
 * is ticked; then it saves the apply_policy flag, starts SplashActivity and finishes the hosting
 * activity, so the view needs an Activity as its context.
 */
package com.privedex.meme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.appleios.controlcenter.R;
import com.privedex.activity.SplashActivity;

/**
 * Consent overlay of the policy screen. It starts GONE; ActivityPolicy.showPolicyDialog shows it. Close
 * reports to the PolicyResult; accept with the box ticked stores apply_policy and goes back into
 * the launch route through the splash.
 */
public class ViewPolicy extends FrameLayout {
    public CheckBox policyCheckBox;
    public PolicyResult policyResult;

    public interface PolicyResult {
        void onClose();
    }

    public ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_policy, this, true);
        // Hidden from the start, whatever visibility the layout itself declares.
        setVisibility(View.GONE);
        policyCheckBox = findViewById(R.id.cb_policy_agree);
        findViewById(R.id.tv_policy_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects setPolicyResult to have been called before the first tap.
                policyResult.onClose();
            }
        });
        findViewById(R.id.tv_policy_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyCheckBox.isChecked()) {
                    // Same file and key that SplashActivity reads.
                    getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("apply_policy", true).apply();
                    // The cast holds only when the view was inflated with an Activity as its
                    // context.
                    Activity activity = (Activity) getContext();
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                    activity.finish();
                }
            }
        });
    }

    public void setPolicyResult(PolicyResult policyResult) {
        this.policyResult = policyResult;
    }
}
