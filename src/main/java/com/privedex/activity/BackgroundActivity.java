/*
 * Lets the user pick an image, writes it and a blurred copy as JPEG files in app storage, and
 * records their paths through WallpaperStorage. The blur choice and wallpaper type 2 are saved,
 * and the service told to refresh, only after both files are written. A cancelled or failed pick
 * therefore leaves the previous wallpaper settings untouched. decodeBitmap is the reading side for
 * the stored paths.
 */
package com.privedex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.appleios.controlcenter.R;
import com.privedex.service.ControlCenterService;

import app.util.WallpaperStorage;
import base.BaseActivity;
import prefs.ConsentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The own-picture wallpaper (type 2). The picked picture is kept in two files, as it is and
 * blurred; WallpaperStorage holds their paths, and the service decodes them with decodeBitmap.
 */
public class BackgroundActivity extends BaseActivity {
    public static final int REQUEST_PICK_IMAGE = 1;
    public CheckBox blurCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        blurCheckBox = findViewById(R.id.bg_blur_cb);
        // The checkbox starts from the saved choice and is read back only after a successful pick.
        blurCheckBox.setChecked(ConsentManager.getInstance(this).getBoolean("is_blur", false));
        findViewById(R.id.bg_pick_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel, or an empty result leaves everything as it was.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            // A cheap blur: shrink to an eighth and stretch back with filtering.
            Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / 8), Math.max(1, picture.getHeight() / 8), true);
            // For a 1000×600 picture the small copy is 125×75, and the max keeps each side at
            // least 1. Stretching back with filtering spreads each small pixel over about an 8×8
            // block.
            Bitmap blurred = Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), true);
            // The plain copy is written and recorded before the blurred one. An IOException from
            // either write skips all the settings below.
            WallpaperStorage.writeWallpaper(this, saveBitmap(picture, "wallpaper.jpg"), false);
            WallpaperStorage.writeWallpaper(this, saveBitmap(blurred, "wallpaper_blur.jpg"), true);
        } catch (IOException e) {
            Log.e("BackgroundActivity", "Picture not loaded: " + e);
            return;
        }
        ConsentManager.getInstance(this).putBoolean("is_blur", blurCheckBox.isChecked());
        ConsentManager.getInstance(this).putInt("wallpaper_type", 2);
        // Both service requests follow the saved settings, so the service reads the new type and
        // blur choice.
        startService(new Intent(this, ControlCenterService.class).setAction("com.cc.foregroundservice.action.updatewallapper"));
        startService(new Intent(this, ControlCenterService.class).setAction("com.cc.foregroundservice.action.updatewallapper.type"));
        finish();
    }

    public String saveBitmap(Bitmap bitmap, String name) throws IOException {
        // The file names are fixed, so each pick overwrites the previous files.
        File file = new File(getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // JPEG keeps no alpha channel, so any transparency in the picture is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Gives back the picture whose path saveBitmap returned; null for "".
     */
    public static Bitmap decodeBitmap(String path) {
        // An empty path means no picture was stored, so callers get null rather than a decode
        // attempt.
        if (path.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
