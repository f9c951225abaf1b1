package control;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiController {

    public Context context;
    public WifiManager wifiManager;

    public WifiController(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
