package app.billing;

import android.util.Log;

import com.privedex.activity.MainActivity;

import j2.e_2;
import j2.g_2;

public class ConsumeListener implements g_2 {
    public ConsumeListener(BillingController controller) {}

    @Override
    public void a(e_2 billingResult, String purchaseToken) {
        if (billingResult.a == 0) {
            Log.d("MainActivity", "Consumed the old purchase that hasn't already been acknowledged");
        } else {
            Log.d("MainActivity", "Error consume the old purchase that hasn't already been acknowledged " + billingResult.a);
        }
    }
}
