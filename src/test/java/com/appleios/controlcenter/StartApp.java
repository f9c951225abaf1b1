/*
 * Drives the app screen by screen inside Robolectric. start begins from the launch intent, has
 * show capture each activity it builds, then follows the next activity that activity started. show
 * prints the texts found by printTexts, which walks the decor view tree, and writes each screen's
 * PNG into the directory start creates. Each screen is captured only after the main looper has run
 * the work posted during startup.
 */
package com.appleios.controlcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric is this app's host here. It starts the application class and the launcher
 * activity from the manifest, as Android would, with empty preferences (a first run), follows each
 * activity that gets started, prints each screen's name and visible texts and saves it as a PNG under
 * target/screens/. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity, which ends the loop before any screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of 10 keeps activities that start each other from looping forever. An intent
        // without a component cannot be mapped to a class, so it stops the walk.
        for (int screens = 0; intent != null && intent.getComponent() != null && screens < 10; screens++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the window exists
            // before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            show(activity, dir);
            // Advances the looper clock 10 s so that delayed starts fire before the next started
            // activity is read.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Takes and removes the most recent recorded start; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void show(Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // A view that has not been laid out reports size 0, and createBitmap rejects a zero
        // dimension, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden view prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print as well; empty texts
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
