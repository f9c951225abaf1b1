/*
 * Starts ControlCenterService with the start-foreground action whenever a broadcast arrives, but
 * only if the stored is_enable flag (default true) is set and both overlay-permission checks pass.
 * The intent's action is never checked, so every broadcast delivered here behaves the same. On
 * Android O and later, startForegroundService is used only when DeviceChecker reports a foreground
 * service is needed; every other case uses plain startService.
 */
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
        ConsentManager prefs = ConsentManager.getInstance(context);
        boolean isEnable = prefs.getBoolean("is_enable", true);
        if (isEnable && MainActivity.canDrawOverlays(context) && PermissionChecker.hasOverlayPermission(context)) {
            Intent serviceIntent = new Intent(context, ControlCenterService.class);
            serviceIntent.setAction("com.cc.foregroundservice.action.startforeground");
            if (DeviceChecker.needsForegroundService()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
