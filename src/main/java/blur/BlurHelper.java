/*
 * Blurs bitmaps on the calling thread with a box blur. blur shrinks the source by sampling, then
 * runs three rounds of a horizontal pass into a scratch buffer followed by a vertical pass back.
 * BlurTask is a thin wrapper that blurs its bitmap with its options and sets the result on an
 * ImageView.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A small in-app blur: the image is scaled down, then three box-blur passes in each direction
 * approximate a Gaussian blur.
 */
public class BlurHelper {

    /**
     * Read by the panel; there is only one blur mode.
     */
    public static int mode;

    public static class BlurTask {

        public Context context;
        public Bitmap bitmap;
        public BlurOptions options;

        /**
         * The only caller passes async false; apply() always blurs on the calling thread.
         */
        public BlurTask(Context context, Bitmap bitmap, BlurOptions options, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
        }

        public void apply(ImageView view) {
            // The blur runs on the caller's thread, so a large bitmap blocks it.
            view.setImageDrawable(new BitmapDrawable(context.getResources(), blur(bitmap, options.radius, options.sampling)));
        }
    }

    /**
     * Returns a new bitmap, sampling times smaller than source, blurred with the given radius.
     */
    public static Bitmap blur(Bitmap source, int radius, int sampling) {
        // Sampling below 1 counts as 1, and each side stays at least 1px. For example, 1080x1920
        // with sampling 4 gives 270x480.
        int width = Math.max(1, source.getWidth() / Math.max(1, sampling));
        int height = Math.max(1, source.getHeight() / Math.max(1, sampling));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // The copy is a mutable ARGB_8888 bitmap, so setPixels can write into it.
        Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            // The vertical pass writes back into pixels, so after the loop pixels holds the
            // result.
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from in to out, each channel
     * averaged over 2 * radius + 1 pixels with the edge pixels repeated.
     */
    public static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            // The window sums fit easily in an int, because each channel adds at most 255 per
            // pixel across 2 * radius + 1 pixels.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Clamping the index repeats the edge pixel for window slots past either end.
                int p = in[start + Math.max(0, Math.min(length - 1, i)) * step];
                // The unsigned shift keeps alpha in 0..255 instead of extending the sign.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds down. With radius 1 and a channel row of 0, 30, 60, the
                // sums 30, 90 and 150 give 10, 30 and 50.
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Sliding the window adds the pixel entering on the right and drops the one
                // leaving on the left, so each line costs O(length) for any radius.
                int add = in[start + Math.min(length - 1, i + radius + 1) * step];
                int drop = in[start + Math.max(0, i - radius) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }
}
