/*
 * Loads the app's resources the way the code consumes them. Each layout the code names must
 * inflate under AppTheme, and the drawables the code casts must have those classes. Every app
 * animation and the loading composition must also finish within 300 ms. The themed context is
 * shared by all tests so that theme attributes in layouts and drawables resolve.
 */
package com.appleios.controlcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyLayoutTheCodeNamesInflates() {
        int[] layouts = {R.layout.activity_controlcenter, R.layout.activity_language, R.layout.activity_main,
                R.layout.activity_policy, R.layout.activity_positon_size, R.layout.activity_splash,
                R.layout.admob_native_main, R.layout.admob_native_main_small, R.layout.dialog_ios_assist,
                R.layout.dialog_ios_launcher, R.layout.dialog_ios_lock, R.layout.dialog_ios_widget,
                R.layout.floatingview_layout, R.layout.layout_ads_other, R.layout.max_native};
        for (int layout : layouts) {
            // A null parent inflates each layout standalone; a missing view class or an unresolved
            // attribute throws here.
            assertNotNull(LayoutInflater.from(context).inflate(layout, null));
        }
    }

    /** The service and the panel cast these drawables; the panel's listeners wait for the anims to end. */
    @Test
    public void drawablesAndAnimsAreOfTheKindTheCodeUses() throws Exception {
        for (int bar : new int[]{R.drawable.cc_bar_left, R.drawable.cc_bar_right, R.drawable.cc_bar_bottom}) {
            assertTrue(context.getDrawable(bar) instanceof GradientDrawable);
        }
        assertTrue(context.getDrawable(R.drawable.ic_slient_off_to_on) instanceof AnimationDrawable);
        assertTrue(context.getDrawable(R.drawable.ic_slient_on_to_off) instanceof AnimationDrawable);
        // Walks every generated anim id by reflection; getInt(null) reads the static field's
        // value.
        for (Field field : R.anim.class.getFields()) {
            // Skips names with the support and material library prefixes, so only the app's own
            // animations are measured.
            if (field.getName().matches("(abc|btn|design|fragment|mtrl|linear)_.*")) continue;
            Animation animation = AnimationUtils.loadAnimation(context, field.getInt(null));
            // computeDurationHint is (start offset + duration) * (repeat count + 1). The field
            // name labels which animation failed.
            assertTrue(field.getName(), animation.computeDurationHint() <= 300);
        }
    }

    /** The main screen's loading overlay hides when this composition ends. */
    @Test
    public void adLoadingCompositionIsShort() {
        // The synchronous load reports a parse failure as a null value, so a bad file fails here
        // with a NullPointerException.
        LottieComposition composition = LottieCompositionFactory.fromRawResSync(context, R.raw.ad_loading).getValue();
        // getDuration is in milliseconds, so the accepted range is above 0 up to 300.
        assertTrue(composition.getDuration() > 0 && composition.getDuration() <= 300);
    }
}
