package notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privedex.service.ControlCenterService;

/**
 * Now-playing updates for the music card: the players' metadata broadcasts and the ones
 * NotificationService sends for media notifications (extras "track", "artist", "playing"). They
 * go to the service's nowPlaying and, when the panel exists, to its music text and play
 * button.
 */
public class ControlCenterReceiver extends BroadcastReceiver {
    public static final String ACTION_META_CHANGED = "com.android.music.metachanged";
    public static final String ACTION_PLAYSTATE_CHANGED = "com.android.music.playstatechanged";

    // Made in a field initializer of the service, before it has a context: only stored here.
    public ControlCenterService service;

    public ControlCenterReceiver(ControlCenterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("track")) {
            service.nowPlaying.title = intent.getStringExtra("track");
            service.nowPlaying.subtitle = intent.getStringExtra("artist");
        }
        service.nowPlaying.playing = intent.getBooleanExtra("playing", service.nowPlaying.playing);
        if (service.controlCenterView != null) {
            service.controlCenterView.updateMusicText();
            service.controlCenterView.updatePlayButton();
        }
    }
}
