/*
 * Holds the callback contract for a failed ad load.
 */
package app.billing;

public class BillingManager {

    /**
     * Called by AdManager when the AdMob ad fails to load; the implementation loads the fallback.
     */
    public interface BillingListener {
        void onAdLoadFailed();
    }
}
