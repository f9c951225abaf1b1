/*
 * A dialog button listener that opens MainSettingActivity and then reports the chosen ActionItem
 * to ControllCenterSettingActivity.onActionChosen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.privedex.activity.ControllCenterSettingActivity;
import com.privedex.screenrecording.MainSettingActivity;

import model.ActionItem;

public class OpenMainSettingsClickListener implements DialogInterface.OnClickListener {
    public final ControllCenterSettingActivity activity;
    public final ActionItem actionItem;

    public OpenMainSettingsClickListener(ControllCenterSettingActivity controllCenterSettingActivity, ActionItem actionItem) {
        this.activity = controllCenterSettingActivity;
        this.actionItem = actionItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(activity, MainSettingActivity.class));
        // The clicked button index i is passed through unchanged along with the item.
        activity.onActionChosen(actionItem, i);
    }
}
