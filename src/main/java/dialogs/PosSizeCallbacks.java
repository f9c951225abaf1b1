package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callbacks.PosSizeSettingCallback;

import com.appleios.controlcenter.R;
import com.privedex.activity.PosSizeSettingActivity;

import prefs.ConsentManager;
import settings.AdConfig;

/**
 * Colour picker for the floating bar. A row of swatches, the current colour outlined; a pick is
 * stored as "color", shown in the screen's preview and sent to the service, then the dialog closes.
 */
public class PosSizeCallbacks extends Dialog {
    public final int color;
    public final SizeChangeListener listener;

    /**
     * Receives the pick. It declares no method: the dialog reaches the screen through
     * PosSizeSettingCallback.activity.
     */
    public interface SizeChangeListener {
    }

    public PosSizeCallbacks(Context context, int color, SizeChangeListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bar_color);
        ViewGroup container = findViewById(R.id.ll_bar_colors);
        int[] colors = {AdConfig.Defaults.COLOR, Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        for (final int swatchColor : colors) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(swatchColor);
            if (swatchColor == color) {
                shape.setStroke(size / 10, Color.DKGRAY);
            }
            swatch.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            container.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PosSizeSettingActivity activity = ((PosSizeSettingCallback) listener).activity;
                    ConsentManager.getInstance(activity).putInt("color", swatchColor);
                    activity.color = swatchColor;
                    activity.colorPreview.setCardBackgroundColor(swatchColor);
                    activity.startForeground();
                    dismiss();
                }
            });
        }
    }
}
