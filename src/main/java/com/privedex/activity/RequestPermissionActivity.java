/*
 * Asks for one runtime permission, named in the "permission_extra" intent extra, under request
 * code 15, and reacts to the answer. Every finish, wherever it comes from, also launches
 * ShowIconActivity.
 */
package com.privedex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import permissions.PermissionRequester;

import app.billing.ToastHelper;

public class RequestPermissionActivity extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
        	String permission = intent.getStringExtra("permission_extra");

            // Without a non-empty permission name no request is made, so no result callback
            // follows.
            if (permission != null && !permission.isEmpty()) {
                PermissionRequester.requestPermissions(this, new String[]{permission}, 15);
            }
        }
    }

    @Override
    public void finish() {
        // Because this override runs on every finish, each exit path opens ShowIconActivity.
        super.finish();
        startActivity(new Intent(this, ShowIconActivity.class));
    }

	@SuppressLint("WrongConstant")
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 15) {
            finish();
            return;
        }
        // Only the first permission and its result are examined. An empty result array counts as
        // denied and shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Of the granted permissions, only WRITE_EXTERNAL_STORAGE leads on to
            // ScreenShotActivity. Any other granted permission simply finishes.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                Intent intent = new Intent(this, ScreenShotActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            ToastHelper.showToast(this, "Permission request was denied", Toast.LENGTH_SHORT);
        }
        finish();
    }
}
