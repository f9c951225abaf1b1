/*
 * Settings screen for the shortcut slots. showSlots reloads the slots from storage and lists each
 * one as its number and the name of its action; a tap opens a chooser over the same names. The
 * chosen index maps through SLOT_ACTIONS to an action id. Screen recording first goes through a
 * confirmation whose OK is handled by OpenMainSettingsClickListener; every other choice is saved
 * at once by onActionChosen. Free users also get a banner ad loaded through AdManager.
 */
package com.privedex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.appleios.controlcenter.R;
import com.applovin.exoplayer2.a.s_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.privedex.SmartApplication;
import com.privedex.service.ControlCenterService;

import app.callbacks.IgnoreClickListener;
import app.callbacks.OpenMainSettingsClickListener;
import base.BaseActivity;
import billing.AdManager;
import model.ActionItem;

/**
 * Lists the panel's eight shortcut slots. Tapping one offers what it can hold; the choice is saved
 * through SmartApplication.saveItem and the service reloads the slots (updatedata).
 */
public class ControllCenterSettingActivity extends BaseActivity {
    /**
     * What a slot can hold, in the order of R.array.arr_slot_actions.
     */
    public static final int[] SLOT_ACTIONS = {1000, 1001, 1002, 1010, 1021, 1028, 1032, 2000};

    public AdManager adManager;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public ArrayAdapter<String> slotAdapter;
    // The slot the open choice dialog is for
    public int selectedSlot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controll_center_setting);
        slotAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView slotList = findViewById(R.id.cc_slot_list);
        slotList.setAdapter(slotAdapter);
        slotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showActionPicker(position);
            }
        });
        findViewById(R.id.action_bar_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showSlots();
        // adManager is created before the premium check so that onDestroy always has one to
        // destroy.
        adManager = new AdManager();
        // Premium users skip only the ad request.
        if (!MainActivity.isPremium) {
            ViewGroup container = findViewById(R.id.applovin_ads_container);
            adManager.loadBanner(this, findViewById(R.id.adView_container), false, new s_2(this, container));
        }
    }

    public void showSlots() {
        SmartApplication smartApplication = (SmartApplication) getApplicationContext();
        // Reloading here makes the list show what is stored, including right after
        // onActionChosen's save.
        smartApplication.loadItems();
        String[] names = getResources().getStringArray(R.array.arr_slot_actions);
        slotAdapter.clear();
        for (int i = 0; i < smartApplication.actionItems.size(); i++) {
            int actionId = smartApplication.actionItems.get(i).actionId;
            String name = "";
            // A linear search: the matching index picks the display name, so id 1010 at index 3
            // gives names[3]. An id missing from the table leaves the name empty.
            for (int j = 0; j < SLOT_ACTIONS.length; j++) {
                if (SLOT_ACTIONS[j] == actionId) {
                    name = names[j];
                }
            }
            // Numbers shown are one-based, so slot 0 appears as "1. " followed by its name.
            slotAdapter.add((i + 1) + ". " + name);
        }
    }

    public void showActionPicker(int slot) {
        // Kept in a field because the choice, and for recording the confirmation, arrive later and
        // still need to know the slot.
        selectedSlot = slot;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_slot_action);
        builder.setItems(R.array.arr_slot_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "which" indexes SLOT_ACTIONS because the dialog lists the same array. A slot
                // chosen here has no app, so package and class are empty.
                ActionItem item = new ActionItem(SLOT_ACTIONS[which], "", "");
                if (item.actionId == 1032) {
                    // Screen recording runs with the recording settings: offer them first.
                    AlertDialog.Builder ask = new AlertDialog.Builder(ControllCenterSettingActivity.this);
                    ask.setMessage(R.string.recording_settings_first);
                    ask.setPositiveButton(android.R.string.ok, new OpenMainSettingsClickListener(ControllCenterSettingActivity.this, item));
                    // Cancel leaves the slot unchanged.
                    ask.setNegativeButton(android.R.string.cancel, IgnoreClickListener.INSTANCE);
                    ask.show();
                } else {
                    onActionChosen(item, which);
                }
            }
        });
        builder.show();
    }

    /**
     * Puts item into the slot being edited. The int is the dialog's clicked index (unused).
     */
    public void onActionChosen(ActionItem item, int which) {
        ((SmartApplication) getApplicationContext()).saveItem(selectedSlot, item);
        // Sent after the save so the service reloads the new value; showSlots then refreshes this
        // list from storage.
        startService(new Intent(this, ControlCenterService.class).setAction("com.cc.foregroundservice.action.updatedata"));
        showSlots();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        // adManager is always set in onCreate, so this runs for premium users too.
        adManager.destroy();
        super.onDestroy();
    }
}
