/*
 * Activity with no UI that sends the service one startforeground request carrying
 * is_show_icon=false and then finishes.
 */
package com.privedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privedex.service.ControlCenterService;

/**
 * Has no layout. The notification's Hide action: asks ControlCenterService to remove the bar
 * ("is_show_icon" false), then closes. The service and its notification stay.
 */
public class HideIconActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.cc.foregroundservice.action.startforeground");
        intent.putExtra("is_show_icon", false);
        startService(intent);
        // Because it finishes inside onCreate, nothing is ever drawn for this activity.
        finish();
    }
}
