/*
 * Queries every launcher activity and turns each into an AppInfo labelled by AppLabelLoader. The
 * list is sorted by label, ignoring case, and shown with icon and name. Tapping a row stores only
 * its package and closes the screen; the back button closes it without any change.
 */
package com.privedex.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appleios.controlcenter.R;
import com.privedex.datamodel.AppInfo;

import app.callbacks.AppLabelLoader;
import base.BaseActivity;
import prefs.ConsentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the launchable apps. The picked one is stored as "music_app_package", which the panel's
 * music card opens.
 */
public class MusicAppActivity extends BaseActivity {
    public ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_app);
        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppLabelLoader labelLoader = new AppLabelLoader(packageManager);
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.label = (String) labelLoader.apply(resolveInfo);
            appInfo.icon = resolveInfo.loadIcon(packageManager);
            appInfo.packageName = resolveInfo.activityInfo.packageName;
            appInfo.activityName = resolveInfo.activityInfo.name;
            apps.add(appInfo);
        }
        // Sorting comes after the list is built and before the adapter sees it, so row positions
        // match the indexes of apps.
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        ListView listView = findViewById(R.id.music_app_list);
        listView.setAdapter(new ArrayAdapter<AppInfo>(this, R.layout.item_music_app, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and then rebound in full, so no earlier icon or label
                // remains.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_music_app, parent, false);
                AppInfo appInfo = getItem(position);
                ((ImageView) row.findViewById(R.id.music_app_iv)).setImageDrawable(appInfo.icon);
                ((TextView) row.findViewById(R.id.music_app_tv)).setText(appInfo.label);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the package is kept, so an app with several launcher entries is stored the
                // same way whichever of its rows is tapped.
                ConsentManager.getInstance(MusicAppActivity.this).putString("music_app_package", apps.get(position).packageName);
                finish();
            }
        });
        findViewById(R.id.action_bar_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
