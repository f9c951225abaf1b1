package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import e8.b_2;

@SuppressLint({"WrongConstant"})
public class ToastHelper {
    public static Toast currentToast;

    public static void showToast(Context context, String msg, int length) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg,length);
            currentToast = toast;
            toast.a.setGravity(81, 0, 130);
        }
        else {
            currentToast.setDuration(length);
            currentToast.setGravity(81, 0, 130);
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    public static void showBottomToast(Context context, String msg) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg, Toast.LENGTH_SHORT);
            currentToast = toast;
            toast.a.setGravity(81, 0, 130);
        }
        else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setGravity(81, 0, 130);
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    public static void showCenterToast(Context context, String msg) {
        if (currentToast == null) {
            b_2 toast = b_2.a(context,msg, Toast.LENGTH_SHORT);
            currentToast = toast;
            toast.a.setGravity(17, 0, 0);
        }
        else {
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setGravity(17, 0, 0);
            currentToast.setText(msg);
        }
        currentToast.show();
    }
}
