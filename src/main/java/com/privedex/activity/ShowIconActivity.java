/*
 * Invisible activity that, when overlays are allowed, sends ControlCenterService its
 * start-foreground action with "is_show_icon" set to true, then closes.
 */
package com.privedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privedex.service.ControlCenterService;

public class ShowIconActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.cc.foregroundservice.action.startforeground");
        intent.putExtra("is_show_icon", true);
        // Without overlay permission nothing is sent, though the activity still finishes.
        if (!MainActivity.canDrawOverlays(this)) {
            finish();
            return;
        }
        startService(intent);
        finish();
    }
}
