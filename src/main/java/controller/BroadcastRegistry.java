package controller;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.privedex.service.ControlCenterService;

import notification.ControlCenterReceiver;

/**
 * The service's link to the music player: registers the now-playing receiver on the service and
 * sends the panel's media keys to the active player.
 */
public class BroadcastRegistry {
    public ControlCenterService service;
    public boolean registered;

    public BroadcastRegistry(ControlCenterService service) {
        this.service = service;
    }

    /**
     * Registers on the service, which unregisters the receiver itself when destroyed. Called on
     * every show: only the first call registers.
     */
    public void register(ControlCenterReceiver receiver) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ControlCenterReceiver.ACTION_META_CHANGED);
        filter.addAction(ControlCenterReceiver.ACTION_PLAYSTATE_CHANGED);
        // Players send these broadcasts from their own processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            service.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    /**
     * A press and a release of the key, delivered to the media session that plays.
     */
    public void sendMediaKey(int keyCode) {
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
