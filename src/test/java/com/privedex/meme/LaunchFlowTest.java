/*
 * Robolectric tests of the launch path: which screen the splash opens, the policy screen and its
 * consent overlay, the language list, and the native ad box on the language screen. Every activity
 * and these tests share the "sharedpreferences" file, where apply_policy, set_language and
 * is_premium decide the route. Each test then reads the intents the activities started from the
 * application's queue of started activities. Static testFill flags on the ad classes decide
 * whether an ad load succeeds, and they stay set until resetAds clears them after each test.
 * Delayed work only runs when idle() advances the paused main looper.
 */
package com.privedex.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appleios.controlcenter.R;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.privedex.activity.MainActivity;
import com.privedex.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Each test gets a fresh application and preferences from Robolectric, so no route state carries
 * over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is private mode. The assertions on apply_policy and set_language only hold
        // because the activities write to this same file name.
        prefs = app.getSharedPreferences("sharedpreferences", 0);
    }

    @After
    public void resetAds() {
        // These flags are static, so they outlive a single test; clearing all four keeps one
        // test's filled ads from changing the next test's route.
        MaxInterstitialAd.testFill = false;
        InterstitialAd.testFill = false;
        MaxNativeAdLoader.testFill = false;
        AdLoader.testFill = false;
    }

    void idle(long ms) {
        // Robolectric's main looper is paused, so posted and delayed callbacks run only when its
        // clock is moved forward by this amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the splash, lets the ad chain and the 6 s timeout run, checks it left exactly once. */
    Intent splashRoute() {
        // setup() runs create, start and resume, so the splash's ad loads and its timeout are
        // posted before the idle below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 7000 ms goes past the 6 s timeout with room for ad callbacks; a shorter wait could
        // return before the splash has chosen a screen.
        idle(7000);
        Intent next = shadowOf(app).getNextStartedActivity();
        // A second queued start would mean both an ad callback and the timeout navigated; the
        // queue must hold exactly one intent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartOpensPolicy() {
        // With empty preferences apply_policy is false, so the first launch must go to the policy
        // screen.
        assertEquals(ActivityPolicy.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void policyOverlayCloseAndAccept() {
        ActivityPolicy a = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        ViewPolicy overlay = a.policyView;
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.policyCheckBox.setChecked(true);
        // Opening the overlay clears a checkbox ticked beforehand, so consent can only be given
        // inside the overlay.
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(overlay.policyCheckBox.isChecked());

        // Accepting with the box unticked must neither store consent nor leave the screen.
        a.findViewById(R.id.tv_policy_accept).performClick();
        assertFalse(prefs.getBoolean("apply_policy", false));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.tv_policy_close).performClick();
        // The overlay is hidden only after the looper runs for 500 ms, so the hide is posted or
        // animated rather than immediate.
        idle(500);
        assertEquals(View.GONE, overlay.getVisibility());

        a.findViewById(R.id.tv_ok).performClick();
        overlay.policyCheckBox.setChecked(true);
        // Only the ticked-then-accept order stores apply_policy and returns to the splash.
        a.findViewById(R.id.tv_policy_accept).performClick();
        assertTrue(prefs.getBoolean("apply_policy", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void policyLinkOpensPageOrToasts() {
        ActivityPolicy a = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        a.findViewById(R.id.tv_policy).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        // The policy link is opened with a plain ACTION_VIEW intent on the policy URL.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example", view.getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, which drives the link into its toast branch.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.tv_policy).performClick();
        assertEquals("Failed to open Policy page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartsRoute() {
        // commit() writes synchronously, so the splash created next already sees the value.
        prefs.edit().putBoolean("apply_policy", true).commit();
        // every ad stand-in answers no fill: the chain ends on the language screen
        assertEquals(LanguageActivity.class.getName(), splashRoute().getComponent().getClassName());

        prefs.edit().putString("set_language", "es").commit();
        // Once a language is stored, the same ad chain ends on the main screen instead of the
        // language screen.
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());

        prefs.edit().putBoolean("is_premium", true).commit();
        // No idle here: for a premium user the main screen is started during setup, without
        // waiting for ads or the timeout.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadedInterstitialsShowThenLeaveOnce() {
        prefs.edit().putBoolean("apply_policy", true).commit();
        // A filled interstitial of this type still ends on the language screen after the timeout
        // window.
        InterstitialAd.testFill = true;
        assertEquals(LanguageActivity.class.getName(), splashRoute().getComponent().getClassName());

        InterstitialAd.testFill = false;
        MaxInterstitialAd.testFill = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(7000);
        // The splash keeps the loaded MaxInterstitialAd in this field, and the following null
        // check proves closing it did not add a second start.
        assertNotNull(splash.maxInterstitial);
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    RecyclerView list(LanguageActivity a) {
        RecyclerView rv = a.recyclerView;
        // A RecyclerView creates no view holders until it has been measured and laid out. With an
        // exact 1080×1920 size all five rows get holders; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    boolean ticked(RecyclerView rv, int i) {
        // Throws NullPointerException if row i has no bound holder, so callers lay the list out
        // first.
        return ((RadioButton) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb_language_choose)).isChecked();
    }

    @Test
    public void languageListPickDoneAndKeptAcrossRestart() {
        // The device locale becomes Spanish, so the list must move "es" to the top and pre-select
        // it.
        RuntimeEnvironment.setQualifiers("es");
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.action_back).getVisibility());
        RecyclerView rv = list(a);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("es", a.languages.get(0).getCode());
        assertTrue(ticked(rv, 0));
        assertEquals("es", a.selectedLanguage);

        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Laying out again rebinds the rows, so the radio buttons show the new choice.
        list(a);
        assertFalse(ticked(rv, 0));
        assertTrue(ticked(rv, 3));
        String picked = a.languages.get(3).getCode();

        a.findViewById(R.id.tvtDone).performClick();
        assertEquals(picked, prefs.getString("set_language", ""));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly these two; any extra flag fails the equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        // On a first-run pick no toast is shown, unlike the settings path below.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(a.isFinishing());

        prefs.edit().putBoolean("apply_policy", true).putBoolean("is_premium", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash applies the stored code to its own configuration, so the first locale equals
        // the picked language.
        assertEquals(picked, splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageFromSettingsBackAndRestartToast() {
        // key_first=false opens the screen as from settings, which shows the back button and
        // changes what Done does.
        Intent intent = new Intent(app, LanguageActivity.class).putExtra("key_first", false);
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // Without qualifiers the device locale is English, so "en" is pre-selected.
        assertEquals("en", a.selectedLanguage);
        a.findViewById(R.id.tvtDone).performClick();
        assertEquals("en", prefs.getString("set_language", ""));
        // From settings, Done stores the code and shows the restart toast.
        assertEquals(app.getString(R.string.restart_to_apply), ShadowToast.getTextOfLatestToast());

        LanguageActivity b = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        View back = b.findViewById(R.id.action_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(b.isFinishing());
    }

    /** Picks the language on the language screen, taps Done and opens the main screen that it starts. */
    MainActivity pickLanguage(String code) {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("key_first", false)).setup().get();
        RecyclerView rv = list(a);
        int i = 0;
        while (!a.languages.get(i).getCode().equals(code)) i++;
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        a.findViewById(R.id.tvtDone).performClick();
        // The main screen is built from the intent Done queued, so it starts after the new
        // language is stored.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedLanguageShowsOnTheMainScreen() {
        MainActivity main = pickLanguage("it");
        // The label is only in Italian if the stored language reached the main screen's resources.
        assertEquals("Controlli del pannello", ((TextView) main.findViewById(R.id.cc_action_setting_container)).getText().toString());
        // Switching back to English shows the earlier Italian choice does not stick.
        main = pickLanguage("en");
        assertEquals("Panel controls", ((TextView) main.findViewById(R.id.cc_action_setting_container)).getText().toString());
    }

    ViewGroup box(Activity a, int id) {
        // Both ad containers sit inside the includeNative layout, so lookups go through that view.
        return a.findViewById(R.id.includeNative).findViewById(id);
    }

    @Test
    public void languageNativeAd() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // 100 ms is enough for the native ad callbacks to run.
        idle(100);
        // With no fill, neither container gets a child view.
        assertEquals(0, box(a, R.id.adView_container).getChildCount());
        assertEquals(0, box(a, R.id.applovin_ads_container).getChildCount());

        MaxNativeAdLoader.testFill = true;
        a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        idle(100);
        // With only MaxNativeAdLoader filling, its view is placed in its own container and
        // ViewNative keeps the loaded ad.
        assertTrue(box(a, R.id.applovin_ads_container).getChildAt(0) instanceof MaxNativeAdView);
        assertNotNull(((ViewNative) a.findViewById(R.id.includeNative)).maxAd);

        // MaxNativeAdLoader.testFill is still true here, so this case checks that the AdLoader
        // result wins when both fill.
        AdLoader.testFill = true;
        a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        idle(100);
        ViewGroup admob = box(a, R.id.adView_container);
        assertTrue(admob.getChildAt(0) instanceof NativeAdView);
        // The view shown is the same instance the helper holds, not a copy.
        assertSame(((ViewNative) a.findViewById(R.id.includeNative)).nativeAdHelper.nativeAdView, admob.getChildAt(0));
        assertEquals(View.VISIBLE, ((View) admob.getParent()).getVisibility());
        // The other container stays empty, so only one native ad is shown at a time.
        assertEquals(0, box(a, R.id.applovin_ads_container).getChildCount());
    }
}
