/*
 * Receives the result of acknowledging one purchase: code 0 tells the controller's listener, cast
 * to MainActivity, that the purchase is acknowledged.
 */
package app.billing;

import android.util.Log;

import com.privedex.activity.MainActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingController controller;

    public AcknowledgeListener(BillingController controller) {
        this.controller = controller;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // On any other code the activity gets no callback at all; the code is only logged, e.g. 6
        // appears as ERROR.
        if (billingResult.getResponseCode() == 0) {
            ((MainActivity)controller.listener).onPurchaseAcknowledged(true);
        } else Log.e("MainActivity", controller.new BillingResponseException("acknowledgeNonConsumablePurchasesAsync()", billingResult.getResponseCode()).toString());
    }
}
