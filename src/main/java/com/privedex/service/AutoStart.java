package com.privedex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.privedex.activity.MainActivity;

import prefs.ConsentManager;

import app.billing.DeviceChecker;
import app.billing.PermissionChecker;

public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConsentManager spf = ConsentManager.getInstance(context);
        boolean isEnable = spf.getBoolean("is_enable", true);
        // Starts the bar service only when is_enable (default true) is set and overlays are
        // allowed. With startForegroundService on API 26 and later, the service must call
        // startForeground soon after starting.
        if (isEnable && MainActivity.canDrawOverlays(context) && PermissionChecker.hasOverlayPermission(context)) {
            Intent intentService = new Intent(context, ControlCenterService.class);
            intentService.setAction("com.cc.foregroundservice.action.startforeground");
            if (DeviceChecker.needsForegroundService()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intentService);
                } else {
                    context.startService(intentService);
                }
            } else {
                context.startService(intentService);
            }
        }
    }
}
