/*
 * Shows short messages through one shared Toast: the first call creates it with b_2.a, and later
 * calls reuse it by resetting duration, gravity and text before showing it again. The Context
 * argument is used only on that first call.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import e8.b_2;

@SuppressLint({"WrongConstant"})
public class ToastHelper {
    // Shared by all three methods and never cleared, so whichever method runs first decides the
    // Context every later toast is built from.
    public static Toast currentToast;

    public static void showToast(Context context, String msg, int length) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg,length);
            currentToast = toast;
            // Bottom-centered, raised 130 pixels from the bottom edge.
            toast.a.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 130);
        }
        else {
            // Gravity is reapplied on every reuse because showCenterToast may have moved the
            // shared toast to the center.
            currentToast.setDuration(length);
            currentToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 130);
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    // Same as showToast with the duration fixed to Toast.LENGTH_SHORT.
    public static void showBottomToast(Context context, String msg) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg, Toast.LENGTH_SHORT);
            currentToast = toast;
            toast.a.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 130);
        }
        else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 130);
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    public static void showCenterToast(Context context, String msg) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg, Toast.LENGTH_SHORT);
            currentToast = toast;
            // Centered with no offset; the next bottom call moves the shared toast back down.
            toast.a.setGravity(Gravity.CENTER, 0, 0);
        }
        else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setText(msg);
        }
        currentToast.show();
    }
}
