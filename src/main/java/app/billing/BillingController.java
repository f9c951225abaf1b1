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

import androidx.appcompat.widget.z_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.privedex.activity.MainActivity;

import j2.e_2;
import j2.f_2;
import j2.k_2;
import j2.l_2;
import j2.n_2;
import j2.p_2;
import j2.q_2;
import j2.r_2;
import j2.s_2;
import j2.t_2;
import j2.u_2;
import j2.w_2;
import j2.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingController implements j2.j_2, j2.c_2 {

    public com.android.billingclient.api.a_2 billingClient;
    public boolean started = false;
    public Activity activity;
    public BillingListener listener;

    public BillingController(Activity activity, BillingListener listener, boolean isBotUnsupported) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void b(e_2 billingResult) {
        Log.d("MainActivity", "onBillingSetupFinished " + billingResult.a);
        // 0 = OK
        if (billingResult.a != 0) {
            ((MainActivity) listener).onPurchaseAcknowledged(false);
        } else {
            new PurchaseRestoreTask().execute();
        }
    }

    @Override
    public void c(e_2 billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            return;
        }
        switch (billingResult.a) {
            case 0: // OK
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            com.android.billingclient.api.a_2 client = billingClient;
                            String purchaseToken = purchase.a();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            j2.a_2 params = new j2.a_2();
                            params.a = purchaseToken;
                            AcknowledgeListener acknowledgeListener = new AcknowledgeListener(this);
                            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
                            if (!clientImpl.b()) {
                                acknowledgeListener.a(q_2.l);
                            } else if (TextUtils.isEmpty(params.a)) {
                                p3.a_2.f("BillingClient", "Please provide a valid purchase token.");
                                acknowledgeListener.a(q_2.i);
                            } else if (!clientImpl.k) {
                                acknowledgeListener.a(q_2.b);
                            } else if (clientImpl.f(new t_2(clientImpl, params, acknowledgeListener), 30000L,
                                    new n_2(acknowledgeListener), clientImpl.c()) == null) {
                                acknowledgeListener.a(clientImpl.e());
                            }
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
                boolean success = restorePurchases();
                ((MainActivity) listener).onPurchaseAcknowledged(success);
                break;
            default:
                Log.e("MainActivity", new BillingResponseException("onPurchasesUpdated()", billingResult.a).toString());
                break;
        }
    }

    public void querySkuDetails() {
        List<String> skuList = new ArrayList<String>();
        skuList.add("premium");

        com.android.billingclient.api.a_2 client = billingClient;
        k_2 params = new k_2();
        params.a = "inapp";
        params.b = new ArrayList<>(skuList);

        l_2 skuDetailsListener = new l_2() {
            @Override
            public void a(e_2 billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.a == 0 &&
                        skuDetailsList != null) {
                    MainActivity mainActivity = (MainActivity) listener;
                    Log.d("MainActivity", "skuDetailsList " + skuDetailsList.size());
                    for (SkuDetails details : skuDetailsList) {
                        if (details.a().equals("premium")) {
                            mainActivity.premiumSkuDetails = details;
                        }
                    }
                }
            }
        };

        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
        if (!clientImpl.b()) {
            skuDetailsListener.a(q_2.l, null);
        } else {
            String skuType = params.a;
            List<String> skus = params.b;
            if (TextUtils.isEmpty(skuType)) {
                p3.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                skuDetailsListener.a(q_2.f, null);
            } else if (skus != null) {
                ArrayList<r_2> skuParams = new ArrayList<>();
                for (String sku : skus) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new r_2(sku));
                }
                if (clientImpl.f(new u_2(clientImpl, skuType, skuParams, skuDetailsListener), 30000L,
                        new x_2(skuDetailsListener), clientImpl.c()) == null) {
                    skuDetailsListener.a(clientImpl.e(), null);
                }
            } else {
                p3.a_2.f("BillingClient",
                        "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
                skuDetailsListener.a(q_2.e, null);
            }
        }
    }

    public boolean restorePurchases() {
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
        Purchase.a_2 purchasesResult;
        if (!clientImpl.b()) {
            purchasesResult = new Purchase.a_2(q_2.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            p3.a_2.f("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.a_2(q_2.f, null);
        } else {
            Future future = clientImpl.f(new com.android.billingclient.api.c_2(clientImpl, "inapp"), 5000L, null, clientImpl.c);
            try {
                purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new Purchase.a_2(q_2.m, null);
            } catch (Exception e) {
                purchasesResult = new Purchase.a_2(q_2.j, null);
            }
        }
        if (purchasesResult.b.a == 0) {
            List<Purchase> purchases = purchasesResult.a;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        return true;
                    }
                    // Raw state 4 means pending (2), anything else purchased (1)
                    int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
                    if (purchaseState != 2) {
                        for (Purchase consumable : Collections.singletonList(purchase)) {
                            com.android.billingclient.api.a_2 client = billingClient;
                            String purchaseToken = consumable.a();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            f_2 consumeParams = new f_2();
                            consumeParams.a = purchaseToken;
                            // Generating Consume Response listener
                            ConsumeListener onConsumeListener = new ConsumeListener(this);
                            com.android.billingclient.api.b_2 consumeClient = (com.android.billingclient.api.b_2) client;
                            if (!consumeClient.b()) {
                                onConsumeListener.a(q_2.l, consumeParams.a);
                                continue;
                            }
                            if (consumeClient.f(new t_2(consumeClient, consumeParams, onConsumeListener), 30000L,
                                    new w_2(onConsumeListener, consumeParams), consumeClient.c()) == null) {
                                onConsumeListener.a(consumeClient.e(), consumeParams.a);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void startConnection() {
        com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
        if (clientImpl.b()) {
            p3.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            b(q_2.k);
        } else if (clientImpl.a == 1) {
            p3.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            b(q_2.d);
        } else if (clientImpl.a == 3) {
            p3.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            b(q_2.l);
        } else {
            clientImpl.a = 1;
            z_2 broadcastManager = clientImpl.d;
            s_2 receiver = (s_2) broadcastManager.d;
            Context context = (Context) broadcastManager.c;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiver.b) {
                context.registerReceiver((s_2) receiver.c.d, filter);
                receiver.b = true;
            }
            p3.a_2.e("BillingClient", "Starting in-app billing setup.");
            clientImpl.g = new p_2(clientImpl, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                        if (clientImpl.e.bindService(bindIntent, clientImpl.g, 1)) {
                            p3.a_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        p3.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        p3.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            clientImpl.a = 0;
            p3.a_2.e("BillingClient", "Billing service unavailable on device.");
            b(q_2.c);
        }
    }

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

    public class PurchaseRestoreTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void[] params) {
            return restorePurchases();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            ((MainActivity) listener).onPurchaseAcknowledged(aBoolean);
            if (!aBoolean) {
                querySkuDetails();
            }
        }
    }

    public interface BillingListener {
    }
}
