/*
 * Holds a static handle to the connected accessibility service so ControlCenterService can perform
 * global actions; it handles no events.
 */
package com.privedex.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class NavigationService extends AccessibilityService {

    public static NavigationService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // Set only after the system connects the service.
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A disabled or unbound service can perform no global action.
        instance = null;
    }


}
