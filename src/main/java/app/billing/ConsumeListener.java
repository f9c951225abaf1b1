/*
 * Receives the result of consuming an unacknowledged purchase found during restore and only logs
 * it; the controller passed to the constructor is not kept.
 */
package app.billing;

import android.util.Log;

import com.privedex.activity.MainActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeListener implements ConsumeResponseListener {
    public ConsumeListener(BillingController controller) {}

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Success and failure both log at debug level, and neither changes what restorePurchases
        // already returned.
        if (billingResult.getResponseCode() == 0) {
            Log.d("MainActivity", "Consumed the old purchase that hasn't already been acknowledged");
        } else {
            Log.d("MainActivity", "Error consume the old purchase that hasn't already been acknowledged " + billingResult.getResponseCode());
        }
    }
}
