package com.privedex.meme;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.appleios.controlcenter.R;

import base.BaseActivity;

import ui.PolicyAcceptListener;
import ui.PolicyLinkListener;

@SuppressLint("WrongConstant")
public class ActivityPolicy extends BaseActivity {

    public ViewPolicy policyView;

    // Khai báo phương thức mở trang web chính sách
    public void openPolicyPage(View view) {
        // If no app handles ACTION_VIEW, startActivity throws ActivityNotFoundException; a short
        // toast (LENGTH_SHORT) is shown instead of crashing.
        try {
            // Tạo một yêu cầu mở URL bằng Intent
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://policy.example".replace("HTTPS", "https")));
            // Thử mở URL bằng ứng dụng cài đặt mặc định trên thiết bị
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nếu không tìm thấy ứng dụng để mở URL, hiển thị thông báo "Failed to open Policy page"
            Toast.makeText(this, "Failed to open Policy page", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only while the dialog is GONE (8). The checkbox is cleared on every open so an earlier
     * tick does not carry over, then the dialog is made VISIBLE (0) and faded in over 300 ms.
     */
    public void showPolicyDialog(View view) {
        if (this.policyView.getVisibility() == View.GONE) {
            this.policyView.policyCheckBox.setChecked(false);
            this.policyView.setVisibility(View.VISIBLE);
            policyView.animate().alpha(1f).setDuration(300L).withEndAction(null).start();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_policy);
        this.findViewById(R.id.tv_policy).setOnClickListener(new PolicyLinkListener(this));
        this.findViewById(R.id.tv_ok).setOnClickListener(new PolicyAcceptListener(this));
        this.policyView = findViewById(R.id.dialog_policy);
        // Starts transparent so the first open fades in. onClose fades back to 0 and sets GONE
        // only at the end of the fade, which re-enables showPolicyDialog.
        this.policyView.setAlpha(0.0F);
        this.policyView.setPolicyResult(new ViewPolicy.PolicyResult() {
            public void onClose() {
                ActivityPolicy.this.policyView.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                    public void run() {
                        ActivityPolicy.this.policyView.setVisibility(View.GONE);
                    }
                }).start();
            }
        });
    }
}
