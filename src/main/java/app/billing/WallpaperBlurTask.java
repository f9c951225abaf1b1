/*
 * Shrinks and blurs a screen bitmap on a background thread, then sets the result on an ImageView
 * on the main thread.
 */
package app.billing;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.privedex.service.ControlCenterService;

import blur.BlurHelper;

/**
 * Blurs a captured screen off the main thread and shows it in the panel's wallpaper view: the
 * bitmap is scaled by scale, then blurred with radius.
 */
public class WallpaperBlurTask extends AsyncTask<Void, Void, Bitmap> {

    public Bitmap bitmap;
    public float scale;
    public int radius;
    public ImageView imageView;

    public WallpaperBlurTask(ControlCenterService service, Bitmap bitmap, float scale, int radius, ImageView imageView) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.radius = radius;
        this.imageView = imageView;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        // The size is kept at least 1, because createScaledBitmap rejects 0. For example,
        // 1080x1920 at scale 0.25 gives 270x480.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        // Sampling 1 adds no further shrinking, so scale alone sets the blur resolution.
        return BlurHelper.blur(Bitmap.createScaledBitmap(bitmap, width, height, true), radius, 1);
    }

    @Override
    public void onPostExecute(Bitmap result) {
        // Runs on the main thread, so touching the view is allowed here.
        imageView.setImageBitmap(result);
    }
}
