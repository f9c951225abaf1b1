/*
 * Hides the house ad container in the given activity's layout, doing nothing if that view is
 * absent from the current content.
 */
package app.billing;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.appleios.controlcenter.R;

public class HouseAdHelper {

    public static void hideHouseAd(Activity activity) {
        FrameLayout houseAd = activity.findViewById(R.id.house_ad_container);
        if (houseAd != null) {
            houseAd.setVisibility(View.GONE);
        }
    }
}
