/*
 * Builds a sorted list of every launcher activity, shows each with its icon and label, and on a
 * tap turns the choice into an ActionItem for the slot given in the extras. The slot's kind comes
 * from the title text. The item is stored through SmartApplication.saveItem, and the service is
 * asked to reload before this screen closes.
 */
package com.privedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appleios.controlcenter.R;
import com.privedex.SmartApplication;
import com.privedex.datamodel.AppInfo;
import com.privedex.service.ControlCenterService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.callbacks.AppLabelLoader;
import model.ActionItem;

/**
 * Lists the launchable apps for one panel slot. The extras give the slot's kind
 * ("all_app_title": Clock, Calculator, Camera, or "one" for a plain app slot) and its index
 * ("index_click", 0..7). A pick is stored for that slot and the service is told to reload.
 */
public class AllAppActivity extends Activity {

    public ArrayList<AppInfo> apps = new ArrayList<>();
    public String title;
    public int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);
        title = getIntent().getStringExtra("all_app_title");
        // A missing index falls back to slot 0, so a caller that leaves it out overwrites the
        // first slot.
        index = getIntent().getIntExtra("index_click", 0);
        ((TextView) findViewById(R.id.all_app_tv_title)).setText(getString(R.string.all_app_title_format, title));

        final PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(launcher, 0);
        // Sorting uses the key AppLabelLoader gives each entry and happens before the AppInfo
        // objects are built, so apps and the list rows share this order.
        infos.sort(Comparator.comparing(new AppLabelLoader(packageManager)));
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            // The label is loaded again here for display, separately from the sort key above.
            app.label = info.loadLabel(packageManager).toString();
            app.icon = info.loadIcon(packageManager);
            app.packageName = info.activityInfo.packageName;
            app.activityName = info.activityInfo.name;
            apps.add(app);
        }

        ListView list = findViewById(R.id.all_app_list);
        list.setAdapter(new ArrayAdapter<AppInfo>(this, R.layout.item_all_app, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are; each row is fully rebound below, so no
                // stale icon or label remains.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_all_app, parent, false);
                AppInfo app = getItem(position);
                ((ImageView) row.findViewById(R.id.item_all_app_icon)).setImageDrawable(app.icon);
                ((TextView) row.findViewById(R.id.item_all_app_label)).setText(app.label);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes apps directly because the adapter was built over that same
                // list.
                pick(apps.get(position));
            }
        });
    }

    /**
     * The slot keeps its kind (clock 1000, calculator 1001, camera 1028, app 2000) and gets the
     * picked app.
     */
    public void pick(AppInfo app) {
        // A title that matches none of the three, such as "one" or null, gives 2000. The
        // comparison is exact and case-sensitive.
        int actionId = "Clock".equals(title) ? 1000 : "Calculator".equals(title) ? 1001 : "Camera".equals(title) ? 1028 : 2000;
        ((SmartApplication) getApplication()).saveItem(index, new ActionItem(actionId, app.packageName, app.activityName));
        Intent intent = new Intent(this, ControlCenterService.class);
        // This action makes the service reload the stored slots, so it must be sent after the save
        // above.
        intent.setAction("com.cc.foregroundservice.action.updatedata");
        startService(intent);
        finish();
    }
}
