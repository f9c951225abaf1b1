/*
 * Drives a panel where four gesture slots (up, left, right, long press) are each mapped to an
 * action. Tapping a slot container first checks ConsentManager: unless the app is purchased or
 * that gesture's own unlock flag is set, it records the requested slot in pendingActionType and
 * shows UnlockPromptDialog. Otherwise it opens a single-choice picker built from ActionNames.
 * Picking an item updates that slot's label, field and stored preference, then calls back into
 * MainActivity. The panel reads and writes activity fields, so activity must be set before any
 * click arrives.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appleios.controlcenter.R;
import com.privedex.activity.MainActivity;
import com.privedex.datamodel.AppInfo;

import app.dialog.UnlockPromptDialog;
import prefs.ActionNames;
import prefs.ConsentManager;

public class GestureActionPanel {

    /**
     * Host activity, used as the context for ConsentManager and the dialogs and called back after
     * each choice.
     */
    public MainActivity activity;

    // Actions
    public int upAction, downAction, longPressAction, rightAction;

    // Labels
    public TextView upLabel, downLabel, longPressLabel, rightLabel;
    public TextView upHint, downHint, longPressHint, rightHint;

    /**
     * Static, so it is shared across all panels; it is set to 1, 2, 3 or 4 (up, left, right, long
     * press) just before the unlock prompt is shown, and -1 means no slot is pending.
     */
    public static int pendingActionType = -1;

    // Handles click on action containers
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case applies the same gate: the slot opens if the app is purchased or if that
            // gesture's own flag is true, and each flag defaults to false.
            switch (v.getId()) {
                case R.id.action_up_container:
                    if (!ConsentManager.getInstance(activity).isPurchased() &&
                            !ConsentManager.getInstance(activity).getBoolean("is_swipe_up", false)) {
                        pendingActionType = 1;
                        UnlockPromptDialog dialog = new UnlockPromptDialog(activity);
                        dialog.show();
                    } else {
                        // The current action is passed in so the picker can pre-check it.
                        showActionPicker(v, upAction);
                    }
                    break;

                case R.id.action_left_container:
                    if (!ConsentManager.getInstance(activity).isPurchased() &&
                            !ConsentManager.getInstance(activity).getBoolean("is_one_click", false)) {
                        pendingActionType = 2;
                        UnlockPromptDialog dialog = new UnlockPromptDialog(activity);
                        dialog.show();
                    } else {
                        // The left container edits downAction and downLabel; there is no separate
                        // left field.
                        showActionPicker(v, downAction);
                    }
                    break;

                case R.id.action_right_container:
                    if (!ConsentManager.getInstance(activity).isPurchased() &&
                            !ConsentManager.getInstance(activity).getBoolean("is_double_click", false)) {
                        pendingActionType = 3;
                        UnlockPromptDialog dialog = new UnlockPromptDialog(activity);
                        dialog.show();
                    } else {
                        showActionPicker(v, rightAction);
                    }
                    break;

                case R.id.action_long_container:
                    if (!ConsentManager.getInstance(activity).isPurchased() &&
                            !ConsentManager.getInstance(activity).getBoolean("is_long_press", false)) {
                        pendingActionType = 4;
                        UnlockPromptDialog dialog = new UnlockPromptDialog(activity);
                        dialog.show();
                    } else {
                        showActionPicker(v, longPressAction);
                    }
                    break;
            }
        }
    };

    // Shows dialog for action selection
    public void showActionPicker(final View view, int selectedAction) {
        // Keys are copied once into an array whose order fixes both the list order and the
        // index-to-action mapping that the choice handler reads back.
        final Integer[] actionKeys = ActionNames.getActions().keySet()
                .toArray(new Integer[ActionNames.getActions().size()]);
        String[] valueArray = new String[actionKeys.length];

        for (int i = 0; i < actionKeys.length; i++) {
            String value = ActionNames.getActions().get(actionKeys[i]);
            // A null name leaves that entry null in valueArray.
            if (value != null) {
                valueArray[i] = value;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Choose action");

        // Defaults to the first item when selectedAction matches no key; for example, keys [5, 7,
        // 9] with selectedAction 7 give checkedItem 1.
        int checkedItem = 0;
        for (int i = 0; i < actionKeys.length; i++) {
            if (selectedAction == actionKeys[i]) {
                checkedItem = i;
                break;
            }
        }

        // Tapping any item commits the choice at once; there is no confirm button.
        builder.setSingleChoiceItems(valueArray, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Determine selected action
                        int action = actionKeys[((AlertDialog) dialog).getListView().getCheckedItemPosition()];
                        String name = ActionNames.getActions().get(action);

                        // Update UI based on clicked container
                        switch (view.getId()) {
                            case R.id.action_up_container:
                                upLabel.setText(name);
                                upAction = action;
                                ConsentManager.getInstance(activity).putInt("action_up", action);
                                break;
                            case R.id.action_left_container:
                                downLabel.setText(name);
                                downAction = action;
                                ConsentManager.getInstance(activity).putInt("action_down", action);
                                break;
                            case R.id.action_right_container:
                                rightLabel.setText(name);
                                rightAction = action;
                                // The right container's choice is stored under the key
                                // "action_left", so any code reading it must use that same key.
                                ConsentManager.getInstance(activity).putInt("action_left", action);
                                break;
                            case R.id.action_long_container:
                                longPressLabel.setText(name);
                                longPressAction = action;
                                ConsentManager.getInstance(activity).putInt("action_long_click", action);
                                break;
                        }

                        // After saving, MainActivity refreshes its notification service, then
                        // shouldHideAds() is called and its return value is ignored.
                        activity.refreshNotificationService();
                        activity.shouldHideAds();
                        // The dialog is dismissed only after the label, field and preference are
                        // updated.
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    public AppInfo appInfoOne = new AppInfo();
    public AppInfo appInfoTwo = new AppInfo();
    public AppInfo appInfoThree = new AppInfo();
    public AppInfo appInfoFour = new AppInfo();

    // Constructor
    public GestureActionPanel(MainActivity activity) {
        // Only activity is set here. The action fields start at 0 and the labels at null, so the
        // caller must fill them before a click reaches showActionPicker or the choice handler.
        this.activity = activity;
    }
}
