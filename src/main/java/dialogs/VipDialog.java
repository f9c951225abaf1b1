package dialogs;

import android.app.Dialog;
import android.content.Context;

import com.appleios.controlcenter.R;

/**
 * The purchase offer. Its layout's upgrade button calls onUpgradeAppButtonClicked on the
 * activity that opened it (android:onClick), which starts the purchase flow.
 */
public class VipDialog extends Dialog {

    public VipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_vip);
    }
}
