// Stand-in for the bundled toast wrapper e8.b_2 that ToastHelper uses: a Toast that passes text, duration, gravity and show through to the wrapped one.
package e8;

import android.content.Context;
import android.widget.Toast;

public class b_2 extends Toast {
    public final Toast a;

    public b_2(Context context, Toast toast) {
        super(context);
        this.a = toast;
    }

    public static b_2 a(Context context, CharSequence text, int duration) {
        return new b_2(context, Toast.makeText(context, text, duration));
    }

    @Override
    public void show() {
        a.show();
    }

    @Override
    public void setText(CharSequence text) {
        a.setText(text);
    }

    @Override
    public void setDuration(int duration) {
        a.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        a.setGravity(gravity, xOffset, yOffset);
    }
}
