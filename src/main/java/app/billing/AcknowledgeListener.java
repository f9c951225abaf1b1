package app.billing;

import android.util.Log;

import com.privedex.activity.MainActivity;

import j2.b_2;
import j2.e_2;

public class AcknowledgeListener implements b_2 {
    public final BillingController controller;

    public AcknowledgeListener(BillingController controller) {
        this.controller = controller;
    }

    @Override
    public void a(e_2 billingResult) {
        if (billingResult.a == 0) {
            ((MainActivity)controller.listener).onPurchaseAcknowledged(true);
        } else Log.e("MainActivity", controller.new BillingResponseException("acknowledgeNonConsumablePurchasesAsync()", billingResult.a).toString());
    }
}
