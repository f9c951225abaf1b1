/*
 * Drives in-app billing for the single "premium" item and reports outcomes to the listener, which
 * every callback casts to MainActivity. Once startConnection succeeds, onBillingSetupFinished runs
 * a background restore; its boolean goes to onPurchaseAcknowledged and, when nothing owned is
 * found, a details query stores the premium SkuDetails on the activity. New purchases arrive in
 * onPurchasesUpdated, where unacknowledged ones are acknowledged through AcknowledgeListener,
 * while restore consumes unacknowledged, non-pending purchases through ConsumeListener.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.privedex.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingController implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Must be set by the caller before startConnection, since every billing call in this class
     * dereferences it.
     */
    public BillingClient billingClient;
    public boolean started = false;
    public Activity activity;
    /**
     * Every callback casts this to MainActivity, so passing any other BillingListener
     * implementation fails with ClassCastException on the first result.
     */
    public BillingListener listener;

    /**
     * Only stores the activity and listener; no billing client is created here.
     */
    public BillingController(Activity activity, BillingListener listener, boolean isBotUnsupported) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("MainActivity", "onBillingSetupFinished " + billingResult.getResponseCode());
        // 0 = OK
        if (billingResult.getResponseCode() != 0) {
            ((MainActivity) listener).onPurchaseAcknowledged(false);
        } else {
            new PurchaseRestoreTask().execute();
        }
    }

    /**
     * A dropped connection triggers neither a reconnect nor a callback to the listener.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }
        switch (billingResult.getResponseCode()) {
            case 0: // OK
                // Each purchase is handled on its own, so a list with one acknowledged and one new
                // purchase calls onPurchaseAcknowledged(true) once here and once more after the
                // acknowledge reply.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (!purchase.isAcknowledged()) {
                            BillingClient client = billingClient;
                            String purchaseToken = purchase.getPurchaseToken();
                            // A missing token ends the loop with an exception, leaving any later
                            // purchases in the list unprocessed.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchaseToken).build();
                            AcknowledgeListener acknowledgeListener = new AcknowledgeListener(this);
                            client.acknowledgePurchase(params, acknowledgeListener);
                        } else {
                            ((MainActivity) listener).onPurchaseAcknowledged(true);
                        }
                    }
                }
                break;
            case 1: // USER_CANCELED
                Log.d("MainActivity", "onPurchasesUpdated() user canceled");
                break;
            case 7: // ITEM_ALREADY_OWNED
                // Here restorePurchases runs on the calling thread and its result is reported
                // directly, without the details query that PurchaseRestoreTask adds on false.
                boolean success = restorePurchases();
                ((MainActivity) listener).onPurchaseAcknowledged(success);
                break;
            default:
                Log.e("MainActivity", new BillingResponseException("onPurchasesUpdated()", billingResult.getResponseCode()).toString());
                break;
        }
    }

    /**
     * The answer arrives asynchronously; only when the code is 0 and the list is non-null is the
     * matching entry stored in MainActivity.skuDetails, and any failure leaves that field
     * untouched without logging.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<String>();
        skuList.add("premium");

        BillingClient client = billingClient;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(new ArrayList<>(skuList)).build();

        SkuDetailsResponseListener skuDetailsListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == 0 &&
                        skuDetailsList != null) {
                    MainActivity mainActivity = (MainActivity) listener;
                    Log.d("MainActivity", "skuDetailsList " + skuDetailsList.size());
                    for (SkuDetails details : skuDetailsList) {
                        if (details.getSku().equals("premium")) {
                            mainActivity.skuDetails = details;
                        }
                    }
                }
            }
        };

        client.querySkuDetailsAsync(params, skuDetailsListener);
    }

    /**
     * Returns true at the first acknowledged purchase, skipping the rest. For [unacknowledged
     * purchased, acknowledged] it starts a consume for the first, then returns true; for
     * [unacknowledged purchased] alone it returns false even with that consume still in flight.
     */
    public boolean restorePurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == 0) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.isAcknowledged()) {
                        return true;
                    }
                    // Raw state 4 means pending (2), anything else purchased (1)
                    int purchaseState = purchase.getPurchaseState();
                    // Pending purchases (state 2) are neither consumed nor counted as owned.
                    if (purchaseState != 2) {
                        // The single-element list makes this body run exactly once, for the
                        // current purchase.
                        for (Purchase consumable : Collections.singletonList(purchase)) {
                            BillingClient client = billingClient;
                            String purchaseToken = consumable.getPurchaseToken();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken).build();
                            // Generating Consume Response listener
                            ConsumeListener onConsumeListener = new ConsumeListener(this);
                            client.consumeAsync(consumeParams, onConsumeListener);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Registers this controller for setup and disconnect callbacks; the whole restore flow starts
     * from onBillingSetupFinished.
     */
    public final void startConnection() {
        billingClient.startConnection(this);
    }

    /**
     * Only used to build log text: it is created and passed to Log.e through toString, never
     * thrown. Being an inner class, it needs a controller instance to be created.
     */
    public class BillingResponseException extends Exception {
        public String operation;
        public int responseCode;
        public BillingResponseException(String operation, int billingResponseCode) {
            this.operation = operation;
            this.responseCode = billingResponseCode;
        }

        @Override
        public String getMessage() {
            String responseCodeDesc;
            switch (responseCode) {
                case -2:
                    responseCodeDesc = "FEATURE_NOT_SUPPORTED";
                    break;
                case -1:
                    responseCodeDesc = "SERVICE_DISCONNECTED";
                    break;
                case 0:
                    responseCodeDesc = "OK";
                    break;
                case 1:
                    responseCodeDesc = "USER_CANCELED";
                    break;
                case 2:
                    responseCodeDesc = "SERVICE_UNAVAILABLE";
                    break;
                case 3:
                    responseCodeDesc = "BILLING_UNAVAILABLE";
                    break;
                case 4:
                    responseCodeDesc = "ITEM_UNAVAILABLE";
                    break;
                case 5:
                    responseCodeDesc = "DEVELOPER_ERROR";
                    break;
                case 6:
                    responseCodeDesc = "ERROR";
                    break;
                case 7:
                    responseCodeDesc = "ITEM_ALREADY_OWNED";
                    break;
                case 8:
                    responseCodeDesc = "ITEM_NOT_OWNED";
                    break;
                default:
                    responseCodeDesc = "Not Know??";
                    break;
            }
            return operation + " unsuccessful - responseCode = " + responseCodeDesc;
        }

    }

    /**
     * Runs restorePurchases on a background thread and delivers its result on the main thread,
     * where the listener is told and, on false, the premium details are fetched.
     */
    public class PurchaseRestoreTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void[] params) {
            return restorePurchases();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            ((MainActivity) listener).onPurchaseAcknowledged(aBoolean);
            // aBoolean cannot be null here, since doInBackground boxes the primitive returned by
            // restorePurchases.
            if (!aBoolean) {
                querySkuDetails();
            }
        }
    }

    /**
     * Declares no methods; results reach the app only through casting the listener to
     * MainActivity.
     */
    public interface BillingListener {
    }
}
