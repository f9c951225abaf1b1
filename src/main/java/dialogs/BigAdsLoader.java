package dialogs;

import android.widget.ImageView;
import android.widget.TextView;

import com.appleios.controlcenter.R;
import com.privedex.activity.MainActivity;

/**
 * Fills the main screen's big-ads card (icon, title, text) with the companion app it links to.
 */
public class BigAdsLoader {

    public BigAdsLoader(MainActivity activity) {
        ImageView icon = activity.findViewById(R.id.main_big_ads_iv);
        TextView title = activity.findViewById(R.id.main_big_ads_title);
        TextView content = activity.findViewById(R.id.main_big_ads_content);
        icon.setImageResource(android.R.drawable.sym_def_app_icon);
        title.setText(R.string.big_ads_title);
        content.setText(R.string.big_ads_content);
    }
}
