/*
 * Runs SplashActivity and MainActivity against the real ad and billing SDKs in Robolectric, where
 * no network or Play Store exists, and checks the resulting navigation and premium state. idle
 * drains the main looper so that SDK callbacks posted there run before each assertion.
 * MainActivity.isPremium is static and written by the billing controller, so reset clears it after
 * every test.
 */
package com.privedex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.privedex.meme.LanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.billing.BillingController;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // The static flag would otherwise carry premium into the next test.
        MainActivity.isPremium = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // AdMob, then ironSource, then AppLovin MAX answer no fill: the chain itself moves on before the
    // 6 s timeout is due, and the timeout does not move on a second time.
    @Test
    public void splashLeavesOnceWhenEveryInterstitialAnswersNoFill() {
        // With apply_policy true, the splash is expected to move on to LanguageActivity.
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("apply_policy", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // A set maxInterstitial shows the chain reached AppLovin MAX, its last network.
        assertNotNull(splash.maxInterstitial);
        assertEquals(LanguageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Advances past the 6 s timeout. The first start was already consumed above, so any start
        // seen now would be a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static List<Purchase> purchase(boolean acknowledged) throws Exception {
        // Builds a Purchase from its JSON with an empty signature; only the token and the
        // acknowledged flag are set.
        return Collections.singletonList(new Purchase("{\"purchaseToken\":\"t\",\"acknowledged\":" + acknowledged + "}", ""));
    }

    // The real Billing 4.0.0 client finds no Play Store: setup answers BILLING_UNAVAILABLE (3) and the app
    // stays unpaid. Only an acknowledged purchase from the store makes it premium; acknowledging a new one
    // and restoring fail on the unconnected client.
    @Test
    public void billingStaysUnpaidUnlessAnAcknowledgedPurchaseArrives() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Setup answers on the main looper, and the log line carries its response code.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("onBillingSetupFinished 3")));
        BillingController billing = a.billingHelper;
        // Response code 0 is BillingResponseCode.OK.
        billing.onPurchasesUpdated(result(0), purchase(false));
        assertFalse(MainActivity.isPremium);
        billing.onPurchasesUpdated(result(0), purchase(true));
        assertTrue(MainActivity.isPremium);
        // Premium hides the VIP container.
        assertEquals(View.GONE, a.vipContainer.getVisibility());
        // Code 7 with no purchases clears premium and shows the container again.
        billing.onPurchasesUpdated(result(7), null);
        assertFalse(MainActivity.isPremium);
        assertEquals(View.VISIBLE, a.vipContainer.getVisibility());
    }
}
