package controller;

import android.content.Context;

import com.privedex.service.ControlCenterService;

/**
 * Holds the context the Home action starts the launcher from (ControlCenterService.performAction,
 * code 1030).
 */
public class HomeHandler {
    public Context context;

    public HomeHandler(ControlCenterService service) {
        this.context = service;
    }
}
